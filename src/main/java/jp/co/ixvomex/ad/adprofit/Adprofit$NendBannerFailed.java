package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import net.nend.android.NendAdView;

/**
 * Posted when the nend banner fails; onNendFailed has already marked it. It removes the view and starts the next ad.
 */
class Adprofit$NendBannerFailed
  implements Runnable
{
  Adprofit$NendBannerFailed(Adprofit adprofit, ViewGroup group, NendAdView adView, Activity activity)
  {
    this.adprofit = adprofit;
    this.group = group;
    this.adView = adView;
    this.activity = activity;
  }

  private final ViewGroup group;
  private final NendAdView adView;
  private final Adprofit adprofit;
  private final Activity activity;

  @Override
  public void run()
  {
    this.group.removeView(this.adView);
    this.adprofit.startAd(this.activity, this.group);
  }
}
