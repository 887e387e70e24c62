package com.talnedor.event.reminder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.internal.ads.a5;

import java.util.Date;

import adconfig.AdRequestConfig;
import adload.AppOpenAdLoadCallback;
import ads.AdLoadError;
import ads.AdRequest;
import ads.AdShowError;
import ads.FullScreenCallback;
import appopen.AppOpenAd;

/**
 * Loads and shows app open ads.
 */
public class AppOpenAdManager implements LifecycleObserver {
  private String TAG = "APP OPEN";
  private String google = null;
  /**
   * Time at which the current app open ad was loaded.
   */
  private long loadTime = 0;

  private AppOpenAd appOpenAd;
  private boolean isLoadingAd;
  /**
   * Static, so the showing state is shared by every manager instance and is read through
   * isShowingAd().
   */
  public static boolean isShowingAd;
  private Activity currentActivity;

  private final boolean isAdAvailable() {
    // An ad loaded four or more hours ago has expired and counts as none, so a fresh one loads.
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  public static boolean isShowingAd() {
    return isShowingAd;
  }

  /**
   * Checks whether the ad was loaded less than the given number of hours ago.
   */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    // Example: numHours 4 gives a limit of 14,400,000 ms, so an ad loaded 5 hours ago fails the
    // check.
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000L;
    return dateDifference < numMilliSecondsPerHour * numHours;
  }


  /**
   * Request an ad.
   */

  public void loadAd(Context context) {
    Log.d(TAG, "-------> loadAd: ");
    // At most one request runs at a time, and no request is made while an ad is still held.
    if (this.isLoadingAd || this.isAdAvailable()) {
      return;
    }
    this.isLoadingAd = true;
    google = "ca-app-pub-3940256099942544/9257395921";

    String str = "ca-app-pub-3940256099942544/9257395921";
    AppOpenAd.load(context,
        str,
        new AdRequest(new AdRequestConfig(18)),
        new AppOpenAdLoadCallback(1) {
          @Override
          public void onAdLoaded(Object ad) {
            onAdLoaded((AppOpenAd) ad);
          }

          public void onAdLoaded(AppOpenAd ad) {
            appOpenAd = ad;
            isLoadingAd = false;
            loadTime = (new Date()).getTime();
          }

          @Override
          public void onAdFailedToLoad(AdLoadError error) {
            // Cleared on failure too, or every later loadAd call would return early.
            isLoadingAd = false;
          }
        });
  }


  public void showAdIfAvailable(Activity activity) {
    // If the app open ad is already showing, do not show the ad again.
    if (isShowingAd) {
      return;
    }

    // If the app open ad is not available yet, load it instead.
    if (!isAdAvailable()) {
      // The first call after start only begins a load, so nothing is shown until a later call.
      loadAd(activity);
      return;
    }
    AppOpenAd currentAd = this.appOpenAd;

    FullScreenCallback fullScreenCallback = new FullScreenCallback() {
      @Override
      public void onAdDismissedFullScreenContent() {
        // Each ad is shown once. It is dropped and the next one is requested when it is dismissed
        // or fails to show.
        appOpenAd = null;
        isShowingAd = false;
        loadAd(activity);
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdShowError error) {
        appOpenAd = null;
        isShowingAd = false;
        loadAd(activity);
      }

      @Override
      public void onAdShowedFullScreenContent() {

      }
    };
    ((a5) currentAd).b.r = fullScreenCallback;
    // Set before show, so a call made while the ad opens returns at the first check.
    AppOpenAdManager.isShowingAd = true;
    this.appOpenAd.show(activity);
  }

}
