package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted runnable that restarts the ad chain. Here adprofit and activity are strong references.
 */
class Adprofit$MyAdDisplayListener$StartNextAd implements Runnable
{

    Adprofit$MyAdDisplayListener$StartNextAd(Adprofit adprofit, Activity activity)
    {
        this.adprofit = adprofit;
        this.activity = activity;
    }

    public void run()
    {
        adprofit.startAd(activity, null);
    }

    private Adprofit adprofit;
    private Activity activity;
}
