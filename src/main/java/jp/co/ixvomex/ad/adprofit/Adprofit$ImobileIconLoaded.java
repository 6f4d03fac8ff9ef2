/*
 * Runnable that hands a loaded icon layout to Adprofit.showLoadedAd when it runs. It holds the
 * Adprofit, activity, container and layout only through weak references, so a queued task does not
 * keep any of them alive.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

class Adprofit$ImobileIconLoaded implements Runnable
{
    public Adprofit$ImobileIconLoaded(Adprofit adprofit, Activity activity, ViewGroup viewgroup, LinearLayout layout)
    {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
        groupRef = new WeakReference(viewgroup);
        layoutRef = new WeakReference(layout);
    }

    public void run()
    {
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        Activity activity = (Activity)activityRef.get();
        ViewGroup viewgroup = (ViewGroup)groupRef.get();
        LinearLayout layout = (LinearLayout)layoutRef.get();
        // If any of the four has been collected, the task does nothing; showLoadedAd is reached
        // only when all are still reachable.
        if(adprofit != null && activity != null && viewgroup != null && layout != null)
            Adprofit.showLoadedAd(adprofit, viewgroup, layout, activity);
    }

    WeakReference adprofitRef;
    WeakReference activityRef;
    WeakReference groupRef;
    WeakReference layoutRef;
}
