/*
 * Shows a non-cancelable dialog listing the given words under a caption, with an OK button that
 * hides the system UI again and dismisses the dialog. Each string becomes its own TextView, added
 * to the grid in list order, and all text uses the bundled font.
 */
package com.melsavo.word4word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class WordsEnteredDialog {
	Typeface typeface;
	Context context;
	PuzzlePreferences settings;
	LocalizedStrings translator;

	public void showWordsEntered(final Activity activity, ArrayList<String> data, String text) {
		context = activity;
		final Dialog dialog = new Dialog(activity);

		settings = new PuzzlePreferences(activity);
		translator = new LocalizedStrings();

		typeface = Typeface.createFromAsset(activity.getAssets(),"fonts/RussoOne-Regular.ttf");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_words_entered);

		Button btnOk = (Button)dialog.findViewById(R.id.btDialogOk);
		btnOk.setTypeface(typeface);

		View.OnClickListener listener1 =  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ViewFader(context).hideSystemUi();
				dialog.dismiss();
			}
		};

		btnOk.setOnClickListener(listener1);

		TextView tv = (TextView)dialog.findViewById(R.id.txWordList);
		// This label only gets the font; its text comes from the layout.
		tv.setTypeface(typeface);

		GridLayout gl = (GridLayout)dialog.findViewById(R.id.glWords);

		// The grid arranges the views with its column settings from the layout. An empty list
		// leaves the grid with no children.
		for(int i = 0; i < data.size(); i++) {
			TextView txWord = new TextView(dialog.getContext());
			txWord.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			txWord.setText(data.get(i));
			txWord.setTypeface(typeface);
			gl.addView(txWord);
		}

		final TextView tc = (TextView)dialog.findViewById(R.id.txDialogCaption);
		tc.setTypeface(typeface);
		tc.setText(text);

		dialog.show();
	}
}
