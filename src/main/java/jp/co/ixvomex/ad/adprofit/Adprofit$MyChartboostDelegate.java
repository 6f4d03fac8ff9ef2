/*
 * Chartboost delegate that only stores weak references to an Adprofit and its Activity, and
 * declares no callback overrides of its own.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.chartboost.sdk.ChartboostDelegate;

import java.lang.ref.WeakReference;

class Adprofit$MyChartboostDelegate extends ChartboostDelegate
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  
  public Adprofit$MyChartboostDelegate(Adprofit adprofit, Activity activity)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
  }
}
