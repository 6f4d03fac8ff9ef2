package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Fello has no SDK here: it marks the type failed on the calling thread, then posts the restart
 * to the UI thread.
 */
class Adprofit$FelloUnavailable
  implements Runnable
{
  final Adprofit owner_;
  private final Activity activity;

  Adprofit$FelloUnavailable(Adprofit adprofit, Activity activity)
  {
    this.owner_ = adprofit;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    Adprofit.markFelloFailed(this.owner_);
    this.activity.runOnUiThread(new Adprofit$FelloUnavailable$StartNextAd(this, this.activity));
  }
}
