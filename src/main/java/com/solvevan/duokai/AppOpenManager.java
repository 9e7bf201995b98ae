/*
 * Keeps at most one app open ad loaded and shows it whenever the whole process returns to the
 * foreground. The constructor hooks the object into two sources. The activity callbacks track
 * which activity the ad is shown on. The process lifecycle's ON_START triggers showAdIfAvailable.
 * When no fresh ad is ready, that call starts fetchAd instead. Every load result, dismissal or
 * show failure also calls SplashActivity.toMain when the tracked activity is a SplashActivity. A
 * dismissed or failed ad is dropped and a new one is fetched right away, so a load is normally
 * pending or ready.
 */
package com.solvevan.duokai;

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

/** Loads app open ads and shows one when the app comes to the foreground. */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

  private static final String LOG_TAG = "AppOpenManager";
  private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

  /**
   * Null means no ad is loaded or the last one was used; isAdAvailable also treats a held ad as
   * unusable once it is four hours old.
   */
  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private final MyApp myApplication;

  /**
   * The last activity started or resumed: the ad is shown on it, and it is checked for
   * SplashActivity. The destruction of any activity clears it, whichever one was tracked.
   */
  private Activity currentActivity;

  /**
   * Static, so it is shared by every instance. It is set only once the SDK reports the ad on
   * screen and is cleared on dismissal.
   */
  private static boolean isShowingAd = false;

  /**
   * Epoch milliseconds of the last successful load, read only by wasLoadTimeLessThanNHoursAgo.
   */
  private long loadTime = 0;

  /** Constructor. */
  public AppOpenManager(MyApp myApplication) {
    this.myApplication = myApplication;
    this.myApplication.registerActivityLifecycleCallbacks(this);
    // Process-wide lifecycle, so ON_START fires when the app as a whole comes to the foreground,
    // not on each switch between its activities.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    showAdIfAvailable();
    Log.d(LOG_TAG, "onStart");
  }

  /** Shows the ad if one isn't already showing. */
  public void showAdIfAvailable() {
    // Only show ad if there is not already an app open ad currently showing
    // and an ad is available.
    if (!isShowingAd && isAdAvailable()) {
      Log.d(LOG_TAG, "Will show ad.");

      FullScreenContentCallback fullScreenContentCallback =
              new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                  if (currentActivity instanceof SplashActivity) {
                    ((SplashActivity) currentActivity).toMain();
                  }
                  // Set the reference to null so isAdAvailable() returns false.
                  AppOpenManager.this.appOpenAd = null;
                  isShowingAd = false;
                  fetchAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                  // A show failure leaves isShowingAd as it was, since it is only set true after a
                  // successful show.
                  if (currentActivity instanceof SplashActivity) {
                    ((SplashActivity) currentActivity).toMain();
                  }
                  AppOpenManager.this.appOpenAd = null;
                  fetchAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                  isShowingAd = true;
                }
              };

      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      // The ad is shown on whichever activity was last started or resumed.
      appOpenAd.show(currentActivity);

    } else {
      Log.d(LOG_TAG, "Can not show ad.");
      // With no fresh ad, or one already on screen, this starts a load so a later foreground can
      // show an ad. fetchAd returns early if a fresh ad is already held.
      fetchAd();
    }
  }

  /** Request an ad. */
  public void fetchAd() {
    // Have unused ad, no need to fetch another.
    Log.d(LOG_TAG, "fetchAd.");
    if (isAdAvailable()) {
      Log.d(LOG_TAG, " Have unused ad, no need to fetch another..");
      return;
    }

    loadCallback =
            new AppOpenAd.AppOpenAdLoadCallback() {
              @Override
              public void onAdLoaded(AppOpenAd ad) {
                Log.d(LOG_TAG, "onAdLoaded.");
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = (new Date()).getTime();
                  // Loading ends the splash wait: success here and failure below both call toMain,
                  // so a splash screen moves on whether or not an ad arrives.
                  if (currentActivity instanceof SplashActivity) {
                      Log.d(LOG_TAG, "currentActivity instanceof SplashActivity.");
                      ((SplashActivity) currentActivity).toMain();
                  }
              }

              @Override
              public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(LOG_TAG, "onAdFailedToLoad  ." + loadAdError.toString());
                  if (currentActivity instanceof SplashActivity) {
                      ((SplashActivity) currentActivity).toMain();
                  }
              }
            };
    AdRequest request = getAdRequest();
    AppOpenAd.load(
        myApplication, AD_UNIT_ID, request,
        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
  }

  /** Creates and returns ad request. */
  private AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Utility method to check if ad was loaded less than n hours ago. */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    // Example with numHours 4: the limit is 3,600,000 × 4 = 14,400,000 ms. An ad loaded 14,399,999
    // ms ago still counts; one loaded exactly four hours ago does not.
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /** Check if ad exists and can be shown. */
  public boolean isAdAvailable() {
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {
    // Started and resumed both update the field, so it follows the foreground activity.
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
