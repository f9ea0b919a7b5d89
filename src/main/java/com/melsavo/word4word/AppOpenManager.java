/*
 * Shows a full-screen app open ad each time the app returns to the foreground, as long as an ad
 * loaded within the last four hours is cached. The constructor subscribes to process lifecycle
 * events and to per-activity callbacks. The activity callbacks keep currentActivity pointing at
 * the visible activity, which hosts the ad. On each foreground start, showAdIfAvailable either
 * shows the cached ad or starts a new load. Dismissing an ad clears it and loads the next one, so
 * usually one ad is ready for the next return.
 */
package com.melsavo.word4word;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Loads and shows app open ads. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

  /**
   * Static, so it is shared by every instance; it turns true only once the ad is actually on
   * screen and false on dismissal, which keeps a second ad from being shown over the first.
   */
  private static boolean showingAd = false;

  private final MyApplication application;
  /**
   * Updated by the activity callbacks below and used as the host for show(); it is null after the
   * last tracked activity is destroyed.
   */
  private Activity currentActivity;

  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private AppOpenAd appOpenAd = null;
  /**
   * Epoch milliseconds at which appOpenAd arrived; 0 until the first successful load.
   */
  private long loadTime = 0;


    /** Constructor. */
  public AppOpenManager(MyApplication myApplication) {
    this.application = myApplication;
    // Both registrations are needed: the activity callbacks supply the host activity, and the
    // process observer drives onStart.
    this.application.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

    /** Builds an ad request. */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Check if ad was loaded less than n hours ago. */
    private boolean wasLoadedWithinHours(long numHours) {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, below 3,600,000 × 4 = 14,400,000,
        // so it is still usable; at 5 hours it is not.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void loadAd(){
        // A fresh cached ad is kept; an ad older than four hours falls through and is replaced by
        // a new load.
        if(isAdAvailable()) {
            return;
        }
        // On success, both the ad and its load time are stored; a failure leaves the fields
        // unchanged, so the next foreground start tries loading again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback(){
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {}
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                application, "YOUR_APP_OPEN_AD_UNIT_ID", request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    public void showAdIfAvailable() {
        // The ad is shown only when none is on screen and the cached one is fresh; otherwise a
        // load is started so a later start can show one.
        if (!showingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The shown ad cannot be reused, so it is dropped and a replacement is
                            // requested at once.
                            AppOpenManager.this.appOpenAd = null;
                            AppOpenManager.showingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {}

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AppOpenManager.showingAd = true;
                        }
                    };

            // The callback is attached before show() so that the showed and dismissed events
            // update showingAd and trigger the reload.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

  /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    // ON_START from ProcessLifecycleOwner fires when the whole app comes to the foreground, not
    // for each activity.
    showAdIfAvailable();
    Log.d("AppOpenManager", "onStart");
  }

  /** ActivityLifecycleCallback methods. */
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {
    // Both started and resumed update the host, so it follows whichever activity came forward
    // last.
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    currentActivity = null;
  }
}
