/*
 * AdColony reward listener that runs Adprofit's video-complete callback whenever a reward callback
 * arrives and Adprofit is still reachable. It does not check the reward's success flag or amount
 * before doing so.
 */
package jp.co.ixvomex.ad.adprofit;

import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import java.lang.ref.WeakReference;

class Adprofit$MyAdColonyV4VCListener
    implements AdColonyV4VCListener
{

    public Adprofit$MyAdColonyV4VCListener(Adprofit adprofit)
    {
        adprofitRef = new WeakReference(adprofit);
    }

    public void onAdColonyV4VCReward(AdColonyV4VCReward adcolonyv4vcreward)
    {
        String s = "AdColonyV4VCListener onAdColonyV4VCReward success=" + adcolonyv4vcreward.success() + " success=" + adcolonyv4vcreward.name() + " amount=" + adcolonyv4vcreward.amount();
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        if(adprofit != null)
            adprofit.runVideoCompleteCallback();
    }

    WeakReference adprofitRef;
}
