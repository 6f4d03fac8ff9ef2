/*
 * Runnable for a failed AdLantis banner. Unless AdLantis is already flagged as failed, it marks
 * the failure, removes the AdlantisView from its container and calls startAd with that container
 * to start loading again. It holds strong references, so the Adprofit, activity and views stay
 * reachable until the task itself is dropped.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import jp.adlantis.android.AdlantisView;

class Adprofit$MyAdLantisListener$RemoveAndRestart
    implements Runnable
{

    Adprofit$MyAdLantisListener$RemoveAndRestart(Adprofit$MyAdLantisListener listener, final Adprofit adprofit, final ViewGroup group, final AdlantisView adView, final Activity activity)
    {
        super();
        outerListener = listener;
        this.adprofit = adprofit;
        this.group = group;
        this.adView = adView;
        this.activity = activity;
    }

    public void run()
    {
        if(adprofit.adLantisFailed)
        {
            return;
        } else
        {
            Adprofit.markAdLantisFailed(adprofit);
            group.removeView(adView);
            adprofit.startAd(activity, group);
            return;
        }
    }

    final private AdlantisView adView;
    final private Activity activity;
    final private Adprofit adprofit;
    final Adprofit$MyAdLantisListener outerListener;
    final private ViewGroup group;
}
