package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

class Adprofit$MyChartboostDelegate$StartNextAd
  implements Runnable
{
  private Adprofit adprofit;
  private Activity activity;

  Adprofit$MyChartboostDelegate$StartNextAd(Adprofit adprofit, Activity activity)
  {
    this.adprofit = adprofit;
    this.activity = activity;
  }
  
  public void run()
  {
    // Null is passed as the second startAd argument, as the interstitial listeners do after
    // showing.
    this.adprofit.startAd(this.activity, null);
  }
}
