/*
 * Periodic rotation step: it calls markReloadNeeded and then re-shows the ad in the activity and
 * group saved in prevAdParams. A runnable that is not the registered Adprofit.rotationRunnable, or
 * one that runs after started is false, pauses rotation instead.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

class Adprofit$RotationTask
  implements Runnable
{
  final Adprofit adprofit;

  Adprofit$RotationTask(Adprofit adprofit)
  {
    this.adprofit = adprofit;
  }
  
  @Override
  public void run()
  {
    // Only the currently registered rotation runnable may keep rotating
    if (this != Adprofit.rotationRunnable) {
      Adprofit.markRotationPaused();
    } else if (!Adprofit.started) {
      Adprofit.markRotationPaused();
    } else if (this.adprofit.prevAdParams != null) {
      Activity activity = (Activity)this.adprofit.prevAdParams.activityRef.get();
      ViewGroup container = (ViewGroup)this.adprofit.prevAdParams.groupRef.get();
      this.adprofit.markReloadNeeded();
      // Either reference may return null, and then nothing is shown.
      if ((activity != null) && (container != null)) {
        this.adprofit.showAd(activity, container);
      }
    }
  }
}
