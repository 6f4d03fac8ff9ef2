package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Fello has no SDK here: it marks the type failed on the calling thread, then posts the restart
 * to the UI thread.
 */
class Adprofit$FelloUnavailable
  implements Runnable
{
  final Adprofit adprofit;
  private final Activity activity;

  Adprofit$FelloUnavailable(Adprofit adprofit, Activity activity)
  {
    this.adprofit = adprofit;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    Adprofit.markFelloFailed(this.adprofit);
    this.activity.runOnUiThread(new Adprofit$StartNextAd(this.adprofit, this.activity));
  }
}
