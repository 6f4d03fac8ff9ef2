/*
 * Promotes a newly loaded banner: it brings child to the front of container and clears the old
 * main banner set when other views remain. It then makes the secondary set the main one, starts a
 * fresh secondary set and resets the failure flags.
 */
package jp.co.ixvomex.ad.adprofit;

import android.view.ViewGroup;

class Adprofit$ShowLoadedAd
  implements Runnable
{
  final Adprofit adprofit;
  private final ViewGroup container;
  private final ViewGroup child;

  Adprofit$ShowLoadedAd(Adprofit adprofit, ViewGroup container, ViewGroup child)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.child = child;
  }
  
  @Override
  public void run()
  {
    // With exactly one child there is no older view to clear.
    if (this.container.getChildCount() != 1) {
      Adprofit.clearBannerAds(this.container, this.adprofit.mainBannerAds, this.child);
    }
    this.container.bringChildToFront(this.child);
    // The freshly loaded banner set becomes the main one
    this.adprofit.mainBannerAds = this.adprofit.secondaryBannerAds;
    this.adprofit.secondaryBannerAds = new Adprofit$BannerAds();
    this.adprofit.resetAdFlags();
  }
}
