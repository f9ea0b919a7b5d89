/*
 * Shows a non-cancelable dialog, built from the shared yes/no layout, in one of three integer
 * modes: 0 yes/no, 1 single OK, 2 cancel/OK. Each mode hides the button row it does not use and
 * wires its own buttons. Only the confirm button of mode 2 records a result, in the static
 * selectedResult, and passes it to the optional callback. Question and caption text are set after
 * the switch in every mode.
 */
package com.melsavo.word4word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResultDialog {

	Context context;
	Typeface typeface;
	ResultCallback callback;
	PuzzlePreferences settings;
	LocalizedStrings translator;

	public void setCallback(ResultCallback cb) {
		callback = cb;
	}

	/**
	 * A new preferences object and translator are made on each call to pick the language for
	 * button labels. A mode outside 0 to 2 leaves both button rows visible with no listeners
	 * attached.
	 */
	public void showDialog(final Activity activity, final String question, final String caption, final int mode) {

		context = activity;
		final Dialog dialog = new Dialog(activity);

		settings = new PuzzlePreferences(activity);
		translator = new LocalizedStrings();

		typeface = Typeface.createFromAsset(activity.getAssets(),"fonts/RussoOne-Regular.ttf");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_yes_no);

		switch(mode){
			case 0: // yes no
				((LinearLayout)dialog.findViewById(R.id.llOkDialog)).setVisibility(View.GONE);
				Button btNo = (Button)dialog.findViewById(R.id.btDialogNo);
				btNo.setText(translator.getText(settings.defaultLanguage,"no"));
				btNo.setTypeface(typeface);

				View.OnClickListener listener2 =  new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ViewFader(context).hideSystemUi();
						dialog.dismiss();
					}
				};
				btNo.setOnClickListener(listener2);

				Button btYes = (Button)dialog.findViewById(R.id.btDialogYes);
				btYes.setText(translator.getText(settings.defaultLanguage,"yes"));
				btYes.setTypeface(typeface);

				View.OnClickListener listener3 =  new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hands off to the activity's own back handling without dismissing the
						// dialog.
						activity.onBackPressed();
					}
				};
				btYes.setOnClickListener(listener3);

				break;
			case 1: // ok
				((LinearLayout)dialog.findViewById(R.id.llYesNoDialog)).setVisibility(View.GONE);

				// This button keeps the text given by the layout.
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

				break;
			case 2: // cancel / OK
				((LinearLayout)dialog.findViewById(R.id.llOkDialog)).setVisibility(View.GONE);
				Button btnCancel = (Button)dialog.findViewById(R.id.btDialogNo);
				btnCancel.setText(translator.getText(settings.defaultLanguage,"cancel"));
				btnCancel.setTypeface(typeface);

				View.OnClickListener listener4 =  new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ViewFader(context).hideSystemUi();
						dialog.dismiss();
					}
				};

				btnCancel.setOnClickListener(listener4);

				Button btnConfirm = (Button)dialog.findViewById(R.id.btDialogYes);
				// The confirm label is the fixed string OK rather than a translated one.
				btnConfirm.setText("OK");
				btnConfirm.setTypeface(typeface);
				View.OnClickListener listener5 =  new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Because the field is static, every later reader sees 1 until something
						// else writes it. The callback receives "1".
						selectedResult = 1;
						if(callback != null)
							callback.onResult(Integer.toString(selectedResult));
						new ViewFader(context).hideSystemUi();
						dialog.dismiss();
					}
				};

				btnConfirm.setOnClickListener(listener5);
				break;
		}

		TextView tv = (TextView)dialog.findViewById(R.id.txDialogQuestion);
		tv.setTypeface(typeface);
		tv.setText(question);

		TextView tc = (TextView)dialog.findViewById(R.id.txDialogCaption);
		tc.setTypeface(typeface);
		tc.setText(caption);

		dialog.show();
	}

	/**
	 * Starts at -1, and only the mode 2 confirm button writes it.
	 */
	public static int selectedResult = -1;
}
