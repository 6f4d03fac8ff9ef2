package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.amoad.AMoAdView;

/**
 * Posted when the AMoAd banner fails, after it was marked failed. It removes the view and starts the next ad.
 */
class Adprofit$MyAmoAdListener$RemoveAndRestart
  implements Runnable
{
  final Adprofit$MyAmoAdListener listener;

  Adprofit$MyAmoAdListener$RemoveAndRestart(Adprofit$MyAmoAdListener listener, ViewGroup group, AMoAdView adView, Adprofit adprofit, Activity activity)
  {
    this.listener = listener;
    this.group = group;
    this.adView = adView;
    this.adprofit = adprofit;
    this.activity = activity;
  }

  private final ViewGroup group;
  private final AMoAdView adView;
  private final Adprofit adprofit;
  private final Activity activity;

  @Override
  public void run()
  {
    this.group.removeView(this.adView);
    this.adprofit.startAd(this.activity, this.group);
  }
}
