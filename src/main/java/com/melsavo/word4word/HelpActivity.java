/*
 * Shows the how-to-play screen. onCreate loads the layout, a font from the app's assets, the saved
 * settings and the string table, and only then calls setupViews, which reads all three. setupViews
 * fills the title and body in the saved language and wires the back button. The body joins five
 * text entries with newlines: the intro, the red, green and orange parts, and the outro. onResume
 * hides the system bars.
 */
package com.melsavo.word4word;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class HelpActivity extends Activity implements View.OnClickListener {

    Typeface typeface;
    LocalizedStrings strings;
    PuzzlePreferences progress;

    private void setupViews() {
        TextView txHelpTitle = (TextView)findViewById(R.id.txHelpTitle);
        txHelpTitle.setTypeface(this.typeface);
        // The language is progress.defaultLanguage, which is "en" unless another value was saved.
        txHelpTitle.setText(strings.getText(progress.defaultLanguage, "how_to_play"));
        TextView txHelpText = (TextView)findViewById(R.id.txHelpText);
        txHelpText.setTypeface(this.typeface);
        txHelpText.setText(strings.getText(progress.defaultLanguage, "how_to_play_intro") + "\n"
                + strings.getText(progress.defaultLanguage, "how_to_play_red") + "\n"
                + strings.getText(progress.defaultLanguage, "how_to_play_green") + "\n"
                + strings.getText(progress.defaultLanguage, "how_to_play_orange") + "\n"
                + strings.getText(progress.defaultLanguage, "how_to_play_outro"));
        ((ImageButton)findViewById(R.id.btBack)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Uses onBackPressed, so the back button finishes the screen just as the system back
            // key does.
            case R.id.btBack: {onBackPressed();
                break;}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/RussoOne-Regular.ttf");
        this.progress = new PuzzlePreferences(this);
        this.strings = new LocalizedStrings();
        // Must run after the three fields above are set, because setupViews reads typeface,
        // strings and progress.
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the bars are hidden again whenever the
        // screen comes back.
        new ViewFader(this).hideSystemUi();
    }
}
