package jp.co.ixvomex.ad.adprofit;

/**
 * Loaded listener of an icon set: the icons are shown, so the failure flags start over.
 */
class Adprofit$ResetAdFlags
  implements Runnable
{
  final Adprofit adprofit;

  Adprofit$ResetAdFlags(Adprofit adprofit)
  {
    this.adprofit = adprofit;
  }

  @Override
  public void run()
  {
    this.adprofit.resetAdFlags();
  }
}
