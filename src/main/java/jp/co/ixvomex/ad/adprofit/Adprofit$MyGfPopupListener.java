package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import java.lang.ref.WeakReference;

import jp.basicinc.gamefeat.android.sdk.view.b.a;

/**
 * Popup listener in which only onViewError acts. The other callbacks are empty.
 */
class Adprofit$MyGfPopupListener
  implements a
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  
  public Adprofit$MyGfPopupListener(Adprofit paramAdprofit, Activity paramActivity)
  {
    this.adprofitRef = new WeakReference(paramAdprofit);
    this.activityRef = new WeakReference(paramActivity);
  }

    @Override
    public void onClickClosed() {}

    @Override
    public void onClickFinished() {}

    @Override
    public void onDismiss() {}

    @Override
    public void onViewError()
    {
      final Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
      final Activity localActivity = (Activity)this.activityRef.get();

      if ((localAdprofit == null) || (localActivity == null))
      {
        return;
      }

      // The field is nulled before markGameFeatFailed runs and before the runnable is posted to the
      // UI thread.
      localAdprofit.interstitialAds.gameFeatInterstitial = null;
      Adprofit.markGameFeatFailed(localAdprofit);
      localActivity.runOnUiThread(new Adprofit$MyGfPopupListener$StartNextAd(this, localAdprofit, localActivity));

    }

    @Override
    public void onViewSuccess() {}
}
