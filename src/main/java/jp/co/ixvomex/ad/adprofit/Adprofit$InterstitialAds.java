/*
 * Holds the per-network interstitial slots of one Adprofit together with shared show state:
 * showRequested, showing, loadStartTime, intervalMillis and the static lastShownTime that
 * listeners stamp when an interstitial opens or closes. releaseAds detaches listeners, stops loads
 * or destroys each filled slot and then calls clearAds, which only drops the references.
 * pauseImobile and resumeImobile act only while an imobileSpotId is set.
 */
package jp.co.ixvomex.ad.adprofit;

import com.amazon.device.ads.InterstitialAd;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.inmobi.monetization.IMInterstitial;
import com.jirbo.adcolony.AdColony;
import com.millennialmedia.android.MMInterstitial;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;
import com.unity3d.ads.android.UnityAds;

import jp.adlantis.android.as;
import jp.basicinc.gamefeat.android.sdk.a.b;
import jp.co.imobile.sdkads.android.e;
import jp.co.voyagegroup.android.fluct.jar.a;

import net.nend.android.ar;

class Adprofit$InterstitialAds
{

    Adprofit$InterstitialAds()
    {
    }

    /**
     * pauseImobile and resumeImobile do nothing until a spot id has been stored, and clearAds
     * resets that id to null, so neither acts after a release.
     */
    public final void pauseImobile()
    {
        if(imobileSpotId != null)
            e.c(imobileSpotId);
    }

    public final void resumeImobile()
    {
        if(imobileSpotId != null)
            e.a(imobileSpotId);
    }

    /**
     * Each slot is torn down only when it is set, so empty slots are skipped. clearAds runs last,
     * after every filled SDK slot has been told to stop. The millennial, dfp, adLantis and
     * gameFeat slots get no teardown here and are only nulled by clearAds.
     */
    public final void releaseAds()
    {
        if(adMobInterstitial != null)
            adMobInterstitial.setAdListener(null);
        if(adMob2Interstitial != null)
            adMob2Interstitial.setAdListener(null);
        if(inMobiInterstitial != null)
        {
            inMobiInterstitial.setIMInterstitialListener(null);
            inMobiInterstitial.stopLoading();
        }
        if(nendWebInterstitial != null)
            Adprofit$AdprofitInterstitial.destroy(nendWebInterstitial);
        if(imobileWebInterstitial != null)
            Adprofit$AdprofitInterstitial.destroy(imobileWebInterstitial);
        if(amoadWebInterstitial != null)
            Adprofit$AdprofitInterstitial.destroy(amoadWebInterstitial);
        if(asteriskInterstitial != null)
            Adprofit$AdprofitInterstitial.destroy(asteriskInterstitial);
        if(asteriskIconAd != null)
            asteriskIconAd.clear();
        if(medibaWebInterstitial != null)
            Adprofit$AdprofitInterstitial.destroy(medibaWebInterstitial);
        // For nend, the static ar.a is given null and Adprofit$MyNendInterstitial.release is
        // called; neither call uses the nendInterstitial instance, which is only tested for null.
        if(nendInterstitial != null)
        {
            ar.a(null);
            Adprofit$MyNendInterstitial.release();
        }
        if(webViewInterstitial != null)
            Adprofit$AdprofitInterstitial.destroy(webViewInterstitial);
        if(zucksInterstitial != null)
            zucksInterstitial.a(null);
        if(adGenerationInterstitial != null)
        {
            adGenerationInterstitial.dismiss();
            adGenerationInterstitial.setAdListener(null);
        }
        // The Chartboost, AdColony and UnityAds slots hold only a location or zone string, so
        // their teardown goes through static SDK calls rather than an instance.
        if(chartboostLocation != null)
        {
            Chartboost.closeImpression();
            Chartboost.setDelegate(null);
        }
        if(adColonyZoneId != null)
            AdColony.cancelVideo();
        if(unityAdsZoneId != null)
            UnityAds.setListener(null);
        if(amazonInterstitial != null)
            amazonInterstitial.setListener(null);
        clearAds();
    }

    /**
     * Only drops references and resets felloLoaded and appLovinLoaded, without calling into any SDK.
     * showing, showRequested, loadStartTime, intervalMillis and secondIconAd keep their values. Call
     * releaseAds first if listeners must be detached.
     */
    public final void clearAds()
    {
        adMobInterstitial = null;
        adMob2Interstitial = null;
        inMobiInterstitial = null;
        millennialInterstitial = null;
        millennialStaticInterstitial = null;
        nendWebInterstitial = null;
        imobileWebInterstitial = null;
        amoadWebInterstitial = null;
        asteriskInterstitial = null;
        asteriskIconAd = null;
        dfpInterstitial = null;
        medibaWebInterstitial = null;
        adLantisInterstitial = null;
        gameFeatInterstitial = null;
        nendInterstitial = null;
        webViewInterstitial = null;
        imobileSpotId = null;
        zucksInterstitial = null;
        felloLoaded = false;
        adGenerationInterstitial = null;
        chartboostLocation = null;
        adColonyZoneId = null;
        unityAdsZoneId = null;
        appLovinLoaded = false;
        amazonInterstitial = null;
    }

    /**
     * Static, so it is shared by every InterstitialAds instance. Listeners set it to the current
     * time on show and close, and the AdLantis failure path backdates it by intervalMillis.
     */
    public static long lastShownTime;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMob2Interstitial;
    public String adColonyZoneId;
    public ADGInterstitial adGenerationInterstitial;
    public as adLantisInterstitial;
    public InterstitialAd amazonInterstitial;
    public String chartboostLocation;
    public PublisherInterstitialAd dfpInterstitial;
    public a zucksInterstitial;
    public b gameFeatInterstitial;
    public IMInterstitial inMobiInterstitial;
    public String imobileSpotId;
    public Adprofit$AdprofitInterstitial nendWebInterstitial;
    public Adprofit$AdprofitInterstitial imobileWebInterstitial;
    public Adprofit$AdprofitInterstitial amoadWebInterstitial;
    public Adprofit$AdprofitInterstitial asteriskInterstitial;
    public Adprofit$AdprofitInterstitial medibaWebInterstitial;
    public Adprofit$AdprofitInterstitial webViewInterstitial;
    /**
     * Spacing between interstitials in milliseconds; 60000 is one minute. The AdLantis failure
     * listener subtracts it from the current time to mark the interval as elapsed.
     */
    public long intervalMillis = 60000L;
    public AdprofitIconAd asteriskIconAd;
    public boolean appLovinLoaded;
    public long loadStartTime;
    public MMInterstitial millennialInterstitial;
    public MMInterstitial millennialStaticInterstitial;
    public Adprofit$MyNendInterstitial nendInterstitial;
    public boolean felloLoaded;
    /**
     * Read by the AdGeneration receive callback, which shows only while this is true and showing
     * is false, and clears it before showing.
     */
    public boolean showRequested;
    public AdprofitIconAd secondIconAd;
    /**
     * True while an interstitial is on screen: set by the start and present callbacks, cleared by
     * the finish, close and dismiss callbacks.
     */
    public boolean showing;
    public String unityAdsZoneId;


}
