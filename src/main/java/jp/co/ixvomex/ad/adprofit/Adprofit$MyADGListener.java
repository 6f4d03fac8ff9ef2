/*
 * AdGeneration banner listener that routes one ADG view's result back to Adprofit. A failure goes
 * to onAdGenerationFailed and a receipt goes to Adprofit.showLoadedAd, each with the activity,
 * container and ADG it was built with. Either callback returns without effect if any of these or
 * Adprofit has been collected, and onOpenUrl ignores clicks.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import java.lang.ref.WeakReference;

class Adprofit$MyADGListener extends ADGListener
{

    /**
     * Each argument is wrapped in its own WeakReference, so the listener holds no strong reference
     * to the activity, views or Adprofit.
     */
    public Adprofit$MyADGListener(Adprofit adprofit, Activity activity, ViewGroup viewgroup, ADG adg)
    {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
        groupRef = new WeakReference(viewgroup);
        adgRef = new WeakReference(adg);
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode adgerrorcode)
    {
        String s = "MyADGListener onFailedToReceiveAd error=" + adgerrorcode;
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        Activity activity = (Activity)activityRef.get();
        ViewGroup viewgroup = (ViewGroup)groupRef.get();
        ADG adg = (ADG)adgRef.get();
        if(adprofit == null || activity == null || viewgroup == null || adg == null)
        {
            return;
        } else
        {
            // The failure path receives the same ADG instance the listener was created for, along
            // with its container.
            adprofit.onAdGenerationFailed(activity, viewgroup, adg);
            return;
        }
    }

    public void onOpenUrl()
    {
    }

    public void onReceiveAd()
    {
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        Activity activity = (Activity)activityRef.get();
        ViewGroup viewgroup = (ViewGroup)groupRef.get();
        ADG adg = (ADG)adgRef.get();
        if(adprofit == null || activity == null || viewgroup == null || adg == null)
        {
            return;
        } else
        {
            // On success the same ADG is handed to the success path.
            Adprofit.showLoadedAd(adprofit, viewgroup, adg, activity);
            return;
        }
    }

    WeakReference activityRef;
    WeakReference adgRef;
    WeakReference adprofitRef;
    WeakReference groupRef;
}
