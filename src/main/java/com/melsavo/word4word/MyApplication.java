/*
 * Creates one AppOpenManager when the process starts and keeps it for the app's lifetime.
 */
package com.melsavo.word4word;

import android.app.Application;

public class MyApplication extends Application {

	AppOpenManager appOpenManager;

	@Override
	public void onCreate() {
		super.onCreate();
		appOpenManager = new AppOpenManager(this);
	}
}
