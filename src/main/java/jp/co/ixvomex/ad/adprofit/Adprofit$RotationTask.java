package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Periodic rotation task that reloads the last shown ad into its activity and container.
 */
class Adprofit$RotationTask
  implements Runnable
{
  final Adprofit owner_;

  Adprofit$RotationTask(Adprofit adprofit)
  {
    this.owner_ = adprofit;
  }
  
  @Override
  public void run()
  {
    // Only the currently registered rotation runnable may keep rotating
    if (this != Adprofit.rotationRunnable) {
      // A replaced runnable, or one running after started was cleared, stops rotation instead of
      // reloading.
      Adprofit.markRotationPaused();
    } else if (!Adprofit.started) {
      Adprofit.markRotationPaused();
    } else if (this.owner_.prevAdParams != null) {
      // Both references are weak. If either target is gone, the reload mark is still set but
      // nothing is shown.
      Activity activity = (Activity)this.owner_.prevAdParams.activityRef.get();
      ViewGroup container = (ViewGroup)this.owner_.prevAdParams.groupRef.get();
      this.owner_.markReloadNeeded();
      if ((activity != null) && (container != null)) {
        this.owner_.showAd(activity, container);
      }
    }
  }
}
