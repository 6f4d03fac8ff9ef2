/*
 * Listener for a GameFeat popup that acts only on its view-error callback; the close, finish,
 * dismiss and success callbacks do nothing. On an error, while the weakly held Adprofit and
 * Activity both remain, it clears gameFeatInterstitial, calls markGameFeatFailed and posts
 * Adprofit$StartNextAd to the UI thread.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import java.lang.ref.WeakReference;

import jp.basicinc.gamefeat.android.sdk.view.b.a;

class Adprofit$MyGfPopupListener
  implements a
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  
  public Adprofit$MyGfPopupListener(Adprofit adprofit, Activity activity)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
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
      final Adprofit adprofit = (Adprofit)this.adprofitRef.get();
      final Activity activity = (Activity)this.activityRef.get();

      // A collected reference ends the callback early, leaving gameFeatInterstitial set.
      if ((adprofit == null) || (activity == null))
      {
        return;
      }

      // The field is nulled before markGameFeatFailed runs and before the runnable is posted to the
      // UI thread.
      adprofit.interstitialAds.gameFeatInterstitial = null;
      Adprofit.markGameFeatFailed(adprofit);
      activity.runOnUiThread(new Adprofit$StartNextAd(adprofit, activity));

    }

    @Override
    public void onViewSuccess() {}
}
