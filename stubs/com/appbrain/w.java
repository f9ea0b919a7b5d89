/* Stand-in for the AppBrain ad SDK's interstitial builder, under the names MainActivity uses.
   It shows no ad, so p (show an exit ad) returns false and back leaves the menu. */
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class w {
    public static w f() {
        return new w();
    }

    public w j(n option) {
        return this;
    }

    public w m(Activity activity) {
        return this;
    }

    public w i(Context context) {
        return this;
    }

    public boolean p(Activity activity) {
        return false;
    }
}
