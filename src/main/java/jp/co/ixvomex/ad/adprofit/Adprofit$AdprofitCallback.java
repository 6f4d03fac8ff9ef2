package jp.co.ixvomex.ad.adprofit;

/**
 * Called by onFinishDownload after the settings and directives are read and before the shares.
 */
interface Adprofit$AdprofitCallback
{
  void onStartCalcPercentage(Adprofit adprofit);
}
