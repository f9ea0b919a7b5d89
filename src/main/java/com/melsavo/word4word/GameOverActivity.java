/*
 * Game-over screen. onCreate loads the font and builds the link content to share, then applies
 * both to the views and logs an analytics event. Tapping the share button opens a share dialog for
 * that content.
 */
package com.melsavo.word4word;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public class GameOverActivity extends Activity implements View.OnClickListener {

    ShareLinkContent shareContent;
    Typeface typeface;
    private FirebaseAnalytics analytics;

    /**
     * Must run after onCreate has set shareContent and typeface, because the views read both
     * fields here.
     */
    private void setupViews() {
        ((ShareButton)findViewById(R.id.fb_share_button)).setShareContent(this.shareContent);
        ((ShareButton)findViewById(R.id.fb_share_button)).setOnClickListener(this);
        ((TextView)findViewById(R.id.txGameOver)).setTypeface(this.typeface);
        ((TextView)findViewById(R.id.txAllGuessed)).setTypeface(this.typeface);
        ((TextView)findViewById(R.id.txShare)).setTypeface(this.typeface);
    }

    private void shareOnFacebook() {
        // The dialog is built on each tap, and shown only if it can display this content on the
        // device.
        ShareDialog dialog = new ShareDialog(this);
        //check to see if sharing is supported
        if (dialog.canShow(this.shareContent)) {
            dialog.show(this.shareContent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // The share button is the only view this activity registers as a click source.
        switch (view.getId()) {
            case R.id.fb_share_button:
            {shareOnFacebook();
            break;}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/RussoOne-Regular.ttf");
        // Built before setupViews so the share button receives non-null content.
        shareContent = new ShareLinkContent.Builder()
                  // this is the url that will be shared
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.puzzlegame"))
                .build();
        setupViews();
        // Log the level_start event for level 100
        Bundle bundle = new Bundle();
        // The level goes into the bundle as the string "100", not as an integer.
        bundle.putString("level", Integer.toString(100));
        analytics.logEvent("level_start", bundle);
    }
}
