package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import jp.co.ixvomex.ad.util.MyHelpers;

/**
 * An interstitial made of the app's own views (a web page or an icon set). Once its content has
 * loaded and a show was requested, it becomes current and AdprofitInterstitialActivity shows it.
 */
class Adprofit$AdprofitInterstitial
{
  /**
   * The interstitial AdprofitInterstitialActivity shows.
   */
  static Adprofit$AdprofitInterstitial current;
  final WeakReference adprofitRef;
  final WeakReference activityRef;
  boolean showRequested;
  View contentView;

  Adprofit$AdprofitInterstitial(Adprofit adprofit, Activity activity)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
  }

  /**
   * Shows the loaded content now when a show is pending and no interstitial is on screen.
   */
  void onLoaded()
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    if (adprofit == null || activity == null || !this.showRequested || adprofit.interstitialAds.showing) {
      return;
    }
    this.showRequested = false;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    current = this;
    activity.startActivity(new Intent(activity, AdprofitInterstitialActivity.class));
  }

  /**
   * Detaches and releases the content; current no longer points at it.
   */
  static void destroy(Adprofit$AdprofitInterstitial interstitial)
  {
    if (current == interstitial) {
      current = null;
    }
    View view = interstitial.contentView;
    interstitial.contentView = null;
    if (view != null) {
      if (view.getParent() instanceof ViewGroup) {
        ((ViewGroup)view.getParent()).removeView(view);
      }
      MyHelpers.releaseView(view);
    }
  }
}
