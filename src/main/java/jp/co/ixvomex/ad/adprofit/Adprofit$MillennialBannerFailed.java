package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.millennialmedia.android.MMAdView;

/**
 * Millennial banner teardown: unless millennialFailed is set, clears its state, removes the view
 * from the container and restarts ad selection.
 */
class Adprofit$MillennialBannerFailed
  implements Runnable
{
  final Adprofit adprofit;
  private final ViewGroup container;
  private final MMAdView mmAdView;
  private final Activity activity;

  Adprofit$MillennialBannerFailed(Adprofit adprofit, ViewGroup container, MMAdView mmAdView, Activity activity)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.mmAdView = mmAdView;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.adprofit.millennialFailed)
    {
      Adprofit.markMillennialFailed(this.adprofit);
      this.container.removeView(this.mmAdView);
      this.adprofit.startAd(this.activity, this.container);
    }
  }
}
