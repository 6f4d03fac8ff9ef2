package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import net.nend.android.NendAdView;

/**
 * Posted when the AppBank banner fails, after it was marked failed. It removes the view and starts the next ad.
 */
class Adprofit$MyAppbankListener$RemoveAndRestart
  implements Runnable
{
  final Adprofit$MyAppbankListener listener;

  Adprofit$MyAppbankListener$RemoveAndRestart(Adprofit$MyAppbankListener listener, ViewGroup group, NendAdView adView, Adprofit adprofit, Activity activity)
  {
    this.listener = listener;
    this.group = group;
    this.adView = adView;
    this.adprofit = adprofit;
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
