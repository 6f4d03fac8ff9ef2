/*
 * Tears down a failed AppVador banner: it removes the view, calls the SDK's b() on it, clears
 * appVadorView and restarts ad selection.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.appvador.ad.AdView;

class Adprofit$AppVadorBannerFailed
  implements Runnable
{
  final Adprofit adprofit;
  private final ViewGroup container;
  private final AdView adView;
  private final Activity activity;

  Adprofit$AppVadorBannerFailed(Adprofit adprofit, ViewGroup container, AdView adView, Activity activity)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.adView = adView;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // This teardown checks and sets no failure flag, so each run restarts selection.
    this.container.removeView(this.adView);
    this.adView.b();
    this.adprofit.secondaryBannerAds.appVadorView = null;
    this.adprofit.startAd(this.activity, this.container);
  }
}
