package jp.co.ixvomex.ad.adprofit;

import android.view.ViewGroup;

/**
 * Promotes the newly loaded secondary banners to main once their view is in the container.
 */
class Adprofit$ShowLoadedAd
  implements Runnable
{
  final Adprofit owner_;
  private final ViewGroup container;
  private final ViewGroup child;

  Adprofit$ShowLoadedAd(Adprofit adprofit, ViewGroup container, ViewGroup child)
  {
    this.owner_ = adprofit;
    this.container = container;
    this.child = child;
  }
  
  @Override
  public void run()
  {
    // With any child count other than one, the previous main banners are swapped out before this
    // child is raised.
    if (this.container.getChildCount() != 1) {
      Adprofit owner = this.owner_;
      Adprofit.clearBannerAds(this.container, this.owner_.mainBannerAds, this.child);
    }
    this.container.bringChildToFront(this.child);
    // The freshly loaded banner set becomes the main one
    this.owner_.mainBannerAds = this.owner_.secondaryBannerAds;
    // A fresh empty set receives the next load, then resetAdFlags runs.
    this.owner_.secondaryBannerAds = new Adprofit$BannerAds();
    this.owner_.resetAdFlags();
  }
}
