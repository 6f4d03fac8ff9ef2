package jp.co.ixvomex.ad.adprofit;

import com.jirbo.adcolony.AdColonyAdAvailabilityListener;

/**
 * Receives AdColony availability changes. The byte constructor mirrors the private one and ignores
 * its argument.
 */
class Adprofit$MyAdColonyAdAvailabilityListener
    implements AdColonyAdAvailabilityListener
{

    private Adprofit$MyAdColonyAdAvailabilityListener()
    {
    }

    Adprofit$MyAdColonyAdAvailabilityListener(byte ignored)
    {

        this();
    }

    public void onAdColonyAdAvailabilityChange(boolean available, String zoneId)
    {
        String s1 = "AdColonyAdAvailabilityListener onAdColonyAdAvailabilityChange available=" + available + " zone_id=" + zoneId;
    }
}
