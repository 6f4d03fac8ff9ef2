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
import jp.co.voyagegroup.android.fluct.jar.a_2;

import net.nend.android.ar;

/**
 * Holds one slot per interstitial source plus the shared show and pending state. A null slot means
 * that source has nothing loaded.
 */
class Adprofit$InterstitialAds
{

    private Adprofit$InterstitialAds()
    {
    }

    /**
     * The byte argument only tells this package-visible constructor apart from the private one.
     * Its value is ignored.
     */
    Adprofit$InterstitialAds(byte ignored)
    {

        this();
    }

    /**
     * Both imobile calls are skipped when no spot id is set.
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
     * Unhooks listeners and stops or destroys each non-null ad first. clearAds then drops the
     * references, so every check here still sees the live objects.
     */
    public final void releaseAds()
    {
        if(admobInterstitial != null)
            admobInterstitial.setAdListener(null);
        if(admobSecondInterstitial != null)
            admobSecondInterstitial.setAdListener(null);
        if(inMobiInterstitial != null)
        {
            inMobiInterstitial.setIMInterstitialListener(null);
            inMobiInterstitial.stopLoading();
        }
        if(interstitialK != null)
            Adprofit$AdprofitInterstitial.destroy(interstitialK);
        if(interstitialL != null)
            Adprofit$AdprofitInterstitial.destroy(interstitialL);
        if(interstitialM != null)
            Adprofit$AdprofitInterstitial.destroy(interstitialM);
        if(interstitialN != null)
            Adprofit$AdprofitInterstitial.destroy(interstitialN);
        if(iconAd != null)
            iconAd.clear();
        if(interstitialQ != null)
            Adprofit$AdprofitInterstitial.destroy(interstitialQ);
        b gamefeat = gamefeatInterstitial;
        if(nendInterstitial != null)
        {
            ar.a(null);
            Adprofit$MyNendInterstitial nend = nendInterstitial;
            Adprofit$MyNendInterstitial.release();
        }
        if(interstitialV != null)
            Adprofit$AdprofitInterstitial.destroy(interstitialV);
        String spotId = imobileSpotId;
        if(fluctInterstitial != null)
            fluctInterstitial.a(null);
        boolean pendingFlag = pending;
        if(adgInterstitial != null)
        {
            adgInterstitial.dismiss();
            adgInterstitial.setAdListener(null);
        }
        // Chartboost and AdColony are driven through static calls, so a set location or zone
        // string is what triggers their release.
        if(chartboostLocation != null)
        {
            Chartboost.closeImpression();
            Chartboost.setDelegate(null);
        }
        if(adColonyZoneId != null)
            AdColony.cancelVideo();
        boolean ready = flagReady;
        if(unityPlacementId != null)
            UnityAds.setListener(null);
        if(amazonInterstitial != null)
            amazonInterstitial.setListener(null);
        // Nulling comes last so the checks above still work on the live references.
        clearAds();
    }

    /**
     * Only drops references and resets pending and flagReady, without calling into any SDK.
     * showing, pendingShow, lastLoadTime, intervalMillis and secondIconAd keep their values. Call
     * releaseAds first if listeners must be detached.
     */
    public final void clearAds()
    {
        admobInterstitial = null;
        admobSecondInterstitial = null;
        inMobiInterstitial = null;
        millennialInterstitial = null;
        millennialSecondInterstitial = null;
        interstitialK = null;
        interstitialL = null;
        interstitialM = null;
        interstitialN = null;
        iconAd = null;
        doubleClickInterstitial = null;
        interstitialQ = null;
        adlantisInterstitial = null;
        gamefeatInterstitial = null;
        nendInterstitial = null;
        interstitialV = null;
        imobileSpotId = null;
        fluctInterstitial = null;
        pending = false;
        adgInterstitial = null;
        chartboostLocation = null;
        adColonyZoneId = null;
        unityPlacementId = null;
        flagReady = false;
        amazonInterstitial = null;
    }

    /**
     * Static, so one last-show time is shared by every instance. The listeners stamp it on show
     * and on dismiss.
     */
    public static long lastShownTime;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public com.google.android.gms.ads.InterstitialAd admobSecondInterstitial;
    public String adColonyZoneId;
    public ADGInterstitial adgInterstitial;
    public as adlantisInterstitial;
    public InterstitialAd amazonInterstitial;
    public String chartboostLocation;
    public PublisherInterstitialAd doubleClickInterstitial;
    public a_2 fluctInterstitial;
    public b gamefeatInterstitial;
    public IMInterstitial inMobiInterstitial;
    public String imobileSpotId;
    public Adprofit$AdprofitInterstitial interstitialK;
    public Adprofit$AdprofitInterstitial interstitialL;
    public Adprofit$AdprofitInterstitial interstitialM;
    public Adprofit$AdprofitInterstitial interstitialN;
    public Adprofit$AdprofitInterstitial interstitialQ;
    public Adprofit$AdprofitInterstitial interstitialV;
    /**
     * Minimum gap between interstitials, in milliseconds (60000 is one minute). The AdLantis
     * failure path backdates lastShownTime by this amount.
     */
    public long intervalMillis = 60000L;
    public AdprofitIconAd iconAd;
    public boolean flagReady;
    public long lastLoadTime;
    public MMInterstitial millennialInterstitial;
    public MMInterstitial millennialSecondInterstitial;
    public Adprofit$MyNendInterstitial nendInterstitial;
    public boolean pending;
    public boolean pendingShow;
    public AdprofitIconAd secondIconAd;
    public boolean showing;
    public String unityPlacementId;


}
