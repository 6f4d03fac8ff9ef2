package jp.co.ixvomex.ad.adprofit;

import android.view.View;
import android.view.ViewGroup;

/**
 * Tells an interstitial that its content is ready: onViewLoaded gives the view to show, onLoaded
 * says loading has ended.
 */
class Adprofit$AdprofitInterstitial$LoadedCallback
{
  final Adprofit$AdprofitInterstitial interstitial;

  Adprofit$AdprofitInterstitial$LoadedCallback(Adprofit$AdprofitInterstitial interstitial)
  {
    this.interstitial = interstitial;
  }

  void onViewLoaded(ViewGroup view)
  {
    this.interstitial.contentView = view;
  }

  void onLoaded(View view, int adType)
  {
    this.interstitial.onLoaded();
  }
}
