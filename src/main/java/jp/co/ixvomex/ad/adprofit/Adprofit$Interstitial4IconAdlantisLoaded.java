package jp.co.ixvomex.ad.adprofit;

/**
 * Loaded listener of an icon set: the icons are shown, so the failure flags start over.
 */
class Adprofit$Interstitial4IconAdlantisLoaded
  implements Runnable
{
  final Adprofit owner_;

  Adprofit$Interstitial4IconAdlantisLoaded(Adprofit adprofit)
  {
    this.owner_ = adprofit;
  }

  @Override
  public void run()
  {
    this.owner_.resetAdFlags();
  }
}
