/*
 * Availability callback that builds a text from the availability flag and zone id but changes no
 * state and calls nothing on Adprofit.
 */
package jp.co.ixvomex.ad.adprofit;

import com.jirbo.adcolony.AdColonyAdAvailabilityListener;

/**
 * Receives AdColony availability changes.
 */
class Adprofit$MyAdColonyAdAvailabilityListener
    implements AdColonyAdAvailabilityListener
{

    Adprofit$MyAdColonyAdAvailabilityListener()
    {
    }

    public void onAdColonyAdAvailabilityChange(boolean available, String zoneId)
    {
        String message = "AdColonyAdAvailabilityListener onAdColonyAdAvailabilityChange available=" + available + " zone_id=" + zoneId;
    }
}
