/*
 * Hides the system bars of the activity it was built with by setting immersive-sticky flags.
 * fadeIn and fadeOut animate a view's alpha to 1 or 0 over 250 ms after the given delay.
 */
package com.melsavo.word4word;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Fades views in and out, and hides the system bars of the activity it is given.
 */
public class ViewFader {

	Context context;

	public ViewFader(Context context) {
		this.context = context;
	}

	public void hideSystemUi() {
		((Activity)context).getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	public void fadeIn(View view, int delay) {
		view.animate().alpha(1.0f).setStartDelay(delay).setDuration(250).start();
	}

	public void fadeOut(View view, int delay) {
		view.animate().alpha(0.0f).setStartDelay(delay).setDuration(250).start();
	}
}
