/* Stand-in for the Google Mobile Ads SDK (not served here): no ad is fetched or drawn. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** What the three full-screen ads share: a load hands a new ad over on the main looper; show draws nothing. */
public abstract class FullScreenAd {
    /** Set by a test to play an ad that cannot be shown, as when the app has gone to the background. */
    public static boolean failsToShow = false;

    private FullScreenContentCallback callback;

    protected static <AdT> void deliver(final AdT ad, final AdLoadCallback<AdT> loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null && failsToShow) {
            callback.onAdFailedToShowFullScreenContent(new AdError("The ad could not be shown."));
        } else if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
