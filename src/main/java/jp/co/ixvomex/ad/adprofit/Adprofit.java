/*
 * Rotates ads from many networks inside a host container. Each round picks one network, either
 * from an ordered per-locale priority list or at random by locale-specific weights. The host
 * registers each network's settings under a numeric type code. showAd clears failure state and
 * calls startAd, which reloads cached weights from SharedPreferences, may fetch a tab-separated
 * config through FileDownloader, picks a type and calls that network's show method. Failure flags
 * keep a network out of later picks until resetAdFlags runs, and a positive rotationSeconds makes
 * a static Handler run startAd again. pauseAds and destroyAds stop rotation and release the SDK
 * objects held for banners and interstitials.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreza.webview.AdstirWebView;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amoad.AMoAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.analytics.f;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMInterstitial;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.ads.android.webapp.UnityAdsWebData;
import com.unity3d.ads.android.zone.UnityAdsZoneManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import jp.adlantis.android.AdlantisView;
import jp.adlantis.android.as;
import jp.basicinc.gamefeat.android.sdk.a.b;
import jp.co.imobile.sdkads.android.e;
import jp.co.microad.smartphone.vasco.sdk.MicroadVascoLayout;
import jp.co.ixvomex.ad.util.FileDownloader;
import jp.co.ixvomex.ad.util.MyHelpers;
import jp.co.ixvomex.ad.util.MyListItem;
import jp.co.ixvomex.solitaire.R;
import jp.co.voyagegroup.android.fluct.jar.FluctView;
import jp.co.voyagegroup.android.fluct.jar.a;
import jp.co.yahoo.android.ads.YJAdView;
import jp.focas.adroute.AdrouteView;
import jp.maist.androidsdk.MaistMediaView;

import net.nend.android.NendAdView;

/**
 * Each instance keeps its own registered networks, weights, failure flags and ad holders. handler,
 * rotationRunnable, started, rotationPaused and lastAdType are static, so every instance in the
 * process shares them, and the last instance to schedule or pick decides their values.
 */
public class Adprofit {
    /**
     * Created lazily by scheduleNextAd on the thread that first schedules a rotation, so every
     * later rotation task is posted to that same thread's Looper.
     */
    private static Handler handler;
    /**
     * Holds the most recently posted RotationTask so pauseAds can remove it. Because it is static,
     * scheduling from any instance overwrites the reference, and pauseAds can only cancel the task
     * posted last.
     */
    static Runnable rotationRunnable;
    /**
     * Set to true at the top of startAd and back to false in pauseAds; being static, it reflects
     * whichever instance acted last.
     */
    static boolean started;
    /**
     * Set by pauseAds when it removes a pending rotation task and by markRotationPaused;
     * scheduleNextAd sets it back to false before posting the next task.
     */
    static boolean rotationPaused;
    static f tracker;
    /**
     * Maps lower-case network names to Integer type codes, so config rows and priority lists may
     * name a network instead of giving its number; resolveAdKey is the only reader.
     */
    private static final HashMap adKeyCodes = new Adprofit$AdKeyCodes();
    /**
     * Type chosen by the last startAd, or -1 when nothing was chosen or an interstitial was
     * skipped for lack of a connection; pauseAds reads it to decide whether to empty the
     * container.
     */
    private static int lastAdType = -1;
    /**
     * Read by startAd: "IS4ICON" keeps the container's first child in place, and "INTERSTITIAL"
     * makes startAd skip the pick when the network status reports no connection.
     */
    private String adDispType;
    /**
     * Next instance in a chain; destroyAds walks this link and releases every instance it reaches.
     */
    Adprofit chainedAdprofit;
    private Runnable showCallback;
    private Runnable dismissCallback;
    private Runnable videoCompleteCallback;
    private AppLovinIncentivizedInterstitial appLovinAd;
    private Adprofit$MyAdColonyV4VCListener adColonyV4VCListener;
    private Adprofit$MyAdColonyAdAvailabilityListener adColonyAvailabilityListener;
    /**
     * Notified through onStartCalcPercentage after the directive pass of onFinishDownload and
     * before the weight rows are parsed.
     */
    Adprofit$AdprofitCallback callback;
    /**
     * Filled by syncInterstitialState(false) with references to interstitial objects that were
     * just shown, so pauseAds and destroyAds can still reach them after interstitialAds has been
     * cleared for the next load.
     */
    protected Adprofit$InterstitialAds savedInterstitialAds;
    /**
     * Failure flags, one per network. A true flag makes isAdTypeEnabled reject that type, which
     * removes it from both the weighted pick and the priority list until resetAdFlags clears every
     * flag at once.
     */
    boolean drecomFailed;
    boolean medibaWebFailed;
    boolean asteriskFailed;
    boolean imobileIconFailed;
    boolean gameFeatFailed;
    boolean medibaWebIconFailed;
    boolean adLantisIconFailed;
    private boolean appCFailed;
    boolean appBankFailed;
    private boolean adStir2Failed;
    boolean nendIconFailed;
    private boolean appVadorFailed;
    boolean adGenerationFailed;
    boolean webView1Failed;
    boolean webView2Failed;
    boolean webView3Failed;
    boolean webView4Failed;
    boolean webView5Failed;
    boolean webView6Failed;
    boolean webView7Failed;
    boolean webView8Failed;
    boolean webView9Failed;
    boolean webView10Failed;
    boolean zucksFailed;
    boolean felloFailed;
    boolean yadFailed;
    boolean adMobFailed;
    boolean adMakerFailed;
    boolean jumptapFailed;
    boolean amoAdFailed;
    boolean adPapriFailed;
    boolean nendFailed;
    boolean adLantisFailed;
    boolean medibaFailed;
    boolean imobileFailed;
    boolean inMobiFailed;
    private boolean microAdFailed;
    private boolean maistFailed;
    boolean smartapFailed;
    boolean adStirFailed;
    boolean adPapri2Failed;
    boolean adResultFailed;
    boolean dfpFailed;
    boolean imobileWebFailed;
    boolean nendWebFailed;
    boolean adMob2Failed;
    boolean amoadWebFailed;
    boolean millennialFailed;
    boolean millennialStaticFailed;
    private boolean adrouteFailed;
    private boolean chartboostFailed;
    private boolean adColonyFailed;
    private boolean unityAdsFailed;
    private boolean appLovinFailed;
    boolean amazonFailed;
    boolean imobileNativeFailed;
    /**
     * Keys are type codes as strings, such as "4", and values are Float shares before normalizing.
     * The field stays null until refreshAdConfig or onFinishDownload first assigns it.
     */
    private HashMap percentageMap;
    /**
     * Keys are "Locale_" plus the type code, such as "Locale_4"; the value is the locale entry
     * that admitted the share, for example "en_US" or "*".
     */
    private HashMap localeMap;
    /**
     * Keys are locale strings or "*", values are ordered arrays of ad keys that may be names or
     * numbers; nextPriorityAdType walks the array for the device locale.
     */
    private HashMap priorityMap;
    /**
     * When above zero, startAd reschedules itself after this many seconds and takes the
     * locked-screen branch. The default 0 and the -1 set by disableRotation both turn rotation
     * off.
     */
    private int rotationSeconds;
    /**
     * Per-network refresh overrides read from the config; a value above zero replaces the interval
     * stored in that network's MyListItem, so adlantisInterval 45 beats an item interval of "0".
     */
    private int adlantisInterval;
    private int inmobiInterval;
    private int smartapInterval;
    private int millennialInterval;
    private int asteriskInterval;
    private int gameFeatInterval;
    /**
     * Weak references to the last activity and container passed to startAd, recorded only by the
     * instance whose prefsSuffix is empty; pauseAds uses the container to empty it.
     */
    Adprofit$AdObjectParams prevAdParams;
    /**
     * Drawable id for posted notifications; 0 makes handleDirective fall back to the platform
     * btn_star drawable.
     */
    private int notificationIcon;
    /**
     * Default target for a #--notification directive that carries no url= word; without it and
     * without url=, the notification is dropped.
     */
    private String notificationUrl;
    /**
     * Type code string to network settings. A type with no entry here, or with an empty entry, is
     * never chosen, whatever its share or priority.
     */
    private HashMap adItems = new HashMap<>();
    /**
     * Position of the next entry to try in the current priority list; nextPriorityAdType advances
     * it and resetAdFlags rewinds it to 0.
     */
    private int priorityIndex = 0;
    /**
     * Appended to the "adprofit" and "adprofitc" preference names so separate instances keep
     * separate caches; the public constructor leaves it empty.
     */
    private String prefsSuffix = "";
    /**
     * Holds the interstitial objects being loaded plus the showRequested and showing flags that
     * decide whether a loaded interstitial is shown at once.
     */
    public Adprofit$InterstitialAds interstitialAds = new Adprofit$InterstitialAds();
    /**
     * Banner objects whose views take over the whole container; the show methods that fill it
     * first call clearBannerAds with the container, which removes every child.
     */
    Adprofit$BannerAds mainBannerAds = new Adprofit$BannerAds();
    /**
     * Banner objects whose views are inserted at index 0 next to whatever is showing; startAd
     * releases these objects at the start of every new round without touching the views.
     */
    Adprofit$BannerAds secondaryBannerAds = new Adprofit$BannerAds();
    /**
     * A share of -1 means not configured. These fields reach percentageMap only through the
     * fallback in refreshAdConfig, and a share of zero or below is never picked because the
     * weighted selection skips non-positive shares.
     */
    private float adMakerPercent = -1.0F;
    private float adMobPercent = -1.0F;
    private float jumptapPercent = -1.0F;
    private float amoAdPercent = -1.0F;
    private float adPapriPercent = -1.0F;
    private float nendPercent = -1.0F;
    private float adLantisPercent = -1.0F;
    private float medibaPercent = -1.0F;
    private float imobilePercent = -1.0F;
    private float inMobiPercent = -1.0F;
    private float microAdPercent = -1.0F;
    private float maistPercent = -1.0F;
    private float smartapPercent = -1.0F;
    private float adStirPercent = -1.0F;
    private float adPapri2Percent = -1.0F;
    private float adResultPercent = -1.0F;
    private float dfpPercent = -1.0F;
    private float imobileWebPercent = -1.0F;
    private float nendWebPercent = -1.0F;
    private float adMob2Percent = -1.0F;
    private float amoadWebPercent = -1.0F;
    private float millennialPercent = -1.0F;
    private float millennialStaticPercent = -1.0F;
    private float adroutePercent = -1.0F;
    private float drecomPercent = -1.0F;
    private float medibaWebPercent = -1.0F;
    private float asteriskPercent = -1.0F;
    private float imobileIconPercent = -1.0F;
    private float gameFeatPercent = -1.0F;
    private float medibaWebIconPercent = -1.0F;
    private float adLantisIconPercent = -1.0F;
    private float appCPercent = -1.0F;
    private float appBankPercent = -1.0F;
    private float adStir2Percent = -1.0F;
    private float nendIconPercent = -1.0F;
    private float adcropsPercent = -1.0F;
    private float appliPromotionPercent = -1.0F;
    private float smaadPercent = -1.0F;
    private float tapjoyPercent = -1.0F;
    private float appVadorPercent = -1.0F;
    private float adGenerationPercent = -1.0F;
    private float webView1Percent = -1.0F;
    private float webView2Percent = -1.0F;
    private float webView3Percent = -1.0F;
    private float webView4Percent = -1.0F;
    private float webView5Percent = -1.0F;
    private float webView6Percent = -1.0F;
    private float webView7Percent = -1.0F;
    private float webView8Percent = -1.0F;
    private float webView9Percent = -1.0F;
    private float webView10Percent = -1.0F;
    private float zucksPercent = -1.0F;
    private float felloPercent = -1.0F;
    private float yadPercent = -1.0F;
    private float chartboostPercent = -1.0F;
    private float adColonyPercent = -1.0F;
    private float unityAdsPercent = -1.0F;
    private float appLovinPercent = -1.0F;
    private float amazonPercent = -1.0F;
    private float imobileNativePercent = -1.0F;
    /**
     * Default locale lists for the fallback; "*" matches every device, while a list such as
     * "ja_JP,en_US" limits the network to those locale strings.
     */
    private String adMakerLocale = "*";
    private String adMobLocale = "*";
    private String jumptapLocale = "*";
    private String amoAdLocale = "*";
    private String adPapriLocale = "*";
    private String nendLocale = "*";
    private String adLantisLocale = "*";
    private String medibaLocale = "*";
    private String imobileLocale = "*";
    private String inMobiLocale = "*";
    private String microAdLocale = "*";
    private String maistLocale = "*";
    private String smartapLocale = "*";
    private String adStirLocale = "*";
    private String adPapri2Locale = "*";
    private String adResultLocale = "*";
    private String dfpLocale = "*";
    private String imobileWebLocale = "*";
    private String nendWebLocale = "*";
    private String adMob2Locale = "*";
    private String amoadWebLocale = "*";
    private String millennialLocale = "*";
    private String millennialStaticLocale = "*";
    private String adrouteLocale = "*";
    private String drecomLocale = "*";
    private String medibaWebLocale = "*";
    private String asteriskLocale = "*";
    private String imobileIconLocale = "*";
    private String gameFeatLocale = "*";
    private String medibaWebIconLocale = "*";
    private String adLantisIconLocale = "*";
    private String appCLocale = "*";
    private String appBankLocale = "*";
    private String adStir2Locale = "*";
    private String nendIconLocale = "*";
    private String adcropsLocale = "*";
    private String appliPromotionLocale = "*";
    private String smaadLocale = "*";
    private String tapjoyLocale = "*";
    private String appVadorLocale = "*";
    private String adGenerationLocale = "*";
    private String webView1Locale = "*";
    private String webView2Locale = "*";
    private String webView3Locale = "*";
    private String webView4Locale = "*";
    private String webView5Locale = "*";
    private String webView6Locale = "*";
    private String webView7Locale = "*";
    private String webView8Locale = "*";
    private String webView9Locale = "*";
    private String webView10Locale = "*";
    private String zucksLocale = "*";
    private String felloLocale = "*";
    private String yadLocale = "*";
    private String chartboostLocale = "*";
    private String adColonyLocale = "*";
    private String unityAdsLocale = "*";
    private String appLovinLocale = "*";
    private String amazonLocale = "*";
    private String imobileNativeLocale = "*";
    /**
     * Starts true; together with a prevDate of 0 it makes downloadConfigIfNeeded fetch the config
     * on a device that has never saved one.
     */
    private boolean reloadRequested = true;
    /**
     * Inserted into the %s of the config address, so each app code has its own config file.
     */
    private String appCode;

    /**
     * The suffix keeps this instance's cached preferences apart from those of other instances; the
     * public constructor passes an empty suffix.
     */
    private Adprofit(String appCode, String prefsSuffix) {
        this.appCode = appCode;
        this.prefsSuffix = prefsSuffix;
    }

    /**
     * Static hook that drops the remembered activity and container, so pauseAds has no container
     * to empty until startAd records one again.
     */
    static void clearPrevAdParams(Adprofit adprofit) {
        adprofit.prevAdParams = null;
    }

    /**
     * Static hook that sets the shared rotationPaused flag; scheduleNextAd clears it the next time
     * a rotation is posted.
     */
    static void markRotationPaused() {
        rotationPaused = true;
    }

    /**
     * Static hook that sets adMobFailed, so isAdTypeEnabled(1) returns false and AdMob drops out
     * of both kinds of pick until resetAdFlags.
     */
    static void markAdMobFailed(Adprofit adprofit) {
        adprofit.adMobFailed = true;
    }

    /**
     * Sets adMakerFailed, which removes type 3 from weighted and priority picks until the flags
     * are reset.
     */
    static void markAdMakerFailed(Adprofit adprofit) {
        adprofit.adMakerFailed = true;
    }

    /**
     * Sets jumptapFailed; type 5 then gets a zero share from getAdTypePercentage and is skipped in
     * priority lists.
     */
    static void markJumptapFailed(Adprofit adprofit) {
        adprofit.jumptapFailed = true;
    }

    /**
     * Sets amoAdFailed, taking type 6 out of selection; showAmoAd sets the same flag itself when
     * building its view throws.
     */
    static void markAmoAdFailed(Adprofit adprofit) {
        adprofit.amoAdFailed = true;
    }

    /**
     * Sets adPapriFailed, taking type 7 out of selection until resetAdFlags.
     */
    static void markAdPapriFailed(Adprofit adprofit) {
        adprofit.adPapriFailed = true;
    }

    /**
     * Sets nendFailed, taking type 4 out of selection; onNendFailed tests this flag so it posts
     * its failure task only once per reset.
     */
    static void markNendFailed(Adprofit adprofit) {
        adprofit.nendFailed = true;
    }

    /**
     * Sets adLantisFailed; type 8 is then excluded from both picks.
     */
    static void markAdLantisFailed(Adprofit adprofit) {
        adprofit.adLantisFailed = true;
    }

    /**
     * Sets medibaFailed, excluding type 9 until the flags are reset.
     */
    static void markMedibaFailed(Adprofit adprofit) {
        adprofit.medibaFailed = true;
    }

    /**
     * Sets imobileFailed, excluding type 12; the i-mobile interstitial branch of startAd sets it
     * directly when its loaded check is false.
     */
    static void markImobileFailed(Adprofit adprofit) {
        adprofit.imobileFailed = true;
    }

    /**
     * Sets inMobiFailed, excluding type 11 until resetAdFlags.
     */
    static void markInMobiFailed(Adprofit adprofit) {
        adprofit.inMobiFailed = true;
    }

    /**
     * Sets smartapFailed, excluding type 15.
     */
    static void markSmartapFailed(Adprofit adprofit) {
        adprofit.smartapFailed = true;
    }

    /**
     * Sets adStirFailed, excluding type 17.
     */
    static void markAdStirFailed(Adprofit adprofit) {
        adprofit.adStirFailed = true;
    }

    /**
     * Sets adPapri2Failed, excluding type 18.
     */
    static void markAdPapri2Failed(Adprofit adprofit) {
        adprofit.adPapri2Failed = true;
    }

    /**
     * Sets adResultFailed, excluding type 20.
     */
    static void markAdResultFailed(Adprofit adprofit) {
        adprofit.adResultFailed = true;
    }

    /**
     * Sets dfpFailed, excluding type 21 from both picks.
     */
    static void markDfpFailed(Adprofit adprofit) {
        adprofit.dfpFailed = true;
    }

    /**
     * Sets imobileWebFailed, excluding type 22.
     */
    static void markImobileWebFailed(Adprofit adprofit) {
        adprofit.imobileWebFailed = true;
    }

    /**
     * Sets nendWebFailed, excluding type 23.
     */
    static void markNendWebFailed(Adprofit adprofit) {
        adprofit.nendWebFailed = true;
    }

    /**
     * Sets adMob2Failed, excluding type 24.
     */
    static void markAdMob2Failed(Adprofit adprofit) {
        adprofit.adMob2Failed = true;
    }

    /**
     * Sets amoadWebFailed, excluding type 25.
     */
    static void markAmoadWebFailed(Adprofit adprofit) {
        adprofit.amoadWebFailed = true;
    }

    /**
     * Sets millennialFailed, excluding type 26.
     */
    static void markMillennialFailed(Adprofit adprofit) {
        adprofit.millennialFailed = true;
    }

    /**
     * Sets millennialStaticFailed, excluding type 38.
     */
    static void markMillennialStaticFailed(Adprofit adprofit) {
        adprofit.millennialStaticFailed = true;
    }

    /**
     * Sets drecomFailed, excluding type 28.
     */
    static void markDrecomFailed(Adprofit adprofit) {
        adprofit.drecomFailed = true;
    }

    /**
     * Sets medibaWebFailed, excluding type 29.
     */
    static void markMedibaWebFailed(Adprofit adprofit) {
        adprofit.medibaWebFailed = true;
    }

    /**
     * Sets asteriskFailed, excluding type 30 in all three asterisk display modes.
     */
    static void markAsteriskFailed(Adprofit adprofit) {
        adprofit.asteriskFailed = true;
    }

    /**
     * Sets imobileIconFailed, excluding type 31.
     */
    static void markImobileIconFailed(Adprofit adprofit) {
        adprofit.imobileIconFailed = true;
    }

    /**
     * Sets gameFeatFailed, excluding type 32.
     */
    static void markGameFeatFailed(Adprofit adprofit) {
        adprofit.gameFeatFailed = true;
    }

    /**
     * Sets medibaWebIconFailed, excluding type 33.
     */
    static void markMedibaWebIconFailed(Adprofit adprofit) {
        adprofit.medibaWebIconFailed = true;
    }

    /**
     * Sets adLantisIconFailed, excluding type 34.
     */
    static void markAdLantisIconFailed(Adprofit adprofit) {
        adprofit.adLantisIconFailed = true;
    }

    /**
     * Sets appBankFailed, excluding type 16.
     */
    static void markAppBankFailed(Adprofit adprofit) {
        adprofit.appBankFailed = true;
    }

    /**
     * Sets nendIconFailed, excluding type 37.
     */
    static void markNendIconFailed(Adprofit adprofit) {
        adprofit.nendIconFailed = true;
    }

    /**
     * Sets adGenerationFailed, excluding type 45.
     */
    static void markAdGenerationFailed(Adprofit adprofit) {
        adprofit.adGenerationFailed = true;
    }

    /**
     * Sets webView1Failed, excluding type 46; the other nine web view slots follow the same
     * pattern with types 47 to 55.
     */
    static void markWebView1Failed(Adprofit adprofit) {
        adprofit.webView1Failed = true;
    }

    /**
     * Sets webView2Failed, excluding type 47.
     */
    static void markWebView2Failed(Adprofit adprofit) {
        adprofit.webView2Failed = true;
    }

    /**
     * Sets webView3Failed, excluding type 48.
     */
    static void markWebView3Failed(Adprofit adprofit) {
        adprofit.webView3Failed = true;
    }

    /**
     * Sets webView4Failed, excluding type 49.
     */
    static void markWebView4Failed(Adprofit adprofit) {
        adprofit.webView4Failed = true;
    }

    /**
     * Sets webView5Failed, excluding type 50.
     */
    static void markWebView5Failed(Adprofit adprofit) {
        adprofit.webView5Failed = true;
    }

    /**
     * Sets webView6Failed, excluding type 51.
     */
    static void markWebView6Failed(Adprofit adprofit) {
        adprofit.webView6Failed = true;
    }

    /**
     * Sets webView7Failed, excluding type 52.
     */
    static void markWebView7Failed(Adprofit adprofit) {
        adprofit.webView7Failed = true;
    }

    /**
     * Sets webView8Failed, excluding type 53.
     */
    static void markWebView8Failed(Adprofit adprofit) {
        adprofit.webView8Failed = true;
    }

    /**
     * Sets webView9Failed, excluding type 54.
     */
    static void markWebView9Failed(Adprofit adprofit) {
        adprofit.webView9Failed = true;
    }

    /**
     * Sets webView10Failed, excluding type 55.
     */
    static void markWebView10Failed(Adprofit adprofit) {
        adprofit.webView10Failed = true;
    }

    /**
     * Sets zucksFailed, excluding type 56.
     */
    static void markZucksFailed(Adprofit adprofit) {
        adprofit.zucksFailed = true;
    }

    /**
     * Sets felloFailed, excluding type 57.
     */
    static void markFelloFailed(Adprofit adprofit) {
        adprofit.felloFailed = true;
    }

    /**
     * Sets yadFailed, excluding type 19.
     */
    static void markYadFailed(Adprofit adprofit) {
        adprofit.yadFailed = true;
    }

    /**
     * Sets amazonFailed, excluding type 58.
     */
    static void markAmazonFailed(Adprofit adprofit) {
        adprofit.amazonFailed = true;
    }

    /**
     * Sets imobileNativeFailed, excluding type 64, the last entry of the weighted pick.
     */
    static void markImobileNativeFailed(Adprofit adprofit) {
        adprofit.imobileNativeFailed = true;
    }

    /**
     * Public entry point; with an empty suffix this instance uses the plain "adprofit" preference
     * file and is the only kind that records prevAdParams.
     */
    public Adprofit(String appCode) {
        this(appCode, "");
    }

    /**
     * Sets reloadRequested so the next check in downloadConfigIfNeeded can fetch even when no
     * previous download was saved.
     */
    public final void markReloadNeeded() {
        reloadRequested = true;
    }

    /**
     * Decides whether to fetch a fresh config and, if so, starts the download with
     * onFinishDownload as the completion callback.
     */
    private void downloadConfigIfNeeded(Context context, SharedPreferences preferences) {
        // refreshAdConfig assigns percentageMap before it calls this method, so calls from there
        // always take the download check below rather than looping back.
        if (percentageMap == null) {
            refreshAdConfig(context);
        } else {
            // A null preferences argument is replaced with the same suffixed file that
            // refreshAdConfig reads and onFinishDownload writes.
            if (preferences == null) {
                preferences = context.getSharedPreferences("adprofit" + prefsSuffix, Context.MODE_PRIVATE);
            }
            // A prevDate of 0 means no download was ever saved for this suffix.
            long prevDate = preferences.getLong("prevDate", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            // With nothing saved, the locale defaults to "ja_JP", so on a device whose locale
            // string differs, for example "en_US", the locale test below requests a download.
            String deviceLocale = preferences.getString("deviceLocale", "ja_JP");
            // download again when never downloaded, older than one hour or the device locale changed
            if (reloadRequested && prevDate == 0L || prevDate > 0L && currentTimeMillis - prevDate > 3600000L
                    || !Locale.getDefault().toString().equals(deviceLocale)) {
                // The downloader calls back by reflection: getMethod looks up onFinishDownload by
                // name with (String, Object) parameters, so renaming it or changing its signature
                // breaks the hookup without any compile error.
                FileDownloader downloader = new FileDownloader();
                downloader.target = this;
                downloader.callbackMethod = MyHelpers.getMethod(this, "onFinishDownload",
                        new Class[]{String.class, Object.class});
                // One file is requested per appCode. The setting jp.co.ixvomex.ad.config.url replaces the
                // address pattern, for example to point it at a stand-in server.
                downloader.download(String.format(System.getProperty("jp.co.ixvomex.ad.config.url", "https://config.example/ad/%s.tsv"), appCode), context);
            }
        }
    }

    /**
     * Rebuilds the in-memory weights, locale choices, priority lists and intervals from the
     * preferences saved by the last onFinishDownload, and falls back to the field defaults when
     * nothing usable is cached.
     */
    private void refreshAdConfig(Context context) {
        int index = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("adprofit" + prefsSuffix, Context.MODE_PRIVATE);
        if (!reloadRequested && sharedPreferences.getAll().size() > 0) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.commit();
        }
        HashMap percentages = new HashMap<>();
        HashMap locales = new HashMap<>();
        Locale.getDefault().toString();
        // May be null; then only the device locale and the "*" entry can admit a share.
        String carrierLocale = MyHelpers.getCarrierLocale(context);
        // -10 serves as the "absent" marker because -1 is a real stored value: onFinishDownload
        // saves rotationSeconds as it stands, including the -1 set by disableRotation.
        int rotation = sharedPreferences.getInt("adprofitRotation", -10);
        if (rotation != -10) {
            rotationSeconds = rotation;
        }
        // For these intervals, -1 means absent, so a stored 0 still replaces the current field
        // value.
        int adlantis = sharedPreferences.getInt("adlantisInterval", -1);
        if (adlantis != -1) {
            adlantisInterval = adlantis;
        }
        int inmobi = sharedPreferences.getInt("inmobiInterval", -1);
        if (inmobi != -1) {
            inmobiInterval = inmobi;
        }
        int smartap = sharedPreferences.getInt("smartapInterval", -1);
        if (smartap != -1) {
            smartapInterval = smartap;
        }
        int millennial = sharedPreferences.getInt("millennialInterval", -1);
        if (millennial != -1) {
            this.millennialInterval = millennial;
        }
        int asterisk = sharedPreferences.getInt("asteriskInterval", -1);
        // Unlike the other intervals, the asterisk and gamefeat values are restored only when
        // above zero, so a stored 0 keeps the current field value.
        if (asterisk > 0) {
            asteriskInterval = asterisk;
        }
        int gameFeat = sharedPreferences.getInt("gamefeatInterval", -1);
        if (gameFeat > 0) {
            gameFeatInterval = gameFeat;
        }
        priorityMap = new HashMap<>();
        // Stored by onFinishDownload with a trailing comma, such as "ja_JP,*,"; String.split drops
        // the trailing empty entry, giving ["ja_JP", "*"].
        String priorityLocales = sharedPreferences.getString("adPriorityLocales", null);
        if (priorityLocales != null) {
            String[] localeNames = priorityLocales.split(",");
            for (; index < localeNames.length; index++) {
                String localeName = localeNames[index];
                // The per-locale list is read from "adPriority_" plus the locale, such as
                // "adPriority_ja_JP" holding "nend,4,", which splits to ["nend", "4"]; a locale
                // without such a key is left out.
                String priority = sharedPreferences.getString("adPriority_" + localeName, null);
                if (priority != null) {
                    String[] priorityKeys = priority.split(",");
                    priorityMap.put(localeName, priorityKeys);
                }
            }
        }
        // Only numeric keys 1 to 64 are read, so a row that onFinishDownload stored under an
        // unresolved name is never restored.
        for (int adType = 1; adType <= 64; adType++) {
            String key = "" + adType;
            float percentage;
            try {
                // A key written as an int throws ClassCastException from getFloat, so the value is
                // read again with getInt and widened to float.
                percentage = sharedPreferences.getFloat(key, -1.0F);
            } catch (ClassCastException ex) {
                percentage = sharedPreferences.getInt(key, -1);
            }
            String localeKey = "Locale_" + adType;
            String localeValue = sharedPreferences.getString(localeKey, "*");
            // Negative shares are not restored, so the type keeps no entry in percentageMap and
            // getAdTypePercentage reports 0 for it.
            if (percentage >= 0.0F) {
                new StringBuilder(String.valueOf(localeKey)).append(" => ").append(localeValue).toString();
                String[] localeList = localeValue.split(",");
                // The carrier locale, the device locale and "*" are tried in turn, and every
                // branch stores the same pair. The stored locale is usually the single entry that
                // matched at download time, so a share saved as "ja_JP" is dropped on an en_US
                // device with no carrier match.
                if (carrierLocale != null && Arrays.asList(localeList).indexOf(carrierLocale) >= 0) {
                    percentages.put(key, percentage);
                    locales.put(localeKey, localeValue);
                } else if (Arrays.asList(localeList).indexOf(Locale.getDefault().toString()) >= 0) {
                    percentages.put(key, percentage);
                    locales.put(localeKey, localeValue);
                } else if (Arrays.asList(localeList).indexOf("*") >= 0) {
                    percentages.put(key, percentage);
                    locales.put(localeKey, localeValue);
                }
            }
        }
        // When no cached share survived, the field values become the weights; unset fields
        // contribute -1, which the weighted pick never chooses.
        if (percentages.size() <= 0) {
            percentages.put("3", adMakerPercent);
            percentages.put("1", adMobPercent);
            percentages.put("5", jumptapPercent);
            percentages.put("6", amoAdPercent);
            percentages.put("7", adPapriPercent);
            percentages.put("4", nendPercent);
            percentages.put("8", adLantisPercent);
            percentages.put("9", medibaPercent);
            percentages.put("12", imobilePercent);
            percentages.put("11", inMobiPercent);
            percentages.put("13", microAdPercent);
            percentages.put("14", maistPercent);
            percentages.put("15", smartapPercent);
            percentages.put("17", adStirPercent);
            percentages.put("18", adPapri2Percent);
            percentages.put("20", adResultPercent);
            percentages.put("21", dfpPercent);
            percentages.put("22", imobileWebPercent);
            percentages.put("23", nendWebPercent);
            percentages.put("24", adMob2Percent);
            percentages.put("25", amoadWebPercent);
            percentages.put("26", millennialPercent);
            percentages.put("38", millennialStaticPercent);
            percentages.put("27", adroutePercent);
            percentages.put("28", drecomPercent);
            percentages.put("29", medibaWebPercent);
            percentages.put("30", asteriskPercent);
            percentages.put("31", imobileIconPercent);
            percentages.put("32", gameFeatPercent);
            percentages.put("33", medibaWebIconPercent);
            percentages.put("34", adLantisIconPercent);
            percentages.put("35", appCPercent);
            percentages.put("16", appBankPercent);
            percentages.put("36", adStir2Percent);
            percentages.put("37", nendIconPercent);
            percentages.put("40", adcropsPercent);
            percentages.put("41", appliPromotionPercent);
            percentages.put("42", smaadPercent);
            percentages.put("43", tapjoyPercent);
            percentages.put("44", appVadorPercent);
            percentages.put("45", adGenerationPercent);
            percentages.put("46", webView1Percent);
            percentages.put("47", webView2Percent);
            percentages.put("48", webView3Percent);
            percentages.put("49", webView4Percent);
            percentages.put("50", webView5Percent);
            percentages.put("51", webView6Percent);
            percentages.put("52", webView7Percent);
            percentages.put("53", webView8Percent);
            percentages.put("54", webView9Percent);
            percentages.put("55", webView10Percent);
            percentages.put("56", zucksPercent);
            percentages.put("57", felloPercent);
            percentages.put("19", yadPercent);
            percentages.put("59", chartboostPercent);
            percentages.put("60", adColonyPercent);
            percentages.put("61", unityAdsPercent);
            percentages.put("62", appLovinPercent);
            percentages.put("58", amazonPercent);
            percentages.put("64", imobileNativePercent);
        }
        // The fallback locale entries are recorded for reference; the fallback shares above were
        // not filtered by locale.
        if (locales.size() <= 0) {
            locales.put("Locale_3", adMakerLocale);
            locales.put("Locale_1", adMobLocale);
            locales.put("Locale_5", jumptapLocale);
            locales.put("Locale_6", amoAdLocale);
            locales.put("Locale_7", adPapriLocale);
            locales.put("Locale_4", nendLocale);
            locales.put("Locale_8", adLantisLocale);
            locales.put("Locale_9", medibaLocale);
            locales.put("Locale_12", imobileLocale);
            locales.put("Locale_11", inMobiLocale);
            locales.put("Locale_13", microAdLocale);
            locales.put("Locale_14", maistLocale);
            locales.put("Locale_15", smartapLocale);
            locales.put("Locale_17", adStirLocale);
            locales.put("Locale_18", adPapri2Locale);
            locales.put("Locale_20", adResultLocale);
            locales.put("Locale_21", dfpLocale);
            locales.put("Locale_22", imobileWebLocale);
            locales.put("Locale_23", nendWebLocale);
            locales.put("Locale_24", adMob2Locale);
            locales.put("Locale_25", amoadWebLocale);
            locales.put("Locale_26", millennialLocale);
            locales.put("Locale_38", millennialStaticLocale);
            locales.put("Locale_27", adrouteLocale);
            locales.put("Locale_28", drecomLocale);
            locales.put("Locale_29", medibaWebLocale);
            locales.put("Locale_30", asteriskLocale);
            locales.put("Locale_31", imobileIconLocale);
            locales.put("Locale_32", gameFeatLocale);
            locales.put("Locale_33", medibaWebIconLocale);
            locales.put("Locale_34", adLantisIconLocale);
            locales.put("Locale_35", appCLocale);
            locales.put("Locale_16", appBankLocale);
            locales.put("Locale_36", adStir2Locale);
            locales.put("Locale_37", nendIconLocale);
            locales.put("Locale_40", adcropsLocale);
            locales.put("Locale_41", appliPromotionLocale);
            locales.put("Locale_42", smaadLocale);
            locales.put("Locale_43", tapjoyLocale);
            locales.put("Locale_44", appVadorLocale);
            locales.put("Locale_45", adGenerationLocale);
            locales.put("Locale_46", webView1Locale);
            locales.put("Locale_47", webView2Locale);
            locales.put("Locale_48", webView3Locale);
            locales.put("Locale_49", webView4Locale);
            locales.put("Locale_50", webView5Locale);
            locales.put("Locale_51", webView6Locale);
            locales.put("Locale_52", webView7Locale);
            locales.put("Locale_53", webView8Locale);
            locales.put("Locale_54", webView9Locale);
            locales.put("Locale_55", webView10Locale);
            locales.put("Locale_56", zucksLocale);
            locales.put("Locale_57", felloLocale);
            locales.put("Locale_19", yadLocale);
            locales.put("Locale_59", chartboostLocale);
            locales.put("Locale_60", adColonyLocale);
            locales.put("Locale_61", unityAdsLocale);
            locales.put("Locale_62", appLovinLocale);
            locales.put("Locale_58", amazonLocale);
            locales.put("Locale_64", imobileNativeLocale);
        }
        // Both maps are assigned before the download check, which keeps downloadConfigIfNeeded
        // from calling back into this method.
        percentageMap = percentages;
        localeMap = locales;
        downloadConfigIfNeeded(context, sharedPreferences);
    }

    /**
     * Completion callback for the config download. It parses tab-separated lines into intervals,
     * per-locale shares and directives, replaces the three maps, then clears and rewrites the
     * suffixed preferences so refreshAdConfig restores the same state later.
     */
    public void onFinishDownload(String data, Object contextObject) {
        String.format("finish ");
        // The second argument must be a Context; it is cast without a check.
        Context context = (Context) contextObject;
        // All three maps start empty here; priorityMap is refilled only if the file contains a
        // #--ad-priority block, otherwise priority picking is off until another download.
        percentageMap = new HashMap<>();
        localeMap = new HashMap<>();
        priorityMap = new HashMap<>();
        Locale.getDefault().toString();
        // Used in the second pass to give a carrier-locale entry priority over the device locale.
        String carrierLocale = MyHelpers.getCarrierLocale(context);
        String[] lines = data.split("\n");
        String.format("lines=%d", Integer.valueOf(lines.length));
        int lineIndex = -1;
        // First pass: setting rows with a name in the first column and a number in the second,
        // plus "#--" directives. Integer.valueOf throws NumberFormatException on a value like
        // "30s", which ends the method before anything is saved.
        for (String line : lines) {
            lineIndex++;
            String[] columns = line.split("\t");
            if (columns.length >= 2 && "adprofitRotation".equals(columns[0])) {
                rotationSeconds = Integer.valueOf(columns[1]);
                String.format("rotation update %d sec", Integer.valueOf(rotationSeconds));
            }
            // Each interval row overwrites the field directly, so when a name appears twice the
            // last row wins.
            if (columns.length >= 2 && "adlantisInterval".equals(columns[0])) {
                adlantisInterval = Integer.valueOf(columns[1]);
                String.format("adlantis rotation update %d sec", Integer.valueOf(adlantisInterval));
            }
            if (columns.length >= 2 && "inmobiInterval".equals(columns[0])) {
                inmobiInterval = Integer.valueOf(columns[1]);
                String.format("inmobi rotation update %d sec", Integer.valueOf(inmobiInterval));
            }
            if (columns.length >= 2 && "smartapInterval".equals(columns[0])) {
                smartapInterval = Integer.valueOf(columns[1]);
                String.format("smartap rotation update %d sec", Integer.valueOf(smartapInterval));
            }
            if (columns.length >= 2 && "millennialInterval".equals(columns[0])) {
                this.millennialInterval = Integer.valueOf(columns[1]);
                String.format("millennial rotation update %d sec", Integer.valueOf(this.millennialInterval));
            }
            if (columns.length >= 2 && "asteriskInterval".equals(columns[0])) {
                asteriskInterval = Integer.valueOf(columns[1]);
                String.format("asterisk rotation update %d sec", Integer.valueOf(asteriskInterval));
            }
            if (columns.length >= 2 && "gamefeatInterval".equals(columns[0])) {
                gameFeatInterval = Integer.valueOf(columns[1]);
                String.format("gfIcon rotation update %d sec", Integer.valueOf(gameFeatInterval));
            }
            // The whole line array and the index are passed so the directive can read the block of
            // lines that follows it.
            if (columns[0].startsWith("#--")) {
                handleDirective(context, lines, lineIndex);
            }
        }
        // The callback runs after settings and directives are applied but before any share row is
        // parsed.
        if (callback != null) {
            callback.onStartCalcPercentage(this);
        }
        // Second pass: share rows. Directive blocks and their "# " body lines start with "#" and
        // are skipped here.
        for (String line : lines) {
            String[] columns = line.split("\t");
            // A share row needs at least four tab-separated columns: the first is ignored, the
            // second names the network, the third lists shares and the fourth lists locales, both
            // comma-separated and matched by position.
            if (!columns[0].startsWith("#--") && columns.length >= 4 && !columns[0].startsWith("#")) {
                // A name such as "nend" becomes its numeric code through adKeyCodes, and an
                // unknown name is kept as typed.
                String key = resolveAdKey(columns[1]);
                String[] percentages = columns[2].split(",");
                // Float.valueOf throws NumberFormatException on a non-numeric share, which also
                // ends the method before the save.
                Float firstPercentage = Float.valueOf(percentages[0]);
                String localeValue = columns[3];
                // Only the first share decides whether the row counts. A negative first share
                // drops the whole row, whatever the later shares are. If the share list is shorter
                // than the locale list, the locales past the last share are left out.
                if (firstPercentage >= 0.0F) {
                    String localeMessage = "Locale_" + key + " => " + localeValue;
                    String[] localeList = localeValue.split(",");
                    localeList = Arrays.copyOf(localeList, Math.min(localeList.length, percentages.length));
                    // Example row "-\t4\t30,50,10\tja_JP,en_US,*": a carrier locale of ja_JP
                    // stores share 30 with locale "ja_JP" and skips the remaining tests.
                    if (carrierLocale != null) {
                        int indexOf = Arrays.asList(localeList).indexOf(carrierLocale);
                        if (indexOf >= 0) {
                            String localeLog = "carrier locale mLocaleMap => " + localeList[indexOf];
                            String percentageLog = "carrier percentage mPercentageMap => " + Float.valueOf(percentages[indexOf]);
                            localeMap.put("Locale_" + key, localeList[indexOf]);
                            percentageMap.put(key, Float.valueOf(percentages[indexOf]));
                            continue;
                        }
                    }
                    // On the same row, with no carrier match and a device locale of en_US, type 4
                    // gets share 50 and locale "en_US".
                    int indexOf = Arrays.asList(localeList).indexOf(Locale.getDefault().toString());
                    String searchLog = "binarySearch => " + indexOf;
                    if (indexOf >= 0) {
                        String localeLog = "device locale mLocaleMap => " + localeList[indexOf];
                        String percentageLog = "device percentage mPercentageMap => " + Float.valueOf(percentages[indexOf]);
                        localeMap.put("Locale_" + key, localeList[indexOf]);
                        percentageMap.put(key, Float.valueOf(percentages[indexOf]));
                    } else {
                        // A device locale of fr_FR matches neither entry, so the "*" position
                        // supplies share 10; with no "*" in the list the type gets no entry at
                        // all.
                        int wildcardIndex = Arrays.asList(localeList).indexOf("*");
                        if (wildcardIndex >= 0) {
                            String localeLog = "* locale mLocaleMap => " + localeList[wildcardIndex];
                            String percentageLog = "* percentage mPercentageMap => " + Float.valueOf(percentages[wildcardIndex]);
                            localeMap.put("Locale_" + key, localeList[wildcardIndex]);
                            percentageMap.put(key, Float.valueOf(percentages[wildcardIndex]));
                        }
                    }
                }
            }
        }
        percentageMap.toString();
        localeMap.toString();
        // Clearing first removes shares, locales and priority lists that the new file no longer
        // contains.
        SharedPreferences.Editor editor = context.getSharedPreferences("adprofit" + prefsSuffix, Context.MODE_PRIVATE).edit();
        editor.clear();
        // This timestamp drives the one-hour age check in downloadConfigIfNeeded.
        editor.putLong("prevDate", System.currentTimeMillis());
        editor.putInt("adprofitRotation", rotationSeconds);
        editor.putInt("adlantisInterval", adlantisInterval);
        editor.putInt("inmobiInterval", inmobiInterval);
        editor.putInt("smartapInterval", smartapInterval);
        editor.putInt("millennialInterval", this.millennialInterval);
        editor.putInt("asteriskInterval", asteriskInterval);
        editor.putInt("gamefeatInterval", gameFeatInterval);
        // Shares are written as floats, which refreshAdConfig reads back with getFloat.
        for (Map.Entry entry : (Set<Map.Entry>) percentageMap.entrySet()) {
            editor.putFloat((String) entry.getKey(), (Float) entry.getValue());
        }
        for (Map.Entry entry : (Set<Map.Entry>) localeMap.entrySet()) {
            editor.putString((String) entry.getKey(), (String) entry.getValue());
        }
        // The locale list is written with a trailing comma, such as "ja_JP,*,", which
        // refreshAdConfig splits back into the same names.
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry entry : (Set<Map.Entry>) priorityMap.entrySet()) {
            String key = (String) entry.getKey();
            buffer.append(new StringBuilder(String.valueOf(key)).append(",").toString());
            StringBuffer priorityBuffer = new StringBuffer();
            // Each priority array is joined the same way, such as "nend,4,".
            for (String priorityKey : (String[]) entry.getValue()) {
                priorityBuffer.append(new StringBuilder(String.valueOf(priorityKey)).append(",").toString());
            }
            String priority = priorityBuffer.toString();
            editor.putString("adPriority_" + key, priority);
        }
        editor.putString("adPriorityLocales", buffer.toString());
        // Saving the locale lets downloadConfigIfNeeded detect a later change of device locale.
        editor.putString("deviceLocale", Locale.getDefault().toString());
        editor.commit();
    }

    /**
     * Turns a network name into its numeric type code as a string; numeric input and unknown names
     * come back unchanged.
     */
    private static String resolveAdKey(String key) {
        try {
            // A key that parses as an integer, such as "12", is returned as it was given.
            Integer.valueOf(key);
        } catch (NumberFormatException ex) {
            // Names are matched trimmed and lower-cased, so " Nend " is looked up as "nend".
            String name = key.trim().toLowerCase();
            Integer code = (Integer) adKeyCodes.get(name);
            // An unknown name is returned as given. nextPriorityAdType then fails to parse it and
            // moves on, and in percentageMap it sits under a key that is never read.
            if (code == null) {
                String message = "no ad key " + key;
            } else {
                String message = "convert key " + key + " --> " + code;
                key = "" + code.intValue();
            }
        }
        return key;
    }

    /**
     * Registers AdMob under type "1" as a banner with gender "0". The class literal in the log
     * line needs the SDK class at run time, so a missing library fails here with
     * NoClassDefFoundError.
     */
    public final void createAdMob(String id) {
        Log.i("Adprofit", String.format("AdMob library load OK %s", AdView.class.toString()));
        MyListItem myListItem = new MyListItem();
        adItems.put("1", myListItem);
        myListItem.put("id", id);
        myListItem.put("adDispType", "BANNER");
        myListItem.put("gender", "0");
    }

    /**
     * Registers AMoAd under type "6"; showAmoAd reads only the "sid" value.
     */
    public final void createAmoAd(String sid) {
        Log.i("Adprofit", String.format("AmoAd library load OK %s", AMoAdView.class.toString()));
        MyListItem myListItem = new MyListItem();
        adItems.put("6", myListItem);
        myListItem.put("sid", sid);
        myListItem.put("interval", "0");
    }

    /**
     * Registers nend under type "4" as a banner. The fixed spot id "00000" becomes the integer 0
     * when showNend parses it.
     */
    public final void createNend(String apiKey) {
        Log.i("Adprofit", String.format("nend library load OK %s", NendAdView.class.toString()));
        MyListItem myListItem = new MyListItem();
        adItems.put("4", myListItem);
        myListItem.put("spotId", "00000");
        myListItem.put("apiKey", apiKey);
        myListItem.put("adDispType", "BANNER");
    }

    /**
     * Registers AdLantis under type "8"; the interval "0" applies only while adlantisInterval is
     * not above zero.
     */
    public final void createAdLantis(String publisherId) {
        Log.i("Adprofit", String.format("AdLantis library load OK %s", AdlantisView.class.toString()));
        MyListItem myListItem = new MyListItem();
        adItems.put("8", myListItem);
        myListItem.put("interval", "0");
        myListItem.put("publisherId", publisherId);
        myListItem.put("adDispType", "BANNER");
    }

    /**
     * Registers type "9"; a pick of this type goes to the MedibaUnavailable task in startAd.
     */
    public final void createMediba(String auid) {
        Log.i("Adprofit", String.format("Mediba sdk not available."));
        MyListItem myListItem = new MyListItem();
        adItems.put("9", myListItem);
        myListItem.put("auid", auid);
    }

    /**
     * Registers i-mobile under type "12". The key publiserId is spelled this way here and is read
     * back with the same spelling in every i-mobile path.
     */
    public final void createImobile(String publisherId, String mediaId, String spotId) {
        Log.i("Adprofit", String.format("i-mobile library load OK %s", e.class.toString()));
        MyListItem myListItem = new MyListItem();
        adItems.put("12", myListItem);
        myListItem.put("publiserId", publisherId);
        myListItem.put("mediaId", mediaId);
        myListItem.put("spotId", spotId);
        myListItem.put("adDispType", "BANNER");
    }

    /**
     * Registers InMobi under type "11". The refresh "-1" is passed to the banner unless
     * inmobiInterval is above zero.
     */
    public final void createInMobi(String siteId) {
        Log.i("Adprofit", String.format("InMobi library load OK %s", IMBanner.class.toString()));
        MyListItem myListItem = new MyListItem();
        adItems.put("11", myListItem);
        myListItem.put("siteId", siteId);
        myListItem.put("refresh", "-1");
        myListItem.put("adDispType", "BANNER");
    }

    /**
     * Registers type "15"; a pick of this type goes to the SmartapUnavailable task in startAd.
     */
    public final void createSmartap(String url, String id, String spotId, String siteId, String language) {
        Log.i("Adprofit", String.format("Jumptap/Smartap sdk not available."));
        MyListItem myListItem = new MyListItem();
        adItems.put("15", myListItem);
        myListItem.put("url", url);
        myListItem.put("id", id);
        myListItem.put("spotId", spotId);
        myListItem.put("siteId", siteId);
        myListItem.put("language", language);
        myListItem.put("refresh", "0");
    }

    /**
     * Registers type "17" under the key meidaId as spelled; a pick of this type goes to the
     * AdStirUnavailable task.
     */
    public final void createAdStir(String mediaId, String spotNo) {
        Log.i("Adprofit", String.format("AdStir library not available."));
        MyListItem myListItem = new MyListItem();
        adItems.put("17", myListItem);
        myListItem.put("meidaId", mediaId);
        myListItem.put("spotNo", spotNo);
    }

    /**
     * Registers type "18", also under the key meidaId; a pick goes to the AdPapri2Unavailable
     * task.
     */
    public final void createAdPapri2(String mediaId, String spotNo) {
        Log.i("Adprofit", String.format("Adpapri2 library not available."));
        MyListItem myListItem = new MyListItem();
        adItems.put("18", myListItem);
        myListItem.put("meidaId", mediaId);
        myListItem.put("spotNo", spotNo);
        myListItem.put("interval", "0");
    }

    /**
     * Registers DFP under type "21" as a banner; without width and height, showDfp uses 320 by 50.
     */
    public final void createDfp(String id) {
        Log.i("Adprofit", String.format("DFP library load OK %s", PublisherAdView.class.toString()));
        MyListItem myListItem = new MyListItem();
        adItems.put("21", myListItem);
        myListItem.put("id", id);
        myListItem.put("adDispType", "BANNER");
    }

    /**
     * Registers Millennial under type "26" as a banner with gender "0" and interval "0", so no
     * refresh handler is created unless millennialInterval is above zero.
     */
    public final void createMillennial(String apid) {
        Log.i("Adprofit", String.format("Millennial library load OK %s", MMAdView.class.toString()));
        MyListItem myListItem = new MyListItem();
        adItems.put("26", myListItem);
        myListItem.put("apid", apid);
        myListItem.put("interval", "0");
        myListItem.put("gender", "0");
        myListItem.put("adDispType", "BANNER");
    }

    /**
     * Registers AppVador under type "44" with testMode "false", which showAppVador parses back
     * with Boolean.valueOf.
     */
    public final void createAppVador(String appId) {
        Log.i("Adprofit", String.format("AppVador library load OK %s", com.appvador.ad.AdView.class.toString()));
        MyListItem myListItem = new MyListItem();
        adItems.put("44", myListItem);
        myListItem.put("appId", appId);
        myListItem.put("testMode", Boolean.toString(false));
    }

    /**
     * Registers web view slot 1 as type "46" with a fixed 320 by 50 dp size. Concatenating with ""
     * turns a null url into the text "null".
     */
    public final void createWebView1(String url, String adDispType) {
        Log.i("Adprofit", String.format("WebView 1 ok"));
        MyListItem myListItem = new MyListItem();
        adItems.put("46", myListItem);
        myListItem.put("url", "" + url);
        myListItem.put("width", "320");
        myListItem.put("height", "50");
        myListItem.put("adDispType", adDispType);
    }

    /**
     * Web view slot 2, type "47"; same fields as slot 1.
     */
    public final void createWebView2(String url, String adDispType) {
        Log.i("Adprofit", String.format("WebView 2 ok"));
        MyListItem myListItem = new MyListItem();
        adItems.put("47", myListItem);
        myListItem.put("url", "" + url);
        myListItem.put("width", "320");
        myListItem.put("height", "50");
        myListItem.put("adDispType", adDispType);
    }

    /**
     * Web view slot 3, type "48".
     */
    public final void createWebView3(String url, String adDispType) {
        Log.i("Adprofit", String.format("WebView 3 ok"));
        MyListItem myListItem = new MyListItem();
        adItems.put("48", myListItem);
        myListItem.put("url", "" + url);
        myListItem.put("width", "320");
        myListItem.put("height", "50");
        myListItem.put("adDispType", adDispType);
    }

    /**
     * Web view slot 4, type "49".
     */
    public final void createWebView4(String url, String adDispType) {
        Log.i("Adprofit", String.format("WebView 4 ok"));
        MyListItem myListItem = new MyListItem();
        adItems.put("49", myListItem);
        myListItem.put("url", "" + url);
        myListItem.put("width", "320");
        myListItem.put("height", "50");
        myListItem.put("adDispType", adDispType);
    }

    /**
     * Web view slot 5, type "50".
     */
    public final void createWebView5(String url, String adDispType) {
        Log.i("Adprofit", String.format("WebView 5 ok"));
        MyListItem myListItem = new MyListItem();
        adItems.put("50", myListItem);
        myListItem.put("url", "" + url);
        myListItem.put("width", "320");
        myListItem.put("height", "50");
        myListItem.put("adDispType", adDispType);
    }

    /**
     * Web view slot 6, type "51".
     */
    public final void createWebView6(String url, String adDispType) {
        Log.i("Adprofit", String.format("WebView 6 ok"));
        MyListItem myListItem = new MyListItem();
        adItems.put("51", myListItem);
        myListItem.put("url", "" + url);
        myListItem.put("width", "320");
        myListItem.put("height", "50");
        myListItem.put("adDispType", adDispType);
    }

    /**
     * Web view slot 7, type "52".
     */
    public final void createWebView7(String url, String adDispType) {
        Log.i("Adprofit", String.format("WebView 7 ok"));
        MyListItem myListItem = new MyListItem();
        adItems.put("52", myListItem);
        myListItem.put("url", "" + url);
        myListItem.put("width", "320");
        myListItem.put("height", "50");
        myListItem.put("adDispType", adDispType);
    }

    /**
     * Web view slot 8, type "53".
     */
    public final void createWebView8(String url, String adDispType) {
        Log.i("Adprofit", String.format("WebView 8 ok"));
        MyListItem myListItem = new MyListItem();
        adItems.put("53", myListItem);
        myListItem.put("url", "" + url);
        myListItem.put("width", "320");
        myListItem.put("height", "50");
        myListItem.put("adDispType", adDispType);
    }

    /**
     * Web view slot 9, type "54".
     */
    public final void createWebView9(String url, String adDispType) {
        Log.i("Adprofit", String.format("WebView 9 ok"));
        MyListItem myListItem = new MyListItem();
        adItems.put("54", myListItem);
        myListItem.put("url", "" + url);
        myListItem.put("width", "320");
        myListItem.put("height", "50");
        myListItem.put("adDispType", adDispType);
    }

    /**
     * Web view slot 10, type "55".
     */
    public final void createWebView10(String url, String adDispType) {
        Log.i("Adprofit", String.format("WebView 10 ok"));
        MyListItem myListItem = new MyListItem();
        adItems.put("55", myListItem);
        myListItem.put("url", "" + url);
        myListItem.put("width", "320");
        myListItem.put("height", "50");
        myListItem.put("adDispType", adDispType);
    }

    /**
     * Clearing the flags first forgives earlier failures and rewinds the priority list, so a fresh
     * call starts from the top of the list.
     */
    public final void showAd(Activity activity, ViewGroup viewgroup) {
        resetAdFlags();
        startAd(activity, viewgroup);
    }

    /**
     * Runs one round: refreshes the config, then either keeps the current ads alive while the
     * screen is locked or picks a type and shows it. Rotation, and some failure paths, call this
     * again. new Handler needs a Looper on the calling thread, so this must run on a Looper
     * thread.
     */
    protected final void startAd(Activity activity, ViewGroup viewgroup) {
        // Shared with all instances because the field is static.
        started = true;
        String startMessage = "startAd " + rotationSeconds;
        // Called every round, so a download that finished since the last round takes effect now.
        refreshAdConfig(activity);
        KeyguardManager keyguardmanager = (KeyguardManager) activity.getSystemService("keyguard");
        // With rotation on and the lock screen up, no new ad is picked: the existing main banners
        // are resumed and the next round is scheduled, so rotation keeps ticking without loading
        // ads.
        if (rotationSeconds > 0 && keyguardmanager != null && keyguardmanager.inKeyguardRestrictedInputMode()) {
            String.format("ignore locked*****************");
            // Only the mainBannerAds holder is resumed in this branch; objects in
            // secondaryBannerAds are left as they are.
            if (mainBannerAds.adMobView != null) {
                mainBannerAds.adMobView.resume();
            }
            if (mainBannerAds.adMob2View != null) {
                mainBannerAds.adMob2View.resume();
            }
            if (mainBannerAds.dfpView != null) {
                mainBannerAds.dfpView.resume();
            }
            if (mainBannerAds.mmRefreshHandler != null) {
                mainBannerAds.mmRefreshHandler.startRefresh();
            }
            if (mainBannerAds.adrouteView != null) {
                mainBannerAds.adrouteView.start();
            }
            if (mainBannerAds.asteriskIcon != null) {
                mainBannerAds.asteriskIcon.resume();
            }
            if (mainBannerAds.imobileIcon != null) {
                mainBannerAds.imobileIcon.resume();
            }
            if (mainBannerAds.gameFeatIcon != null) {
                mainBannerAds.gameFeatIcon.resume();
            }
            if (mainBannerAds.adLantisIcon != null) {
                mainBannerAds.adLantisIcon.resume();
            }
            if (mainBannerAds.nendIcon != null) {
                mainBannerAds.nendIcon.resume();
            }
            if (mainBannerAds.imobileSpotId != null) {
                e.a(mainBannerAds.imobileSpotId);
            }
            if (interstitialAds != null) {
                interstitialAds.resumeImobile();
            }
            if (mainBannerAds.adgView != null) {
                mainBannerAds.adgView.start();
            }
            scheduleNextAd();
        } else {
            // Passing a null container releases the previous round's index-0 banner objects
            // without removing their views.
            clearBannerAds(null, secondaryBannerAds, null);
            // Most banner paths below insert their view at index 0, so this drops the child at
            // that position once two or more are present. Icon mode keeps every child because its
            // icons live inside the existing children.
            if (viewgroup != null && viewgroup.getChildCount() > 1 && !"IS4ICON".equals(adDispType)) {
                viewgroup.removeViewAt(0);
            }
            // A priority list, when one exists for this locale or "*", wins over the weighted
            // pick.
            int adType = nextPriorityAdType();
            selection: {
                if (adType == -1) {
                    // With no registered network, nothing can be shown and the -1 case handles any
                    // pending interstitial.
                    if (adItems.size() <= 0) {
                        Log.i("Adprofit", "request ad NONE");
                        adType = -1;
                    } else {
                        // Each entry is 0 for types that are unregistered or flagged as failed, so
                        // only usable networks share the 100 points after normalizing.
                        float[] adPercentages = {getAdTypePercentage(3), getAdTypePercentage(1),
                                getAdTypePercentage(5), getAdTypePercentage(7), getAdTypePercentage(6),
                                getAdTypePercentage(4), getAdTypePercentage(8), getAdTypePercentage(9),
                                getAdTypePercentage(12), getAdTypePercentage(11), getAdTypePercentage(13),
                                getAdTypePercentage(14), getAdTypePercentage(15), getAdTypePercentage(17),
                                getAdTypePercentage(18), getAdTypePercentage(20), getAdTypePercentage(21),
                                getAdTypePercentage(22), getAdTypePercentage(23), getAdTypePercentage(24),
                                getAdTypePercentage(25), getAdTypePercentage(26), getAdTypePercentage(27),
                                getAdTypePercentage(28), getAdTypePercentage(29), getAdTypePercentage(30),
                                getAdTypePercentage(31), getAdTypePercentage(32), getAdTypePercentage(33),
                                getAdTypePercentage(34), getAdTypePercentage(35), getAdTypePercentage(16),
                                getAdTypePercentage(36), getAdTypePercentage(37), getAdTypePercentage(38),
                                getAdTypePercentage(40), getAdTypePercentage(41), getAdTypePercentage(42),
                                getAdTypePercentage(43), getAdTypePercentage(44), getAdTypePercentage(45),
                                getAdTypePercentage(46), getAdTypePercentage(47), getAdTypePercentage(48),
                                getAdTypePercentage(49), getAdTypePercentage(50), getAdTypePercentage(51),
                                getAdTypePercentage(52), getAdTypePercentage(53), getAdTypePercentage(54),
                                getAdTypePercentage(55), getAdTypePercentage(56), getAdTypePercentage(57),
                                getAdTypePercentage(19), getAdTypePercentage(59), getAdTypePercentage(60),
                                getAdTypePercentage(61), getAdTypePercentage(62), getAdTypePercentage(58),
                                getAdTypePercentage(64)};
                        // scale the enabled percentages so that they add up to 100
                        normalizePercentages(adPercentages);
                        // These locals follow the array positions, not the type codes: position 3
                        // holds type 7 and position 4 holds type 6, so the array and these reads
                        // must change together.
                        float admaker_percentage = adPercentages[0];
                        float admob_percentage = adPercentages[1];
                        float jumptapPercentage = adPercentages[2];
                        float adPapri_percentage = adPercentages[3];
                        float amoad_percentage = adPercentages[4];
                        float nend_percentage = adPercentages[5];
                        float adlantis_percentage = adPercentages[6];
                        float mediba_percentage = adPercentages[7];
                        float imobile_percentage = adPercentages[8];
                        float inmobi_percentage = adPercentages[9];
                        float microAd_percentage = adPercentages[10];
                        float maist_percentage = adPercentages[11];
                        float smartap_percentage = adPercentages[12];
                        float adStir_percentage = adPercentages[13];
                        float adpapri2_percentage = adPercentages[14];
                        float adresult_percentage = adPercentages[15];
                        float dfp_percentage = adPercentages[16];
                        float imobileWeb_percentage = adPercentages[17];
                        float nendweb_percentage = adPercentages[18];
                        float admob2_percentage = adPercentages[19];
                        float amoadWeb_percentage = adPercentages[20];
                        float millennial_percentage = adPercentages[21];
                        float adroute_percentage = adPercentages[22];
                        float drecom_percentage = adPercentages[23];
                        float medibaWeb_percentage = adPercentages[24];
                        float asterisk_percentage = adPercentages[25];
                        float imobileIcon_percentage = adPercentages[26];
                        float gameFeat_percentage = adPercentages[27];
                        float medibaWebIcon_percentage = adPercentages[28];
                        float adLantisIcon_percentage = adPercentages[29];
                        float appc_percentage = adPercentages[30];
                        float appBank_percentage = adPercentages[31];
                        float adstir2_percentage = adPercentages[32];
                        float nendicon_percentage = adPercentages[33];
                        float millennialStatic_percentage = adPercentages[34];
                        float adcrops_percentage = adPercentages[35];
                        float appliPromotion_percentage = adPercentages[36];
                        float smaad_percentage = adPercentages[37];
                        float tapjoy_percentage = adPercentages[38];
                        float appVador_percentage = adPercentages[39];
                        float adgeneration_percentage = adPercentages[40];
                        float webView1Percentage = adPercentages[41];
                        float webView2Percentage = adPercentages[42];
                        float webView3Percentage = adPercentages[43];
                        float webView4Percentage = adPercentages[44];
                        float webView5Percentage = adPercentages[45];
                        float webView6Percentage = adPercentages[46];
                        float webView7Percentage = adPercentages[47];
                        float webView8Percentage = adPercentages[48];
                        float webView9Percentage = adPercentages[49];
                        float webView10Percentage = adPercentages[50];
                        float zucksPercentage = adPercentages[51];
                        float felloPercentage = adPercentages[52];
                        float yad_percentage = adPercentages[53];
                        float chartboost_percent = adPercentages[54];
                        float adcolony_percent = adPercentages[55];
                        float unityAds_percent = adPercentages[56];
                        float appLovin_percent = adPercentages[57];
                        float amazon_percent = adPercentages[58];
                        float iMobileNative_percent = adPercentages[59];
                        adType = -1;
                        // nextFloat returns a value in [0, 1), so the draw lies in [0, 100).
                        float randomValue = 100.0F * new Random().nextFloat();
                        Log.i("Adprofit",
                                String.format("num=%f AdMob=%f Nend=%f AMoAd=%f AdLantis=%f Mediba=%f InMobi=%f i-mobile=%f DFP=%f imobileWeb=%f NendWeb=%f AmoadWeb=%f Millennial=%f MedibaWeb=%f Asterisk=%f imobileIcon=%f GameFeat=%f MedibaWebIcon=%f AdLantisIcon=%f AppC=%f AppBank=%f AdStir2=%f NendIcon=%f MillennialStatic=%f Adcrops=%f AppliPromotion=%f Smaad=%f Tapjoy=%f AppVador=%f AdGeneration=%f WebView1=%f WebView2=%f WebView3=%f WebView4=%f WebView5=%f WebView6=%f WebView7=%f WebView8=%f WebView9=%f WebView10=%f Zucks=%f Fello=%f YAD=%f AdMob2=%f Chartboost=%f AdColony=%f UnityAd=%f AppLovin=%fAmazon=%f imobileNative=%f ",
                                        Float.valueOf(randomValue), Float.valueOf(admob_percentage),
                                        Float.valueOf(nend_percentage), Float.valueOf(amoad_percentage),
                                        Float.valueOf(adlantis_percentage), Float.valueOf(mediba_percentage),
                                        Float.valueOf(inmobi_percentage), Float.valueOf(imobile_percentage),
                                        Float.valueOf(dfp_percentage), Float.valueOf(imobileWeb_percentage),
                                        Float.valueOf(nendweb_percentage), Float.valueOf(amoadWeb_percentage),
                                        Float.valueOf(millennial_percentage), Float.valueOf(medibaWeb_percentage),
                                        Float.valueOf(asterisk_percentage), Float.valueOf(imobileIcon_percentage),
                                        Float.valueOf(gameFeat_percentage), Float.valueOf(medibaWebIcon_percentage),
                                        Float.valueOf(adLantisIcon_percentage), Float.valueOf(appc_percentage),
                                        Float.valueOf(appBank_percentage), Float.valueOf(adstir2_percentage),
                                        Float.valueOf(nendicon_percentage), Float.valueOf(millennialStatic_percentage),
                                        Float.valueOf(adcrops_percentage), Float.valueOf(appliPromotion_percentage),
                                        Float.valueOf(smaad_percentage), Float.valueOf(tapjoy_percentage),
                                        Float.valueOf(appVador_percentage), Float.valueOf(adgeneration_percentage),
                                        Float.valueOf(webView1Percentage), Float.valueOf(webView2Percentage),
                                        Float.valueOf(webView3Percentage), Float.valueOf(webView4Percentage),
                                        Float.valueOf(webView5Percentage), Float.valueOf(webView6Percentage),
                                        Float.valueOf(webView7Percentage), Float.valueOf(webView8Percentage),
                                        Float.valueOf(webView9Percentage), Float.valueOf(webView10Percentage),
                                        Float.valueOf(zucksPercentage), Float.valueOf(felloPercentage),
                                        Float.valueOf(yad_percentage), Float.valueOf(admob2_percentage),
                                        Float.valueOf(chartboost_percent), Float.valueOf(adcolony_percent),
                                        Float.valueOf(unityAds_percent), Float.valueOf(appLovin_percent),
                                        Float.valueOf(amazon_percent), Float.valueOf(iMobileNative_percent)));
                        // pick the ad type whose cumulative range contains the random value
                        float total = 0.0F;
                        // Each positive share extends a running total, and the first total above
                        // the draw wins. With AdMob at 60 and nend at 40 after normalizing, a draw
                        // of 72.5 misses AdMob's 60 and falls under nend's total of 100.
                        if (admaker_percentage > 0.0F) {
                            total = 0.0F + admaker_percentage;
                            if (randomValue < total) {
                                adType = 3;
                                Log.i("Adprofit", "request ad AdMaker " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (admob_percentage > 0.0F) {
                            total += admob_percentage;
                            if (randomValue < total) {
                                adType = 1;
                                Log.i("Adprofit", "request ad AdMob " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (jumptapPercentage > 0.0F) {
                            total += jumptapPercentage;
                            if (randomValue < total) {
                                adType = 5;
                                Log.i("Adprofit", "request ad Jumptap " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (adPapri_percentage > 0.0F) {
                            total += adPapri_percentage;
                            if (randomValue < total) {
                                adType = 7;
                                Log.i("Adprofit", "request ad AdPapri " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (amoad_percentage > 0.0F) {
                            total += amoad_percentage;
                            if (randomValue < total) {
                                adType = 6;
                                Log.i("Adprofit", "request ad AmoAd " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (nend_percentage > 0.0F) {
                            total += nend_percentage;
                            if (randomValue < total) {
                                adType = 4;
                                Log.i("Adprofit", "request ad Nend " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (adlantis_percentage > 0.0F) {
                            total += adlantis_percentage;
                            if (randomValue < total) {
                                adType = 8;
                                Log.i("Adprofit", "request ad AdLantis " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (mediba_percentage > 0.0F) {
                            total += mediba_percentage;
                            if (randomValue < total) {
                                adType = 9;
                                Log.i("Adprofit", "request ad Mediba " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (imobile_percentage > 0.0F) {
                            total += imobile_percentage;
                            if (randomValue < total) {
                                adType = 12;
                                Log.i("Adprofit", "request ad i-mobile " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (inmobi_percentage > 0.0F) {
                            total += inmobi_percentage;
                            if (randomValue < total) {
                                adType = 11;
                                Log.i("Adprofit", "request ad InMobi " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (microAd_percentage > 0.0F) {
                            total += microAd_percentage;
                            if (randomValue < total) {
                                adType = 13;
                                Log.i("Adprofit", "request ad MicroAd " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (maist_percentage > 0.0F) {
                            total += maist_percentage;
                            if (randomValue < total) {
                                adType = 14;
                                Log.i("Adprofit", "request ad Maist " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (smartap_percentage > 0.0F) {
                            total += smartap_percentage;
                            if (randomValue < total) {
                                adType = 15;
                                Log.i("Adprofit", "request ad SmarTap " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (adStir_percentage > 0.0F) {
                            total += adStir_percentage;
                            if (randomValue < total) {
                                adType = 17;
                                Log.i("Adprofit", "request ad AdStir " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (adpapri2_percentage > 0.0F) {
                            total += adpapri2_percentage;
                            if (randomValue < total) {
                                adType = 18;
                                Log.i("Adprofit", "request ad AdPapri2 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (adresult_percentage > 0.0F) {
                            total += adresult_percentage;
                            if (randomValue < total) {
                                adType = 20;
                                Log.i("Adprofit", "request ad AdResult " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (dfp_percentage > 0.0F) {
                            total += dfp_percentage;
                            if (randomValue < total) {
                                adType = 21;
                                Log.i("Adprofit", "request ad DFP " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (imobileWeb_percentage > 0.0F) {
                            total += imobileWeb_percentage;
                            if (randomValue < total) {
                                adType = 22;
                                Log.i("Adprofit", "request ad imobileWeb " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (nendweb_percentage > 0.0F) {
                            total += nendweb_percentage;
                            if (randomValue < total) {
                                adType = 23;
                                Log.i("Adprofit", "request ad Nend Web " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (admob2_percentage > 0.0F) {
                            total += admob2_percentage;
                            if (randomValue < total) {
                                adType = 24;
                                Log.i("Adprofit", "request ad Admob 2 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (amoadWeb_percentage > 0.0F) {
                            total += amoadWeb_percentage;
                            if (randomValue < total) {
                                adType = 25;
                                Log.i("Adprofit", "request ad Amoad Web " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (millennial_percentage > 0.0F) {
                            total += millennial_percentage;
                            if (randomValue < total) {
                                adType = 26;
                                Log.i("Adprofit", "request ad Millennial " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (adroute_percentage > 0.0F) {
                            total += adroute_percentage;
                            if (randomValue < total) {
                                adType = 27;
                                Log.i("Adprofit", "request ad ADroute " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (drecom_percentage > 0.0F) {
                            total += drecom_percentage;
                            if (randomValue < total) {
                                adType = 28;
                                Log.i("Adprofit", "request ad Drecom " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (medibaWeb_percentage > 0.0F) {
                            total += medibaWeb_percentage;
                            if (randomValue < total) {
                                adType = 29;
                                Log.i("Adprofit", "request ad Mediba Web " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (asterisk_percentage > 0.0F) {
                            total += asterisk_percentage;
                            if (randomValue < total) {
                                adType = 30;
                                Log.i("Adprofit", "request ad asterisk " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (imobileIcon_percentage > 0.0F) {
                            total += imobileIcon_percentage;
                            if (randomValue < total) {
                                adType = 31;
                                Log.i("Adprofit", "request ad imobileIcon " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (gameFeat_percentage > 0.0F) {
                            total += gameFeat_percentage;
                            if (randomValue < total) {
                                adType = 32;
                                Log.i("Adprofit", "request ad GameFeat " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (medibaWebIcon_percentage > 0.0F) {
                            total += medibaWebIcon_percentage;
                            if (randomValue < total) {
                                adType = 33;
                                Log.i("Adprofit", "request ad MedibaWebIcon " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (adLantisIcon_percentage > 0.0F) {
                            total += adLantisIcon_percentage;
                            if (randomValue < total) {
                                adType = 34;
                                Log.i("Adprofit", "request ad AdLantisIcon " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (appc_percentage > 0.0F) {
                            total += appc_percentage;
                            if (randomValue < total) {
                                adType = 35;
                                Log.i("Adprofit", "request ad AppC " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (appBank_percentage > 0.0F) {
                            total += appBank_percentage;
                            if (randomValue < total) {
                                adType = 16;
                                Log.i("Adprofit", "request ad AppBank " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (adstir2_percentage > 0.0F) {
                            total += adstir2_percentage;
                            if (randomValue < total) {
                                adType = 36;
                                Log.i("Adprofit", "request ad AdStir2(AdStirWeb) " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (nendicon_percentage > 0.0F) {
                            total += nendicon_percentage;
                            if (randomValue < total) {
                                adType = 37;
                                Log.i("Adprofit", "request ad NendIcon " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (millennialStatic_percentage > 0.0F) {
                            total += millennialStatic_percentage;
                            if (randomValue < total) {
                                adType = 38;
                                Log.i("Adprofit", "request ad Millennial(static) " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (adcrops_percentage > 0.0F) {
                            total += adcrops_percentage;
                            if (randomValue < total) {
                                adType = 40;
                                Log.i("Adprofit", "request ad Adcrops " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (appliPromotion_percentage > 0.0F) {
                            total += appliPromotion_percentage;
                            if (randomValue < total) {
                                adType = 41;
                                Log.i("Adprofit", "request ad AppliPromotion " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (smaad_percentage > 0.0F) {
                            total += smaad_percentage;
                            if (randomValue < total) {
                                adType = 42;
                                Log.i("Adprofit", "request ad Smaad " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (tapjoy_percentage > 0.0F) {
                            total += tapjoy_percentage;
                            if (randomValue < total) {
                                adType = 43;
                                Log.i("Adprofit", "request ad Tapjoy " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (appVador_percentage > 0.0F) {
                            total += appVador_percentage;
                            // AppVador's test allows 0.1 beyond its running total, so a draw up to
                            // 0.1 past its range still picks it and takes that slice from the next
                            // network.
                            if (randomValue < 0.1F + total) {
                                adType = 44;
                                Log.i("Adprofit", "request ad AppVador " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (adgeneration_percentage > 0.0F) {
                            total += adgeneration_percentage;
                            if (randomValue < total) {
                                adType = 45;
                                Log.i("Adprofit", "request ad AdGeneration " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (webView1Percentage > 0.0F) {
                            total += webView1Percentage;
                            if (randomValue < total) {
                                adType = 46;
                                Log.i("Adprofit", "request ad WebView 1 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (webView2Percentage > 0.0F) {
                            total += webView2Percentage;
                            if (randomValue < total) {
                                adType = 47;
                                Log.i("Adprofit", "request ad WebView 2 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (webView3Percentage > 0.0F) {
                            total += webView3Percentage;
                            if (randomValue < total) {
                                adType = 48;
                                Log.i("Adprofit", "request ad WebView 3 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (webView4Percentage > 0.0F) {
                            total += webView4Percentage;
                            if (randomValue < total) {
                                adType = 49;
                                Log.i("Adprofit", "request ad WebView 4 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (webView5Percentage > 0.0F) {
                            total += webView5Percentage;
                            if (randomValue < total) {
                                adType = 50;
                                Log.i("Adprofit", "request ad WebView 5 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (webView6Percentage > 0.0F) {
                            total += webView6Percentage;
                            if (randomValue < total) {
                                adType = 51;
                                Log.i("Adprofit", "request ad WebView 6 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (webView7Percentage > 0.0F) {
                            total += webView7Percentage;
                            if (randomValue < total) {
                                adType = 52;
                                Log.i("Adprofit", "request ad WebView 7 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (webView8Percentage > 0.0F) {
                            total += webView8Percentage;
                            if (randomValue < total) {
                                adType = 53;
                                Log.i("Adprofit", "request ad WebView 8 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (webView9Percentage > 0.0F) {
                            total += webView9Percentage;
                            if (randomValue < total) {
                                adType = 54;
                                Log.i("Adprofit", "request ad WebView 9 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (webView10Percentage > 0.0F) {
                            total += webView10Percentage;
                            if (randomValue < total) {
                                adType = 55;
                                Log.i("Adprofit", "request ad WebView 10 " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (zucksPercentage > 0.0F) {
                            total += zucksPercentage;
                            if (randomValue < total) {
                                adType = 56;
                                Log.i("Adprofit", "request ad Zucks " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (felloPercentage > 0.0F) {
                            total += felloPercentage;
                            if (randomValue < total) {
                                adType = 57;
                                Log.i("Adprofit", "request ad Fello " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (yad_percentage > 0.0F) {
                            total += yad_percentage;
                            if (randomValue < total) {
                                adType = 19;
                                Log.i("Adprofit", "request ad yad " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (chartboost_percent > 0.0F) {
                            total += chartboost_percent;
                            if (randomValue < total) {
                                adType = 59;
                                Log.i("Adprofit", "request ad Chartboost " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (adcolony_percent > 0.0F) {
                            total += adcolony_percent;
                            if (randomValue < total) {
                                adType = 60;
                                Log.i("Adprofit", "request ad AdColony " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (unityAds_percent > 0.0F) {
                            total += unityAds_percent;
                            if (randomValue < total) {
                                adType = 61;
                                Log.i("Adprofit", "request ad UnityAd " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (appLovin_percent > 0.0F) {
                            total += appLovin_percent;
                            if (randomValue < total) {
                                adType = 62;
                                Log.i("Adprofit", "request ad AppLovin " + prefsSuffix);
                                break selection;
                            }
                        }
                        if (amazon_percent > 0.0F) {
                            total += amazon_percent;
                            if (randomValue < total) {
                                adType = 58;
                                Log.i("Adprofit", "request ad Amazon " + prefsSuffix);
                                break selection;
                            }
                        }
                        // The last entry allows 0.1 of slack so that float rounding, such as a
                        // total of 99.99 against a draw of 99.995, still lands on a network when
                        // this share is positive.
                        if (iMobileNative_percent > 0.0F && randomValue < total + iMobileNative_percent + 0.1F) {
                            adType = 64;
                            Log.i("Adprofit", "request ad Imobile native " + prefsSuffix);
                        } else {
                            // Reached when every share is zero or the draw falls past the last
                            // total; clearing the flags lets the next round start with all
                            // networks again.
                            Log.i("Adprofit", "request ad NONE 2 " + prefsSuffix);
                            resetAdFlags();
                        }
                    }
                }
            }
            // Recorded before the offline check, which can override it to -1.
            lastAdType = adType;
            // Offline interstitial setups skip the network and go to the -1 case.
            if ("INTERSTITIAL".equals(adDispType) && MyHelpers.getNetworkStatus(activity) == MyHelpers.NetworkStatus.NO_CONNECTION) {
                adType = -1;
                lastAdType = -1;
            }
            String.format("random AD %d*********************", Integer.valueOf(adType));
            // A type can only be chosen when isAdTypeEnabled accepted it, so the adItems.get calls
            // in the cases below always find an entry.
            switch (adType) {
                case -1:
                    showPendingInterstitial(activity, viewgroup);
                    break;
                case 1:
                    showAdMob(activity, viewgroup);
                    break;
                case 3:
                    {
                        // Posted through a new Handler on the current thread, which is why startAd
                        // needs a Looper.
                        new Handler().post(new Adprofit$AdMakerUnavailable(this, activity, viewgroup));
                        break;
                    }
                case 4:
                    showNend(activity, viewgroup);
                    break;
                case 5:
                    // These networks only post a task on the UI thread; the task classes decide
                    // what happens next.
                    activity.runOnUiThread(new Adprofit$JumptapUnavailable(this, activity, viewgroup));
                    break;
                case 6:
                    showAmoAd(activity, viewgroup);
                    break;
                case 7:
                    activity.runOnUiThread(new Adprofit$AdPapriUnavailable(this, activity, viewgroup));
                    break;
                case 8:
                    {
                        // AdLantis has two modes chosen by the item's adDispType: an interstitial
                        // with a listener, or a 320 by 50 dp banner.
                        MyListItem myListItem = (MyListItem) adItems.get("8");
                        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
                            interstitialAds.adLantisInterstitial = new as(activity, myListItem.get("publisherId"));
                            interstitialAds.adLantisInterstitial.a(new Adprofit$MyAdLantisInterstitialListener(this, activity));
                            // The interstitial is shown right away only when a show was requested
                            // and nothing is on screen; the request is consumed and the shared
                            // lastShownTime is stamped.
                            if (interstitialAds.showRequested && !interstitialAds.showing) {
                                interstitialAds.showRequested = false;
                                Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
                                interstitialAds.adLantisInterstitial.a();
                            }
                            break;
                        }
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // The item interval applies unless adlantisInterval is above zero.
                        int interval = Integer.valueOf(myListItem.get("interval"));
                        if (adlantisInterval > 0) {
                            interval = adlantisInterval;
                        }
                        AdlantisView adlantisView = new AdlantisView(activity.getApplicationContext());
                        String publisherId = myListItem.get("publisherId");
                        if (publisherId != null) {
                            adlantisView.a(publisherId);
                        }
                        if (interval > 0) {
                            // The interval is given in seconds and passed multiplied by 1000, so
                            // 30 becomes 30000; zero or less passes nothing.
                            adlantisView.a(interval * 1000);
                        }
                        adlantisView.a(new Adprofit$MyAdLantisListener(this, activity, viewgroup, adlantisView));
                        // Sizes are in dp and scaled by the screen density, so a density of 2.0
                        // gives 640 by 100 pixels.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320.0F * displayMetrics.density),
                                (int) (displayMetrics.density * 50.0F));
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        viewgroup.addView(adlantisView, 0, params);
                        break;
                    }
                case 9:
                    activity.runOnUiThread(new Adprofit$MedibaUnavailable(this, activity, viewgroup));
                    break;
                case 11:
                    showInMobi(activity, viewgroup);
                    break;
                case 12:
                    {
                        // i-mobile has an interstitial mode, which shows at once when requested,
                        // and a banner mode, which builds a view sized from the item.
                        MyListItem myListItem = (MyListItem) adItems.get("12");
                        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
                            String publisherId = myListItem.get("publiserId");
                            String mediaId = myListItem.get("mediaId");
                            String spotId = myListItem.get("spotId");
                            // Recording the spot id lets syncInterstitialState treat i-mobile as a
                            // loaded interstitial, for both the saved copy and the failure
                            // marking.
                            interstitialAds.imobileSpotId = spotId;
                            e.a(spotId, new Adprofit$MyImobileInterstitialListener(this, activity));
                            boolean loaded = e.b(spotId);
                            String loadedMessage = "createInterstitialImobile loaded " + loaded;
                            // When the loaded check is false, the spot id is cleared, type 12 is
                            // flagged as failed and a StartNextAd task is posted so another
                            // network gets the slot.
                            if (!loaded) {
                                e.a(activity, publisherId, mediaId, spotId);
                                e.a(spotId);
                                interstitialAds.imobileSpotId = null;
                                imobileFailed = true;
                                activity.runOnUiThread(new Adprofit$StartNextAd(this, activity));
                                break;
                            }
                            // After a show, syncInterstitialState moves the current interstitial
                            // objects into savedInterstitialAds and resets all failure flags.
                            if (interstitialAds.showRequested && !interstitialAds.showing) {
                                // After a successful show, the current interstitial objects move
                                // to the saved holder and the flags reset before the next round is
                                // started.
                                interstitialAds.showRequested = false;
                                Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
                                e.a(activity, spotId);
                                syncInterstitialState(false);
                                activity.runOnUiThread(new Adprofit$StartNextAd(this, activity));
                            }
                            break;
                        }
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        String publisherId = myListItem.get("publiserId");
                        String mediaId = myListItem.get("mediaId");
                        String spotId = myListItem.get("spotId");
                        // Kept in the index-0 holder, so the next round's clearBannerAds drops the
                        // spot id.
                        secondaryBannerAds.imobileSpotId = spotId;
                        int width;
                        int height;
                        // Both width and height must be present to replace the 320 by 50 dp
                        // default.
                        if (myListItem.get("width") != null && myListItem.get("height") != null) {
                            width = Integer.valueOf(myListItem.get("width"));
                            height = Integer.valueOf(myListItem.get("height"));
                        } else {
                            width = 320;
                            height = 50;
                        }
                        Adprofit$MyImobileView imobileView = new Adprofit$MyImobileView(activity.getApplicationContext());
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * displayMetrics.density),
                                (int) (height * displayMetrics.density));
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        viewgroup.addView(imobileView, 0, params);
                        e.b(activity, publisherId, mediaId, spotId);
                        e.a(spotId, new Adprofit$MyImobileListener(this, activity, viewgroup, imobileView));
                        e.a(spotId);
                        e.a(activity, spotId, imobileView);
                        // Clearing the flags here rewinds the priority list, so the next round
                        // starts at its top.
                        resetAdFlags();
                        break;
                    }
                case 13:
                    showMicroAd(activity, viewgroup);
                    break;
                case 14:
                    showMaist(activity, viewgroup);
                    break;
                case 15:
                    activity.runOnUiThread(new Adprofit$SmartapUnavailable(this, activity, viewgroup));
                    break;
                case 16:
                    showAppBank(activity, viewgroup);
                    break;
                case 17:
                    activity.runOnUiThread(new Adprofit$AdStirUnavailable(this, activity, viewgroup));
                    break;
                case 18:
                    activity.runOnUiThread(new Adprofit$AdPapri2Unavailable(this, activity, viewgroup));
                    break;
                case 19:
                    showYahooAd(activity, viewgroup);
                    break;
                case 20:
                    activity.runOnUiThread(new Adprofit$AdResultUnavailable(this, activity, viewgroup));
                    break;
                case 21:
                    showDfp(activity, viewgroup);
                    break;
                case 22:
                    showImobileWeb(activity, viewgroup);
                    break;
                case 23:
                    showNendWeb(activity, viewgroup);
                    break;
                case 24:
                    showAdMob2(activity, viewgroup);
                    break;
                case 25:
                    showAmoAdWeb(activity, viewgroup);
                    break;
                case 26:
                    showMillennial(activity, viewgroup);
                    break;
                case 27:
                    showAdroute(activity, viewgroup);
                    break;
                case 28:
                    activity.runOnUiThread(new Adprofit$DrecomUnavailable(this, activity, viewgroup));
                    break;
                case 29:
                    showMedibaWeb(activity, viewgroup);
                    break;
                case 30:
                    showAsterisk(activity, viewgroup);
                    break;
                case 31:
                    showImobileIcon(activity, viewgroup);
                    break;
                case 32:
                    showGameFeat(activity, viewgroup);
                    break;
                case 33:
                    showMedibaWebIcon(activity, viewgroup);
                    break;
                case 34:
                    showAdLantisIcon(activity, viewgroup);
                    break;
                case 35:
                    {
                        adItems.get("35");
                        break;
                    }
                case 36:
                    showAdStir2(activity, viewgroup);
                    break;
                case 37:
                    showNendIcon(activity, viewgroup);
                    break;
                case 38:
                    showMillennialStatic(activity);
                    break;
                case 44:
                    showAppVador(activity, viewgroup);
                    break;
                case 45:
                    showAdGeneration(activity, viewgroup);
                    break;
                case 46:
                    showWebView1(activity, viewgroup);
                    break;
                case 47:
                    showWebView2(activity, viewgroup);
                    break;
                case 48:
                    showWebView3(activity, viewgroup);
                    break;
                case 49:
                    showWebView4(activity, viewgroup);
                    break;
                case 50:
                    showWebView5(activity, viewgroup);
                    break;
                case 51:
                    showWebView6(activity, viewgroup);
                    break;
                case 52:
                    showWebView7(activity, viewgroup);
                    break;
                case 53:
                    showWebView8(activity, viewgroup);
                    break;
                case 54:
                    showWebView9(activity, viewgroup);
                    break;
                case 55:
                    showWebView10(activity, viewgroup);
                    break;
                case 56:
                    showZucks(activity, viewgroup);
                    break;
                case 57:
                    showFello(activity);
                    break;
                case 58:
                    showAmazon(activity, viewgroup);
                    break;
                case 59:
                    showChartboost(activity);
                    break;
                case 60:
                    showAdColony(activity);
                    break;
                case 61:
                    showUnityAds(activity);
                    break;
                case 62:
                    showAppLovin(activity);
                    break;
                case 64:
                    showImobileNative(activity, viewgroup);
                    break;
                default:
                    break;
            }
            // Only the suffix-free instance records where it last showed, and weak references keep
            // the activity and container collectable.
            if (prefsSuffix.equals("")) {
                if (prevAdParams == null) {
                    prevAdParams = new Adprofit$AdObjectParams();
                }
                prevAdParams.activityRef = new WeakReference<>(activity);
                prevAdParams.groupRef = new WeakReference<>(viewgroup);
            }
            // Each round schedules the next, so rotation continues until pauseAds removes the
            // pending task or rotationSeconds is no longer above zero.
            if (rotationSeconds > 0) {
                scheduleNextAd();
            }
        }
    }

    /**
     * Releases each SDK object held in bannerAds and nulls its field, then, when a container is
     * given, removes its children, optionally keeping one.
     */
    static void clearBannerAds(ViewGroup viewgroup, Adprofit$BannerAds bannerAds, ViewGroup keepView) {
        int index = 0;
        // A NullPointerException from any release skips the remaining releases in this block; the
        // view cleanup below still runs.
        try {
            if (bannerAds.mmRefreshHandler != null) {
                bannerAds.mmRefreshHandler.stopRefresh();
                bannerAds.mmRefreshHandler = null;
            }
            if (bannerAds.adrouteView != null) {
                bannerAds.adrouteView.destroy();
                bannerAds.adrouteView = null;
            }
            // The icon container's children are released before the icon holder is cleared, and
            // the container reference is dropped so it is not touched twice.
            if (bannerAds.asteriskIcon != null) {
                clearIconAds(bannerAds.asteriskContainer);
                bannerAds.asteriskContainer = null;
                bannerAds.asteriskIcon.clear();
                bannerAds.asteriskIcon = null;
            }
            if (bannerAds.imobileIcon != null) {
                bannerAds.imobileIcon.clear();
                bannerAds.imobileIcon = null;
            }
            if (bannerAds.gameFeatIcon != null) {
                bannerAds.gameFeatIcon.clear();
                bannerAds.gameFeatIcon = null;
            }
            if (bannerAds.adLantisIcon != null) {
                bannerAds.adLantisIcon.clear();
                bannerAds.adLantisIcon = null;
            }
            if (bannerAds.inMobiBanner != null) {
                bannerAds.inMobiBanner.stopLoading();
                bannerAds.inMobiBanner.setIMBannerListener(null);
                bannerAds.inMobiBanner = null;
            }
            if (bannerAds.adMobView != null) {
                bannerAds.adMobView.setAdListener(null);
                bannerAds.adMobView.destroy();
                bannerAds.adMobView = null;
            }
            if (bannerAds.adMob2View != null) {
                bannerAds.adMob2View.setAdListener(null);
                bannerAds.adMob2View.destroy();
                bannerAds.adMob2View = null;
            }
            if (bannerAds.dfpView != null) {
                bannerAds.dfpView.setAdListener(null);
                bannerAds.dfpView.destroy();
                bannerAds.dfpView = null;
            }
            if (bannerAds.nendIcon != null) {
                bannerAds.nendIcon.clear();
                bannerAds.nendIcon = null;
            }
            if (bannerAds.appVadorView != null) {
                bannerAds.appVadorView.b();
                bannerAds.appVadorView = null;
            }
            if (bannerAds.imobileSpotId != null) {
                bannerAds.imobileSpotId = null;
            }
            if (bannerAds.fluctView != null) {
                bannerAds.fluctView.a();
                bannerAds.fluctView = null;
            }
            if (bannerAds.adgView != null) {
                bannerAds.adgView.setAdListener(null);
                bannerAds.adgView.destroyAdView();
                bannerAds.adgView = null;
            }
            if (bannerAds.yjAdView != null) {
                bannerAds.yjAdView.destroy();
                bannerAds.yjAdView = null;
            }
            if (bannerAds.amazonAdLayout != null) {
                bannerAds.amazonAdLayout.destroy();
                bannerAds.amazonAdLayout = null;
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        // With a null container, only the SDK objects were released and the views stay in place.
        if (viewgroup != null) {
            // With a view to keep, every other child is removed and released.
            if (keepView != null) {
                int childCount = viewgroup.getChildCount();
                ArrayList removeList = new ArrayList<>();
                // Children are collected first because removing them while indexing would shift
                // the positions still to visit.
                for (; index < childCount; index++) {
                    View child = viewgroup.getChildAt(index);
                    if (child != keepView) {
                        removeList.add(child);
                    }
                }
                for (View view : (ArrayList<View>) removeList) {
                    viewgroup.removeView(view);
                    MyHelpers.releaseView(view);
                }
                return;
            }
            // Without a view to keep, each child is released and then all are removed in one call.
            int childCount = viewgroup.getChildCount();
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                MyHelpers.releaseView(viewgroup.getChildAt(childIndex));
            }
            viewgroup.removeAllViews();
            return;
        }
    }

    /**
     * Releases the icon views inside a container without removing them; clearBannerAds and
     * showAsterisk call this on the asterisk container.
     */
    static void clearIconAds(ViewGroup viewgroup) {
        if (viewgroup != null) {
            int childCount = viewgroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                AdprofitIconAd.releaseIconView(viewgroup.getChildAt(index));
            }
            return;
        }
    }

    /**
     * Posts the next rotation round after rotationSeconds seconds, replacing the shared
     * rotationRunnable reference.
     */
    private void scheduleNextAd() {
        rotationPaused = false;
        if (handler == null) {
            // The Handler binds to the Looper of the thread making the first call, and every later
            // rotation runs there.
            handler = new Handler();
        }
        rotationRunnable = new Adprofit$RotationTask(this);
        // The long literal keeps the multiplication in long arithmetic, so 30 seconds becomes a
        // delay of 30000 ms.
        handler.postDelayed(rotationRunnable, rotationSeconds * 1000L);
    }

    /**
     * Returns the next usable type from the priority list for the device locale, or -1 when there
     * is no list or it is used up.
     */
    private int nextPriorityAdType() {
        while (priorityMap != null) {
            String locale = Locale.getDefault().toString();
            // The exact locale string is tried first, such as "ja_JP"; a missing or empty list
            // falls back to the "*" list.
            String[] priorities = (String[]) priorityMap.get(locale);
            if (priorities == null || priorities.length <= 0) {
                priorities = (String[]) priorityMap.get("*");
            }
            // The loop ends without a pick once priorityIndex passes the end of the list;
            // resetAdFlags rewinds it.
            if (priorities == null || this.priorityIndex >= priorities.length) {
                break;
            }
            Log.i("Adprofit", "ad priority " + this.priorityIndex);
            String priorityKey = priorities[this.priorityIndex];
            // The index advances before the entry is parsed, so an unusable entry is never tried
            // twice in the same pass.
            this.priorityIndex++;
            try {
                int adType = Integer.valueOf(resolveAdKey(priorityKey));
                // A registered type that is flagged as failed, or an unregistered type, makes the
                // method try the next entry through recursion.
                if (!isAdTypeEnabled(adType)) {
                    Log.i("Adprofit", "ad priority error invalid ad type=" + adType);
                    return nextPriorityAdType();
                }
                Log.i("Adprofit", String.format("request ad %s %s", priorityKey, prefsSuffix));
                return adType;
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                Log.i("Adprofit", "ad priority error invalid name=" + priorityKey);
            }
        }
        return -1;
    }

    /**
     * Scales the positive shares in place so they add up to 100, leaving zero and negative entries
     * unchanged.
     */
    private static void normalizePercentages(float[] percentages) {
        int enabledCount = 0;
        float sum = 0.0F;
        for (float percentage : percentages) {
            // The sum includes negative entries, such as a -1 default, while only positive entries
            // are counted and scaled.
            sum += percentage;
            if (percentage > 0.0F) {
                enabledCount++;
            }
        }
        if (enabledCount > 0) {
            // Each positive share grows by its portion of the gap to 100: shares 20 and 30 sum to
            // 50, leaving a remainder of 50, so they become 40 and 60.
            float remainder = 100.0F - sum;
            int maxIndex = 0;
            float newSum = 0.0F;
            float maxValue = 0.0F;
            for (int index = 0; index < percentages.length; index++) {
                if (percentages[index] > 0.0F) {
                    percentages[index] += percentages[index] * remainder / sum;
                    // A share that the scaling pushes below zero is clamped to 0, so it is never
                    // picked.
                    if (percentages[index] < 0.0F) {
                        percentages[index] = 0.0F;
                    }
                    newSum += percentages[index];
                    if (maxValue < percentages[index]) {
                        maxValue = percentages[index];
                        maxIndex = index;
                    }
                }
            }
            // put the rounding difference on the largest share
            if (newSum != 100.0F) {
                percentages[maxIndex] += 100.0F - newSum;
            }
            return;
        }
    }

    /**
     * A type is usable when it has a non-empty registered item and its failure flag is not set.
     */
    private boolean isAdTypeEnabled(int adType) {
        String key = "" + adType;
        MyListItem myListItem = (MyListItem) adItems.get(key);
        boolean enabled;
        if (myListItem != null && myListItem.size() > 0) {
            // Types with no case here count as usable once they are registered.
            switch (adType) {
                case 1:
                    if (adMobFailed) {
                        return false;
                    }
                    break;
                case 3:
                    if (adMakerFailed) {
                        return false;
                    }
                    break;
                case 4:
                    if (nendFailed) {
                        return false;
                    }
                    break;
                case 5:
                    if (jumptapFailed) {
                        return false;
                    }
                    break;
                case 6:
                    if (amoAdFailed) {
                        return false;
                    }
                    break;
                case 7:
                    if (adPapriFailed) {
                        return false;
                    }
                    break;
                case 8:
                    if (adLantisFailed) {
                        return false;
                    }
                    break;
                case 9:
                    if (medibaFailed) {
                        return false;
                    }
                    break;
                case 11:
                    if (inMobiFailed) {
                        return false;
                    }
                    break;
                case 12:
                    if (imobileFailed) {
                        return false;
                    }
                    break;
                case 13:
                    if (microAdFailed) {
                        return false;
                    }
                    break;
                case 14:
                    if (maistFailed) {
                        return false;
                    }
                    break;
                case 15:
                    if (smartapFailed) {
                        return false;
                    }
                    break;
                case 16:
                    if (appBankFailed) {
                        return false;
                    }
                    break;
                case 17:
                    if (adStirFailed) {
                        return false;
                    }
                    break;
                case 18:
                    if (adPapri2Failed) {
                        return false;
                    }
                    break;
                case 19:
                    if (yadFailed) {
                        return false;
                    }
                    break;
                case 20:
                    if (adResultFailed) {
                        return false;
                    }
                    break;
                case 21:
                    if (dfpFailed) {
                        return false;
                    }
                    break;
                case 22:
                    if (imobileWebFailed) {
                        return false;
                    }
                    break;
                case 23:
                    if (nendWebFailed) {
                        return false;
                    }
                    break;
                case 24:
                    if (adMob2Failed) {
                        return false;
                    }
                    break;
                case 25:
                    if (amoadWebFailed) {
                        return false;
                    }
                    break;
                case 26:
                    if (millennialFailed) {
                        return false;
                    }
                    break;
                case 27:
                    if (adrouteFailed) {
                        return false;
                    }
                    break;
                case 28:
                    if (drecomFailed) {
                        return false;
                    }
                    break;
                case 29:
                    if (medibaWebFailed) {
                        return false;
                    }
                    break;
                case 30:
                    if (asteriskFailed) {
                        return false;
                    }
                    break;
                case 31:
                    if (imobileIconFailed) {
                        return false;
                    }
                    break;
                case 32:
                    if (gameFeatFailed) {
                        return false;
                    }
                    break;
                case 33:
                    if (medibaWebIconFailed) {
                        return false;
                    }
                    break;
                case 34:
                    if (adLantisIconFailed) {
                        return false;
                    }
                    break;
                case 35:
                    if (appCFailed) {
                        return false;
                    }
                    break;
                case 36:
                    if (adStir2Failed) {
                        return false;
                    }
                    break;
                case 37:
                    if (nendIconFailed) {
                        return false;
                    }
                    break;
                case 38:
                    if (millennialStaticFailed) {
                        return false;
                    }
                    break;
                case 44:
                    if (appVadorFailed) {
                        return false;
                    }
                    break;
                case 45:
                    if (adGenerationFailed) {
                        return false;
                    }
                    break;
                case 46:
                    if (webView1Failed) {
                        return false;
                    }
                    break;
                case 47:
                    if (webView2Failed) {
                        return false;
                    }
                    break;
                case 48:
                    if (webView3Failed) {
                        return false;
                    }
                    break;
                case 49:
                    if (webView4Failed) {
                        return false;
                    }
                    break;
                case 50:
                    if (webView5Failed) {
                        return false;
                    }
                    break;
                case 51:
                    if (webView6Failed) {
                        return false;
                    }
                    break;
                case 52:
                    if (webView7Failed) {
                        return false;
                    }
                    break;
                case 53:
                    if (webView8Failed) {
                        return false;
                    }
                    break;
                case 54:
                    if (webView9Failed) {
                        return false;
                    }
                    break;
                case 55:
                    if (webView10Failed) {
                        return false;
                    }
                    break;
                case 56:
                    if (zucksFailed) {
                        return false;
                    }
                    break;
                case 57:
                    if (felloFailed) {
                        return false;
                    }
                    break;
                case 58:
                    if (amazonFailed) {
                        return false;
                    }
                    break;
                case 59:
                    if (chartboostFailed) {
                        return false;
                    }
                    break;
                case 60:
                    if (adColonyFailed) {
                        return false;
                    }
                    break;
                case 61:
                    if (unityAdsFailed) {
                        return false;
                    }
                    break;
                case 62:
                    if (appLovinFailed) {
                        return false;
                    }
                    break;
                case 64:
                    if (imobileNativeFailed) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
            enabled = true;
        } else {
            enabled = false;
        }
        return enabled;
    }

    /**
     * Share of one type for the weighted pick: 0 when the type is unusable or has no entry in
     * percentageMap, otherwise the stored value. percentageMap must already be assigned, which
     * startAd ensures through refreshAdConfig.
     */
    private float getAdTypePercentage(int adType) {
        float percentage;
        if (!isAdTypeEnabled(adType)) {
            percentage = 0.0F;
        } else {
            String key = "" + adType;
            Float value = (Float) percentageMap.get(key);
            percentage = value == null ? 0.0F : value.floatValue();
        }
        return percentage;
    }

    /**
     * Runs a ShowLoadedAd task on the UI thread for the given container and view to keep; with a
     * null activity nothing is posted.
     */
    static void showLoadedAd(Adprofit adprofit, ViewGroup viewgroup, ViewGroup keepView, Activity activity) {
        Adprofit$ShowLoadedAd runnable = new Adprofit$ShowLoadedAd(adprofit, viewgroup, keepView);
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * AdMob in interstitial or banner mode. The banner is kept in secondaryBannerAds, so the next
     * round releases it.
     */
    private void showAdMob(Activity activity, ViewGroup viewgroup) {
        int gender = 1;
        MyListItem myListItem = (MyListItem) adItems.get("1");
        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
            interstitialAds.adMobInterstitial = new InterstitialAd(activity);
            interstitialAds.adMobInterstitial.setAdUnitId(myListItem.get("id"));
            interstitialAds.loadStartTime = System.currentTimeMillis();
            int interstitialGender;
            // An item gender of 1 or 2 passes through unchanged, and anything else, including the
            // registered "0", becomes 0.
            switch (Integer.valueOf(myListItem.get("gender"))) {
                case 1:
                    interstitialGender = 1;
                    break;
                case 2:
                    interstitialGender = 2;
                    break;
                default:
                    interstitialGender = 0;
                    break;
            }
            AdRequest request = new AdRequest.Builder().setGender(interstitialGender).build();
            interstitialAds.adMobInterstitial.setAdListener(new Adprofit$MyAdMobInterstitialListener(this, activity));
            interstitialAds.adMobInterstitial.loadAd(request);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            AdSize adSize;
            // Without both width and height, the standard banner size is used.
            if (myListItem.get("width") != null && myListItem.get("height") != null) {
                int width = Integer.valueOf(myListItem.get("width"));
                int height = Integer.valueOf(myListItem.get("height"));
                adSize = new AdSize(width, height);
            } else {
                adSize = AdSize.BANNER;
            }
            AdView adView = new AdView(activity.getApplicationContext());
            adView.setAdUnitId(myListItem.get("id"));
            adView.setAdSize(adSize);
            // The AdSize is in dp, so it is scaled by density for the layout, such as 320 by 50 at
            // density 3.0 giving 960 by 150 pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (adSize.getWidth() * displayMetrics.density),
                    (int) (adSize.getHeight() * displayMetrics.density));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            viewgroup.addView(adView, 0, params);
            secondaryBannerAds.adMobView = adView;
            switch (Integer.valueOf(myListItem.get("gender"))) {
                case 1:
                    break;
                case 2:
                    gender = 2;
                    break;
                default:
                    gender = 0;
                    break;
            }
            AdRequest request = new AdRequest.Builder().setGender(gender).build();
            adView.setAdListener(new Adprofit$MyAdMobListener(this, activity, viewgroup, adView));
            // A loadAd failure is passed to onAdMobFailed; the view stays in the container until
            // the failure task runs.
            try {
                adView.loadAd(request);
            } catch (Exception ex) {
                ex.printStackTrace();
                onAdMobFailed(activity, viewgroup, adView);
            }
        }
    }

    /**
     * Hands the failed banner to an AdMobBannerFailed task on the UI thread.
     */
    void onAdMobFailed(Activity activity, ViewGroup viewgroup, AdView adView) {
        activity.runOnUiThread(new Adprofit$AdMobBannerFailed(this, viewgroup, adView, activity));
    }

    /**
     * AMoAd banner with wrap-content size, inserted at index 0.
     */
    private void showAmoAd(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("6");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        try {
            AMoAdView amoAdView = new AMoAdView(activity.getApplicationContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            amoAdView.setLayoutParams(params);
            viewgroup.addView(amoAdView, 0);
            amoAdView.a(myListItem.get("sid"));
            amoAdView.a(new Adprofit$MyAmoAdListener(this, activity, viewgroup, amoAdView));
        } catch (Exception ex) {
            ex.printStackTrace();
            amoAdFailed = true;
            startAd(activity, viewgroup);
        }
    }

    /**
     * nend in interstitial or banner mode. In interstitial mode the pending show request moves to
     * the new interstitial object and is cleared here.
     */
    private void showNend(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("4");
        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
            interstitialAds.nendInterstitial = new Adprofit$MyNendInterstitial(this, activity);
            interstitialAds.nendInterstitial.showRequested = interstitialAds.showRequested;
            interstitialAds.showRequested = false;
            interstitialAds.loadStartTime = System.currentTimeMillis();
            interstitialAds.nendInterstitial.load(myListItem);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            String spotId = myListItem.get("spotId");
            String apiKey = myListItem.get("apiKey");
            int height;
            int width;
            if (myListItem.get("width") != null && myListItem.get("height") != null) {
                width = Integer.valueOf(myListItem.get("width"));
                height = Integer.valueOf(myListItem.get("height"));
            } else {
                width = 320;
                height = 50;
            }
            // The stored spot id is parsed as an integer, so "00000" becomes 0.
            NendAdView nendAdView = new NendAdView(activity.getApplicationContext(), Integer.valueOf(spotId).intValue(), apiKey);
            nendAdView.a(new Adprofit$MyNendListener(this, activity, viewgroup, nendAdView));
            // The banner is added only when a container exists, while the load below runs either
            // way.
            if (viewgroup != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * displayMetrics.density),
                        (int) (height * displayMetrics.density));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                viewgroup.addView(nendAdView, 0, params);
            }
            try {
                nendAdView.d();
            } catch (Exception ex) {
                ex.printStackTrace();
                onNendFailed(activity, viewgroup, nendAdView);
            }
        }
    }

    /**
     * The flag makes this post its failure task once; later failures are ignored until
     * resetAdFlags.
     */
    void onNendFailed(Activity activity, ViewGroup viewgroup, NendAdView nendAdView) {
        if (!nendFailed) {
            nendFailed = true;
            activity.runOnUiThread(new Adprofit$NendBannerFailed(this, viewgroup, nendAdView, activity));
        }
    }

    /**
     * Static hook that hands a failed i-mobile banner to an ImobileBannerFailed task on the UI
     * thread.
     */
    static void onImobileFailed(Adprofit adprofit, Activity activity, ViewGroup viewgroup, ViewGroup adGroup) {
        activity.runOnUiThread(new Adprofit$ImobileBannerFailed(adprofit, viewgroup, adGroup, activity));
    }

    /**
     * InMobi in interstitial or banner mode. A previous banner's loading is stopped and its
     * listener detached before a new one is made.
     */
    private void showInMobi(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("11");
        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
            interstitialAds.inMobiInterstitial = new IMInterstitial(activity, myListItem.get("siteId"));
            interstitialAds.loadStartTime = System.currentTimeMillis();
            interstitialAds.inMobiInterstitial.setIMInterstitialListener(new Adprofit$MyInMobiInterstitialListener(this, activity));
            interstitialAds.inMobiInterstitial.loadInterstitial();
        } else {
            if (secondaryBannerAds.inMobiBanner != null) {
                secondaryBannerAds.inMobiBanner.stopLoading();
                secondaryBannerAds.inMobiBanner.setIMBannerListener(null);
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width;
            int height;
            if (myListItem.get("width") != null && myListItem.get("height") != null) {
                width = Integer.valueOf(myListItem.get("width"));
                height = Integer.valueOf(myListItem.get("height"));
            } else {
                width = 320;
                height = 50;
            }
            // The size code comes from toInMobiAdSize, so a 300 by 250 item gets its own code and
            // any other size gets the 320 by 50 code.
            IMBanner banner = new IMBanner(activity, myListItem.get("siteId"), toInMobiAdSize(width, height).intValue());
            banner.setIMBannerListener(new Adprofit$MyInMobiListener(this, activity, viewgroup, banner));
            int refresh = Integer.valueOf(myListItem.get("refresh"));
            // An inmobiInterval above zero replaces the item's refresh, which is -1 for items made
            // by createInMobi.
            banner.setRefreshInterval(inmobiInterval > 0 ? inmobiInterval : refresh);
            // A load failure returns before the banner is added, so a failed InMobi banner never
            // enters the container or secondaryBannerAds.
            try {
                banner.loadBanner();
            } catch (Exception ex) {
                ex.printStackTrace();
                onInMobiFailed(activity, viewgroup, banner);
                return;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * displayMetrics.density),
                    (int) (height * displayMetrics.density));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            viewgroup.addView(banner, 0, params);
            secondaryBannerAds.inMobiBanner = banner;
        }
    }

    /**
     * Hands the failed banner to an InMobiBannerFailed task on the UI thread.
     */
    void onInMobiFailed(Activity activity, ViewGroup viewgroup, IMBanner banner) {
        activity.runOnUiThread(new Adprofit$InMobiBannerFailed(this, viewgroup, banner, activity));
    }

    /**
     * Empties the container, adds a fixed 320 by 50 dp MicroAd layout and clears the flags; the
     * layout is not tracked in any banner holder.
     */
    private void showMicroAd(Activity activity, ViewGroup viewgroup) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        clearBannerAds(viewgroup, mainBannerAds, null);
        MicroadVascoLayout layout = new MicroadVascoLayout(activity.getApplicationContext());
        layout.init(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320.0F * displayMetrics.density),
                (int) (displayMetrics.density * 50.0F));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        viewgroup.addView(layout, params);
        resetAdFlags();
    }

    /**
     * Same pattern as MicroAd with a Maist view, configured from the item's siteId and locationId.
     */
    private void showMaist(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("14");
        String siteId = myListItem.get("siteId");
        String locationId = myListItem.get("locationId");
        clearBannerAds(viewgroup, mainBannerAds, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        MaistMediaView maistView = new MaistMediaView(activity.getApplicationContext());
        maistView.a(siteId, locationId);
        maistView.a();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320.0F * displayMetrics.density),
                (int) (displayMetrics.density * 50.0F));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        viewgroup.addView(maistView, params);
        resetAdFlags();
    }

    /**
     * DFP in interstitial or banner mode; the banner defaults to 320 by 50 dp and is kept in
     * secondaryBannerAds.
     */
    private void showDfp(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("21");
        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
            interstitialAds.dfpInterstitial = new PublisherInterstitialAd(activity);
            interstitialAds.dfpInterstitial.setAdUnitId(myListItem.get("id"));
            interstitialAds.loadStartTime = System.currentTimeMillis();
            PublisherAdRequest request = new PublisherAdRequest.Builder().build();
            interstitialAds.dfpInterstitial.setAdListener(new Adprofit$DfpInterstitialListener(this, activity));
            interstitialAds.dfpInterstitial.loadAd(request);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width;
            int height;
            if (myListItem.get("width") != null && myListItem.get("height") != null) {
                width = Integer.valueOf(myListItem.get("width"));
                height = Integer.valueOf(myListItem.get("height"));
            } else {
                width = 320;
                height = 50;
            }
            PublisherAdView dfpView = new PublisherAdView(activity.getApplicationContext());
            dfpView.setAdUnitId(myListItem.get("id"));
            dfpView.setAdSizes(new AdSize(width, height));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * displayMetrics.density),
                    (int) (height * displayMetrics.density));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            viewgroup.addView(dfpView, 0, params);
            secondaryBannerAds.dfpView = dfpView;
            PublisherAdRequest request = new PublisherAdRequest.Builder().build();
            dfpView.setAdListener(new Adprofit$MyDFPListener(this, activity, viewgroup, dfpView));
            try {
                dfpView.loadAd(request);
            } catch (Exception ex) {
                ex.printStackTrace();
                onDfpFailed(activity, viewgroup, dfpView);
            }
        }
    }

    /**
     * Hands the failed DFP banner to a DfpBannerFailed task on the UI thread.
     */
    void onDfpFailed(Activity activity, ViewGroup viewgroup, PublisherAdView dfpView) {
        activity.runOnUiThread(new Adprofit$DfpBannerFailed(this, viewgroup, dfpView, activity));
    }

    /**
     * Loads a url into a JavaScript-enabled WebView with a 10 second timeout. Width and height
     * arrive already in pixels, and both at zero or below give a wrap-content layout.
     */
    private void showWebViewAd(Activity activity, ViewGroup viewgroup, int adType, String url, int width, int height) {
        WebView webView = new Adprofit$AdprofitWebView(activity.getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setVerticalScrollbarOverlay(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        FrameLayout.LayoutParams params;
        if (width <= 0 && height <= 0) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(width, height);
        }
        params.gravity = Gravity.CENTER;
        // The view is appended at the end of the container, not at index 0.
        if (viewgroup != null) {
            viewgroup.addView(webView, params);
        }
        Adprofit$AdprofitInterstitial$LoadedCallback loadedCallback;
        // Interstitial items get a loaded callback tied to a new AdprofitInterstitial, and banners
        // get none.
        if ("INTERSTITIAL".equals(((MyListItem) adItems.get("" + adType)).get("adDispType"))) {
            loadedCallback = createInterstitialCallback(activity, adType);
            interstitialAds.loadStartTime = System.currentTimeMillis();
        } else {
            loadedCallback = null;
        }
        Adprofit$AdprofitNormalWebViewClient client = new Adprofit$AdprofitNormalWebViewClient(this, webView, activity,
                viewgroup, adType);
        client.loadedCallback = loadedCallback;
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new Adprofit$AdprofitWebChromeClient(this, client, url, activity));
        // The timeout task is posted before loading starts, so it is already pending when loadUrl
        // returns or throws.
        new Handler().postDelayed(new Adprofit$WebViewLoadTimeout(this, client, webView, url), 10000L);
        String loadMessage = "webview load start " + url;
        // A loadUrl failure goes through failWebView, the same path the timeout task is handed.
        try {
            webView.loadUrl(url);
        } catch (Exception ex) {
            ex.printStackTrace();
            failWebView(webView, client, url);
            return;
        }
        String saveMessage = "save sPrevAdObject? " + rotationSeconds + "," + prefsSuffix;
    }

    /**
     * Stops the load, ignoring a NullPointerException, and reports the failure to the client's
     * onReceivedError with code -1 and description "timeout".
     */
    static void failWebView(WebView webView, Adprofit$AdprofitNormalWebViewClient client, String url) {
        try {
            webView.stopLoading();
        } catch (NullPointerException ex) {}
        client.onReceivedError(webView, -1, "timeout", url);
    }

    /**
     * Creates an AdprofitInterstitial, moves the pending show request onto it, stores it in the
     * slot for the type, and returns a loaded callback wrapping it.
     */
    private Adprofit$AdprofitInterstitial$LoadedCallback createInterstitialCallback(Activity activity, int adType) {
        Adprofit$AdprofitInterstitial interstitial = new Adprofit$AdprofitInterstitial(this, activity);
        adItems.get("" + adType);
        // The request moves to the new object, so interstitialAds no longer holds it.
        interstitial.showRequested = interstitialAds.showRequested;
        interstitialAds.showRequested = false;
        // Only types 22, 23, 25, 29, 30 and 999 have a slot; other web view types get an
        // interstitial that is reachable only through the returned callback.
        switch (adType) {
            case 22:
                interstitialAds.imobileWebInterstitial = interstitial;
                break;
            case 23:
                interstitialAds.nendWebInterstitial = interstitial;
                break;
            case 25:
                interstitialAds.amoadWebInterstitial = interstitial;
                break;
            case 29:
                interstitialAds.medibaWebInterstitial = interstitial;
                break;
            case 30:
                interstitialAds.asteriskInterstitial = interstitial;
                break;
            case 999:
                interstitialAds.webViewInterstitial = interstitial;
                break;
            default:
                break;
        }
        return new Adprofit$AdprofitInterstitial$LoadedCallback(interstitial);
    }

    /**
     * Web banner for type 22. Width and height are in dp and scaled by density before they reach
     * showWebViewAd.
     */
    private void showImobileWeb(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("22");
        clearBannerAds(viewgroup, mainBannerAds, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Only the width is tested, so an item with a width but no height throws
        // NumberFormatException from Integer.valueOf.
        if (myListItem.get("width") != null) {
            int width = (int) (Integer.valueOf(myListItem.get("width")).intValue() * displayMetrics.density);
            float heightDp = Integer.valueOf(myListItem.get("height")).intValue();
            int height = (int) (displayMetrics.density * heightDp);
            showWebViewAd(activity, viewgroup, 22, myListItem.get("url"), width, height);
        } else {
            showWebViewAd(activity, viewgroup, 22, myListItem.get("url"), (int) (320.0F * displayMetrics.density),
                    (int) (50.0F * displayMetrics.density));
        }
    }

    /**
     * Web banner for type 23; the item must hold width, height and url, because there is no
     * default size.
     */
    private void showNendWeb(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("23");
        clearBannerAds(viewgroup, mainBannerAds, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = (int) (Integer.valueOf(myListItem.get("width")).intValue() * displayMetrics.density);
        float heightDp = Integer.valueOf(myListItem.get("height")).intValue();
        int height = (int) (displayMetrics.density * heightDp);
        showWebViewAd(activity, viewgroup, 23, myListItem.get("url"), width, height);
    }

    /**
     * Second AdMob setup under type 24, with its own interstitial slot, banner field and
     * listeners; otherwise the same as showAdMob.
     */
    private void showAdMob2(Activity activity, ViewGroup viewgroup) {
        int gender = 1;
        MyListItem myListItem = (MyListItem) adItems.get("24");
        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
            interstitialAds.adMob2Interstitial = new InterstitialAd(activity);
            interstitialAds.adMob2Interstitial.setAdUnitId(myListItem.get("id"));
            interstitialAds.loadStartTime = System.currentTimeMillis();
            int interstitialGender;
            switch (Integer.valueOf(myListItem.get("gender"))) {
                case 1:
                    interstitialGender = 1;
                    break;
                case 2:
                    interstitialGender = 2;
                    break;
                default:
                    interstitialGender = 0;
                    break;
            }
            AdRequest request = new AdRequest.Builder().setGender(interstitialGender).build();
            interstitialAds.adMob2Interstitial.setAdListener(new Adprofit$MyAdMob2InterstitialListener(this, activity));
            interstitialAds.adMob2Interstitial.loadAd(request);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            AdSize adSize;
            if (myListItem.get("width") != null && myListItem.get("height") != null) {
                int width = Integer.valueOf(myListItem.get("width"));
                int height = Integer.valueOf(myListItem.get("height"));
                adSize = new AdSize(width, height);
            } else {
                adSize = AdSize.BANNER;
            }
            AdView adView = new AdView(activity.getApplicationContext());
            adView.setAdUnitId(myListItem.get("id"));
            adView.setAdSize(adSize);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (adSize.getWidth() * displayMetrics.density),
                    (int) (adSize.getHeight() * displayMetrics.density));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            viewgroup.addView(adView, 0, params);
            secondaryBannerAds.adMob2View = adView;
            switch (Integer.valueOf(myListItem.get("gender"))) {
                case 1:
                    break;
                case 2:
                    gender = 2;
                    break;
                default:
                    gender = 0;
                    break;
            }
            AdRequest request = new AdRequest.Builder().setGender(gender).build();
            adView.setAdListener(new Adprofit$MyAdMob2Listener(this, activity, viewgroup, adView));
            try {
                adView.loadAd(request);
            } catch (Exception ex) {
                ex.printStackTrace();
                onAdMob2Failed(activity, viewgroup, adView);
            }
        }
    }

    /**
     * Hands the failed second AdMob banner to an AdMob2BannerFailed task on the UI thread.
     */
    void onAdMob2Failed(Activity activity, ViewGroup viewgroup, AdView adView) {
        activity.runOnUiThread(new Adprofit$AdMob2BannerFailed(this, viewgroup, adView, activity));
    }

    /**
     * Web banner for type 25; width and height are required.
     */
    private void showAmoAdWeb(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("25");
        clearBannerAds(viewgroup, mainBannerAds, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = (int) (Integer.valueOf(myListItem.get("width")).intValue() * displayMetrics.density);
        float heightDp = Integer.valueOf(myListItem.get("height")).intValue();
        int height = (int) (displayMetrics.density * heightDp);
        showWebViewAd(activity, viewgroup, 25, myListItem.get("url"), width, height);
    }

    /**
     * Millennial in interstitial or banner mode. Gender 1 and 2 become "male" and "female", and
     * other values leave the gender unset.
     */
    private void showMillennial(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("26");
        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
            interstitialAds.millennialInterstitial = new MMInterstitial(activity);
            interstitialAds.millennialInterstitial.setApid(myListItem.get("apid"));
            interstitialAds.loadStartTime = System.currentTimeMillis();
            MMRequest request = new MMRequest();
            switch (Integer.valueOf(myListItem.get("gender"))) {
                case 1:
                    request.setGender("male");
                    break;
                case 2:
                    request.setGender("female");
                    break;
                default:
                    break;
            }
            interstitialAds.millennialInterstitial.setListener(new Adprofit$MyMillennialInterstitialListener(this, activity));
            interstitialAds.millennialInterstitial.fetch(request);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width;
            int height;
            if (myListItem.get("width") != null && myListItem.get("height") != null) {
                width = Integer.valueOf(myListItem.get("width"));
                height = Integer.valueOf(myListItem.get("height"));
            } else {
                width = 320;
                height = 50;
            }
            MMAdView mmAdView = new MMAdView(activity.getApplicationContext());
            mmAdView.setWidth(width);
            mmAdView.setHeight(height);
            mmAdView.setApid(myListItem.get("apid"));
            MMRequest request = new MMRequest();
            switch (Integer.valueOf(myListItem.get("gender"))) {
                case 1:
                    request.setGender("male");
                    break;
                case 2:
                    request.setGender("female");
                    break;
                default:
                    break;
            }
            mmAdView.setMMRequest(request);
            mmAdView.setId(MMSDK.getDefaultAdId());
            mmAdView.setListener(new Adprofit$MyMillennialListener(this, activity, viewgroup, mmAdView));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * displayMetrics.density),
                    (int) (height * displayMetrics.density));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            viewgroup.addView(mmAdView, 0, params);
            // A failed request returns before the refresh handler is made, so no refresh runs for
            // a failed banner.
            try {
                mmAdView.getAd();
            } catch (Exception ex) {
                ex.printStackTrace();
                onMillennialFailed(activity, viewgroup, mmAdView);
                return;
            }
            // millennialInterval above zero replaces the item interval; with the registered "0"
            // and no override, no refresh handler is created.
            int interval = Integer.valueOf(myListItem.get("interval"));
            if (millennialInterval > 0) {
                interval = millennialInterval;
            }
            if (interval > 0) {
                // The handler lives in secondaryBannerAds, so the next round's clearBannerAds
                // stops it.
                secondaryBannerAds.mmRefreshHandler = new Adprofit$MMAdRefreshHandler(this, mmAdView, interval);
                secondaryBannerAds.mmRefreshHandler.startRefresh();
            }
        }
    }

    /**
     * Hands the failed Millennial banner to a MillennialBannerFailed task on the UI thread.
     */
    void onMillennialFailed(Activity activity, ViewGroup viewgroup, MMAdView mmAdView) {
        activity.runOnUiThread(new Adprofit$MillennialBannerFailed(this, viewgroup, mmAdView, activity));
    }

    /**
     * Type 38 is interstitial-only; an item in any other mode does nothing here.
     */
    private void showMillennialStatic(Activity activity) {
        MyListItem myListItem = (MyListItem) adItems.get("38");
        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
            interstitialAds.millennialStaticInterstitial = new MMInterstitial(activity);
            interstitialAds.millennialStaticInterstitial.setApid(myListItem.get("apid"));
            interstitialAds.loadStartTime = System.currentTimeMillis();
            MMRequest request = new MMRequest();
            switch (Integer.valueOf(myListItem.get("gender"))) {
                case 1:
                    request.setGender("male");
                    break;
                case 2:
                    request.setGender("female");
                    break;
                default:
                    break;
            }
            interstitialAds.millennialStaticInterstitial.setListener(new Adprofit$MyMillennialStaticInterstitialListener(this, activity));
            interstitialAds.millennialStaticInterstitial.fetch(request);
        }
    }

    /**
     * ADroute banner sized from the item or 320 by 50 dp. It replaces the container's content and
     * is kept in mainBannerAds, where startAd and pauseAds can start or stop it.
     */
    private void showAdroute(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("27");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width;
        int height;
        if (myListItem.get("width") != null && myListItem.get("height") != null) {
            width = Integer.valueOf(myListItem.get("width"));
            height = Integer.valueOf(myListItem.get("height"));
        } else {
            width = 320;
            height = 50;
        }
        clearBannerAds(viewgroup, mainBannerAds, null);
        // The item must hold a numeric siteId; a missing one makes Integer.valueOf throw.
        int siteId = Integer.valueOf(myListItem.get("siteId"));
        AdrouteView adrouteView = new AdrouteView(activity, siteId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * displayMetrics.density),
                (int) (height * displayMetrics.density));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        viewgroup.addView(adrouteView, params);
        adrouteView.showAd();
        mainBannerAds.adrouteView = adrouteView;
        resetAdFlags();
    }

    /**
     * Web banner for type 29; width and height are required.
     */
    private void showMedibaWeb(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("29");
        clearBannerAds(viewgroup, mainBannerAds, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = (int) (Integer.valueOf(myListItem.get("width")).intValue() * displayMetrics.density);
        float heightDp = Integer.valueOf(myListItem.get("height")).intValue();
        int height = (int) (displayMetrics.density * heightDp);
        showWebViewAd(activity, viewgroup, 29, myListItem.get("url"), width, height);
    }

    /**
     * Asterisk icons in one of three modes chosen by adDispType: icons placed into the container's
     * existing children, a 320 by 50 dp icon banner, or an interstitial icon sheet. The refresh
     * interval is asteriskInterval when above zero, otherwise 3600.
     */
    private void showAsterisk(Activity activity, ViewGroup viewgroup) {
        int defaultInterval = 3600;
        int childIndex = 0;
        MyListItem myListItem = (MyListItem) adItems.get("30");
        String dispType = myListItem.get("adDispType");
        if (!"INTERSTITIAL".equals(dispType)) {
            // Icon mode: each existing child of the container gets an inflated icon layout; every
            // child must be a ViewGroup, or the cast throws ClassCastException.
            if ("IS4ICON".equals(dispType)) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int interval = asteriskInterval > 0 ? asteriskInterval : defaultInterval;
                secondaryBannerAds.asteriskIcon = new AdprofitIconAd(activity, activity.getApplicationContext());
                secondaryBannerAds.asteriskIcon.setupAsterisk(myListItem.get("adid"), interval);
                secondaryBannerAds.asteriskIcon.loadAsterisk();
                secondaryBannerAds.asteriskContainer = viewgroup;
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
                // Layouts are found by name at run time; getIdentifier returns 0 when the app has
                // no layout of that name.
                int layoutId = activity.getResources()
                        .getIdentifier("adprofit_icon_asterisk", "layout", activity.getPackageName());
                int childCount = viewgroup.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    ViewGroup child = (ViewGroup) viewgroup.getChildAt(index);
                    ViewGroup iconGroup = (ViewGroup) inflater.inflate(layoutId, null);
                    child.addView(iconGroup);
                    secondaryBannerAds.asteriskIcon.addIconView(iconGroup);
                }
                // In icon mode a successful load only clears the flags, while a failure goes to
                // MyAsteriskIcon4Failed.
                secondaryBannerAds.asteriskIcon.setOnLoadedListener(new Adprofit$ResetAdFlags(this));
                secondaryBannerAds.asteriskIcon.setOnFailedListener(new Adprofit$MyAsteriskIcon4Failed(this, activity, viewgroup));
                secondaryBannerAds.asteriskIcon.resume();
                return;
            }
            // Before a new banner is built, the previous icon views are released and the old
            // holder cleared.
            if (secondaryBannerAds.asteriskIcon != null) {
                clearIconAds(secondaryBannerAds.asteriskContainer);
                secondaryBannerAds.asteriskContainer = null;
                secondaryBannerAds.asteriskIcon.clear();
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320.0F * displayMetrics.density),
                    (int) (displayMetrics.density * 50.0F));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            int interval = asteriskInterval > 0 ? asteriskInterval : defaultInterval;
            secondaryBannerAds.asteriskIcon = new AdprofitIconAd(activity, activity.getApplicationContext());
            secondaryBannerAds.asteriskIcon.setupAsterisk(myListItem.get("adid"), interval);
            secondaryBannerAds.asteriskIcon.loadAsterisk();
            int layoutId = activity.getResources()
                    .getIdentifier("adprofit_asterisk_banner", "layout", activity.getPackageName());
            ViewGroup bannerGroup = (ViewGroup) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                    .inflate(layoutId, null);
            // The banner is inserted at index 0, and each of its children is registered as one
            // icon slot.
            viewgroup.addView(bannerGroup, 0, params);
            secondaryBannerAds.asteriskContainer = bannerGroup;
            int childCount = bannerGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                secondaryBannerAds.asteriskIcon.addIconView(bannerGroup.getChildAt(index));
            }
            secondaryBannerAds.asteriskIcon.setOnLoadedListener(new Adprofit$MyAsteriskLoaded(this, activity, viewgroup, bannerGroup));
            secondaryBannerAds.asteriskIcon.setOnFailedListener(new Adprofit$MyAsteriskFailed(this, activity, viewgroup, bannerGroup));
            secondaryBannerAds.asteriskIcon.resume();
            return;
        }
        // Interstitial mode: the loaded callback fills the asterisk slot through
        // createInterstitialCallback.
        Adprofit$AdprofitInterstitial$LoadedCallback loadedCallback = createInterstitialCallback(activity, 30);
        interstitialAds.loadStartTime = System.currentTimeMillis();
        if (interstitialAds.asteriskIconAd != null) {
            interstitialAds.asteriskIconAd.clear();
        }
        activity.findViewById(android.R.id.content);
        int interval = asteriskInterval > 0 ? asteriskInterval : defaultInterval;
        interstitialAds.asteriskIconAd = new AdprofitIconAd(activity, activity.getApplicationContext());
        interstitialAds.asteriskIconAd.setupAsterisk(myListItem.get("adid"), interval);
        interstitialAds.asteriskIconAd.loadAsterisk();
        ViewGroup iconsLayout = (ViewGroup) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(activity.getResources()
                .getIdentifier("adprofit_interstitial_icons", "layout", activity.getPackageName()), null);
        ViewGroup iconParent;
        if (iconsLayout != null) {
            // The icons are taken from the child with id iconAdParent, which is then detached from
            // its parent, because a view that still has a parent cannot be added to another
            // container.
            iconParent = (ViewGroup) iconsLayout.findViewById(activity.getResources()
                    .getIdentifier("iconAdParent", "id", activity.getPackageName()));
            if (iconParent != null) {
                int childCount = iconParent.getChildCount();
                for (; childIndex < childCount; childIndex++) {
                    interstitialAds.asteriskIconAd.addIconView(iconParent.getChildAt(childIndex));
                }
                ((ViewGroup) iconParent.getParent()).removeView(iconParent);
            }
        } else {
            iconParent = null;
        }
        // The loaded listener receives the detached icon parent, or null when the layout could not
        // be inflated, together with the callback.
        interstitialAds.asteriskIconAd.setOnLoadedListener(new Adprofit$InterstitialAsteriskLoaded(iconParent, loadedCallback));
        interstitialAds.asteriskIconAd.setOnFailedListener(new Adprofit$InterstitialAsteriskFailed(this, activity));
        interstitialAds.asteriskIconAd.resume();
    }

    /**
     * i-mobile icon banner on a black 320 by 50 dp layout. The item must hold a numeric
     * iconNumber, and any previous icon holder is cleared first.
     */
    private void showImobileIcon(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("31");
        if (secondaryBannerAds.imobileIcon != null) {
            secondaryBannerAds.imobileIcon.clear();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320.0F * displayMetrics.density),
                (int) (displayMetrics.density * 50.0F));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout layout = new LinearLayout(activity.getApplicationContext());
        layout.setBackgroundColor(Color.BLACK);
        String publisherId = myListItem.get("publiserId");
        String mediaId = myListItem.get("mediaId");
        String spotId = myListItem.get("spotId");
        int iconNumber = Integer.valueOf(myListItem.get("iconNumber"));
        secondaryBannerAds.imobileIcon = new AdprofitIconAd(activity, activity.getApplicationContext());
        secondaryBannerAds.imobileIcon.setupImobileIcon(publisherId, mediaId, spotId, iconNumber);
        secondaryBannerAds.imobileIcon.showImobileIcon(layout);
        viewgroup.addView(layout, 0, params);
        secondaryBannerAds.imobileIcon.setOnLoadedListener(new Adprofit$ImobileIconLoaded(this, activity, viewgroup, layout));
        secondaryBannerAds.imobileIcon.setOnFailedListener(new Adprofit$ImobileIconFailed(this, activity, viewgroup, layout));
        secondaryBannerAds.imobileIcon.resume();
    }

    /**
     * GameFeat icons as a banner, or a popup interstitial. The banner empties the container and
     * uses gameFeatInterval when above zero, otherwise the item interval.
     */
    private void showGameFeat(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("32");
        if (!"INTERSTITIAL".equals(myListItem.get("adDispType"))) {
            clearBannerAds(viewgroup, mainBannerAds, null);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int itemInterval = Integer.valueOf(myListItem.get("interval"));
            int interval = gameFeatInterval > 0 ? gameFeatInterval : itemInterval;
            mainBannerAds.gameFeatIcon = new AdprofitIconAd(activity, activity.getApplicationContext());
            // Boolean.valueOf is true only for the text "true", ignoring case, so a missing
            // useIcon or usePopup means false.
            boolean useIcon = Boolean.valueOf(myListItem.get("useIcon"));
            boolean usePopup = Boolean.valueOf(myListItem.get("usePopup"));
            // The background "#00000000" is fully transparent.
            mainBannerAds.gameFeatIcon.setupGameFeatIcon(interval, "#00000000", useIcon, usePopup);
            mainBannerAds.gameFeatIcon.loadGameFeatIcon();
            int layoutId = activity.getResources()
                    .getIdentifier("adprofit_gficon_banner", "layout", activity.getPackageName());
            ViewGroup bannerGroup = (ViewGroup) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                    .inflate(layoutId, null);
            int childCount = bannerGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                mainBannerAds.gameFeatIcon.addGameFeatIconView(bannerGroup.getChildAt(index));
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320.0F * displayMetrics.density),
                    (int) (displayMetrics.density * 50.0F));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            viewgroup.addView(bannerGroup, params);
            mainBannerAds.gameFeatIcon.resume();
            resetAdFlags();
            return;
        }
        interstitialAds.gameFeatInterstitial = new b();
        boolean useIcon = Boolean.valueOf(myListItem.get("useIcon"));
        boolean usePopup = Boolean.valueOf(myListItem.get("usePopup"));
        interstitialAds.gameFeatInterstitial.a(activity, useIcon, usePopup);
        // The popup is shown only when a show is pending and nothing is on screen; after that the
        // flags reset and the next round is started.
        if (interstitialAds.showRequested && !interstitialAds.showing) {
            interstitialAds.showRequested = false;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            b.c();
            interstitialAds.gameFeatInterstitial.a(activity, new Adprofit$MyGfPopupListener(this, activity));
            syncInterstitialState(false);
            activity.runOnUiThread(new Adprofit$StartNextAd(this, activity));
        }
    }

    /**
     * Web banner for type 33. Its interstitial callback, if any, goes into no slot, because
     * createInterstitialCallback has none for 33.
     */
    private void showMedibaWebIcon(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("33");
        clearBannerAds(viewgroup, mainBannerAds, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = (int) (Integer.valueOf(myListItem.get("width")).intValue() * displayMetrics.density);
        float heightDp = Integer.valueOf(myListItem.get("height")).intValue();
        int height = (int) (displayMetrics.density * heightDp);
        showWebViewAd(activity, viewgroup, 33, myListItem.get("url"), width, height);
    }

    /**
     * AdLantis icons, either placed into the container's existing children in icon mode or laid
     * out as a 320 by 50 dp icon banner.
     */
    private void showAdLantisIcon(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("34");
        if ("IS4ICON".equals(myListItem.get("adDispType"))) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            String publisherId = myListItem.get("publisherId");
            secondaryBannerAds.adLantisIcon = new AdprofitIconAd(activity, activity.getApplicationContext());
            secondaryBannerAds.adLantisIcon.setupAdLantisIcon(publisherId);
            secondaryBannerAds.adLantisIcon.loadAdLantisIcon();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            int layoutId = activity.getResources()
                    .getIdentifier("adprofit_icon_adlantis", "layout", activity.getPackageName());
            int childCount = viewgroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                ViewGroup child = (ViewGroup) viewgroup.getChildAt(index);
                ViewGroup iconGroup = (ViewGroup) inflater.inflate(layoutId, null);
                child.addView(iconGroup);
                // In icon mode only the first child of each inflated layout is registered as an
                // icon view.
                secondaryBannerAds.adLantisIcon.addAdLantisIconView(iconGroup.getChildAt(0));
            }
            secondaryBannerAds.adLantisIcon.setOnLoadedListener(new Adprofit$ResetAdFlags(this));
            secondaryBannerAds.adLantisIcon.setOnFailedListener(new Adprofit$Interstitial4IconAdlantisFailed(this, activity, viewgroup));
            secondaryBannerAds.adLantisIcon.resume();
            return;
        }
        // Before a new icon banner is built, the previous holder is cleared.
        if (secondaryBannerAds.adLantisIcon != null) {
            secondaryBannerAds.adLantisIcon.clear();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        String publisherId = myListItem.get("publisherId");
        secondaryBannerAds.adLantisIcon = new AdprofitIconAd(activity, activity.getApplicationContext());
        secondaryBannerAds.adLantisIcon.setupAdLantisIcon(publisherId);
        secondaryBannerAds.adLantisIcon.loadAdLantisIcon();
        int layoutId = activity.getResources()
                .getIdentifier("adprofit_adlantis_icon_banner", "layout", activity.getPackageName());
        ViewGroup bannerGroup = (ViewGroup) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(layoutId, null);
        int childCount = bannerGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            secondaryBannerAds.adLantisIcon.addAdLantisIconView(bannerGroup.getChildAt(index));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320.0F * displayMetrics.density),
                (int) (displayMetrics.density * 50.0F));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        viewgroup.addView(bannerGroup, 0, params);
        secondaryBannerAds.adLantisIcon.setOnLoadedListener(new Adprofit$IconSetLoaded(this, activity, viewgroup, bannerGroup));
        secondaryBannerAds.adLantisIcon.setOnFailedListener(new Adprofit$AdLantisIconFailed(this, activity, viewgroup, bannerGroup));
        secondaryBannerAds.adLantisIcon.resume();
    }

    /**
     * Type 16 shows a NendAdView with wrap-content size, using the spotId and apiKey of the
     * type-16 item; there is no failure handling around the load.
     */
    private void showAppBank(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("16");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        String spotId = myListItem.get("spotId");
        String apiKey = myListItem.get("apiKey");
        NendAdView nendAdView = new NendAdView(activity.getApplicationContext(), Integer.valueOf(spotId).intValue(), apiKey);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        nendAdView.a(new Adprofit$MyAppbankListener(this, activity, viewgroup, nendAdView));
        viewgroup.addView(nendAdView, 0, params);
        nendAdView.d();
    }

    /**
     * Empties the container and adds a 320 by 50 dp AdstirWebView built from the type-36 item,
     * which must hold meidaId and a numeric spotNo.
     */
    private void showAdStir2(Activity activity, ViewGroup viewgroup) {
        clearBannerAds(viewgroup, mainBannerAds, null);
        MyListItem myListItem = (MyListItem) adItems.get("36");
        String mediaId = myListItem.get("meidaId");
        int spotNo = Integer.valueOf(myListItem.get("spotNo"));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320.0F * displayMetrics.density),
                (int) (displayMetrics.density * 50.0F));
        params.gravity = Gravity.CENTER;
        viewgroup.addView(new AdstirWebView(activity.getApplicationContext(), mediaId, spotNo, 30L), params);
    }

    /**
     * nend icons in icon mode or as a 320 by 50 dp icon banner, following the same shape as
     * showAdLantisIcon.
     */
    private void showNendIcon(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("37");
        if ("IS4ICON".equals(myListItem.get("adDispType"))) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            String spotId = myListItem.get("spotId");
            String apiKey = myListItem.get("apiKey");
            secondaryBannerAds.nendIcon = new AdprofitIconAd(activity, activity.getApplicationContext());
            secondaryBannerAds.nendIcon.setupNendIcon(spotId, apiKey);
            secondaryBannerAds.nendIcon.loadNendIcon();
            int layoutId = activity.getResources()
                    .getIdentifier("adprofit_icon_nend", "layout", activity.getPackageName());
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            int childCount = viewgroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                ViewGroup child = (ViewGroup) viewgroup.getChildAt(index);
                View iconView = inflater.inflate(layoutId, null);
                child.addView(iconView);
                secondaryBannerAds.nendIcon.addNendIconView(((ViewGroup) iconView).getChildAt(0));
            }
            secondaryBannerAds.nendIcon.setOnLoadedListener(new Adprofit$ResetAdFlags(this));
            secondaryBannerAds.nendIcon.setOnFailedListener(new Adprofit$Interstitial4IconNendFailed(this, activity, viewgroup));
            secondaryBannerAds.nendIcon.resume();
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        String spotId = myListItem.get("spotId");
        String apiKey = myListItem.get("apiKey");
        secondaryBannerAds.nendIcon = new AdprofitIconAd(activity, activity.getApplicationContext());
        secondaryBannerAds.nendIcon.setupNendIcon(spotId, apiKey);
        secondaryBannerAds.nendIcon.loadNendIcon();
        int layoutId = activity.getResources()
                .getIdentifier("adprofit_nend_icon_banner", "layout", activity.getPackageName());
        ViewGroup bannerGroup = (ViewGroup) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(layoutId, null);
        int childCount = bannerGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            secondaryBannerAds.nendIcon.addNendIconView(bannerGroup.getChildAt(index));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320.0F * displayMetrics.density),
                (int) (displayMetrics.density * 50.0F));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        viewgroup.addView(bannerGroup, 0, params);
        secondaryBannerAds.nendIcon.setOnLoadedListener(new Adprofit$IconSetLoaded(this, activity, viewgroup, bannerGroup));
        secondaryBannerAds.nendIcon.setOnFailedListener(new Adprofit$NendIconFailed(this, activity, viewgroup, bannerGroup));
        secondaryBannerAds.nendIcon.resume();
    }

    /**
     * AppVador banner of 320 by 50 dp at index 0; it is kept in secondaryBannerAds only after its
     * start call succeeds.
     */
    private void showAppVador(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("44");
        if (secondaryBannerAds.appVadorView != null) {
            secondaryBannerAds.appVadorView.b();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        String appId = myListItem.get("appId");
        boolean testMode = Boolean.valueOf(myListItem.get("testMode"));
        com.appvador.ad.AdView appVadorView = new com.appvador.ad.AdView(activity.getApplicationContext(), appId, testMode);
        appVadorView.a(new Adprofit$MyAppVadorListener(this, activity, viewgroup, appVadorView));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320.0F * displayMetrics.density),
                (int) (displayMetrics.density * 50.0F));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        viewgroup.addView(appVadorView, 0, params);
        try {
            appVadorView.a();
        } catch (Exception ex) {
            ex.printStackTrace();
            onAppVadorFailed(activity, viewgroup, appVadorView);
            return;
        }
        secondaryBannerAds.appVadorView = appVadorView;
    }

    /**
     * The flag makes this post its failure task once per reset, as onNendFailed does.
     */
    void onAppVadorFailed(Activity activity, ViewGroup viewgroup, com.appvador.ad.AdView appVadorView) {
        if (!appVadorFailed) {
            appVadorFailed = true;
            activity.runOnUiThread(new Adprofit$AppVadorBannerFailed(this, viewgroup, appVadorView, activity));
        }
    }

    /**
     * AdGeneration in interstitial mode, which preloads, or banner mode; a previous banner is
     * stopped before a new one is made.
     */
    private void showAdGeneration(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("45");
        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
            interstitialAds.adGenerationInterstitial = new ADGInterstitial(activity);
            interstitialAds.adGenerationInterstitial.setLocationId(myListItem.get("locationId"));
            interstitialAds.loadStartTime = System.currentTimeMillis();
            interstitialAds.adGenerationInterstitial.setAdListener(new Adprofit$MyAdGenerationInterstitialListener(this, activity));
            interstitialAds.adGenerationInterstitial.preload();
        } else {
            if (secondaryBannerAds.adgView != null) {
                secondaryBannerAds.adgView.stop();
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width;
            int height;
            if (myListItem.get("width") != null && myListItem.get("height") != null) {
                width = Integer.valueOf(myListItem.get("width"));
                height = Integer.valueOf(myListItem.get("height"));
            } else {
                width = 320;
                height = 50;
            }
            ADG adg = new ADG(activity.getApplicationContext());
            adg.setLocationId(myListItem.get("locationId"));
            // The frame size comes from toAdgFrameSize, which falls back to the SP size for pairs
            // it does not list.
            adg.setAdFrameSize(toAdgFrameSize(width, height));
            adg.setAdListener(new Adprofit$MyADGListener(this, activity, viewgroup, adg));
            adg.setReloadWithVisibilityChanged(false);
            adg.setFillerRetry(false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * displayMetrics.density),
                    (int) (height * displayMetrics.density));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            viewgroup.addView(adg, 0, params);
            // A start failure goes to onAdGenerationFailed and the banner is not tracked, so the
            // next round does not release it.
            try {
                adg.start();
            } catch (Exception ex) {
                ex.printStackTrace();
                onAdGenerationFailed(activity, viewgroup, adg);
                return;
            }
            secondaryBannerAds.adgView = adg;
        }
    }

    /**
     * Hands the failed banner to an AdGenerationBannerFailed task on the UI thread.
     */
    void onAdGenerationFailed(Activity activity, ViewGroup viewgroup, ADG adg) {
        activity.runOnUiThread(new Adprofit$AdGenerationBannerFailed(this, viewgroup, adg, activity));
    }

    /**
     * Shared by the ten web view slots: empties the container, scales the item's dp size by
     * density and loads the item url.
     */
    private void showWebViewType(Activity activity, ViewGroup viewgroup, int adType) {
        MyListItem myListItem = (MyListItem) adItems.get("" + adType);
        clearBannerAds(viewgroup, mainBannerAds, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = (int) (Integer.valueOf(myListItem.get("width")).intValue() * displayMetrics.density);
        float heightDp = Integer.valueOf(myListItem.get("height")).intValue();
        int height = (int) (displayMetrics.density * heightDp);
        showWebViewAd(activity, viewgroup, adType, myListItem.get("url"), width, height);
    }

    private void showWebView1(Activity activity, ViewGroup viewgroup) {
        showWebViewType(activity, viewgroup, 46);
    }

    private void showWebView2(Activity activity, ViewGroup viewgroup) {
        showWebViewType(activity, viewgroup, 47);
    }

    private void showWebView3(Activity activity, ViewGroup viewgroup) {
        showWebViewType(activity, viewgroup, 48);
    }

    private void showWebView4(Activity activity, ViewGroup viewgroup) {
        showWebViewType(activity, viewgroup, 49);
    }

    private void showWebView5(Activity activity, ViewGroup viewgroup) {
        showWebViewType(activity, viewgroup, 50);
    }

    private void showWebView6(Activity activity, ViewGroup viewgroup) {
        showWebViewType(activity, viewgroup, 51);
    }

    private void showWebView7(Activity activity, ViewGroup viewgroup) {
        showWebViewType(activity, viewgroup, 52);
    }

    private void showWebView8(Activity activity, ViewGroup viewgroup) {
        showWebViewType(activity, viewgroup, 53);
    }

    private void showWebView9(Activity activity, ViewGroup viewgroup) {
        showWebViewType(activity, viewgroup, 54);
    }

    private void showWebView10(Activity activity, ViewGroup viewgroup) {
        showWebViewType(activity, viewgroup, 55);
    }

    /**
     * Zucks in interstitial mode, shown at once only when a show is pending and nothing is on
     * screen, or as a FluctView banner that replaces the container's content.
     */
    private void showZucks(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("56");
        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
            interstitialAds.zucksInterstitial = new a(activity.getApplicationContext(), myListItem.get("mediaId"));
            interstitialAds.loadStartTime = System.currentTimeMillis();
            interstitialAds.zucksInterstitial.a(new Adprofit$MyZucksInterstitialListener(this, activity));
            if (interstitialAds.showRequested && !interstitialAds.showing) {
                interstitialAds.showRequested = false;
                Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
                interstitialAds.zucksInterstitial.a();
            }
        } else {
            clearBannerAds(viewgroup, mainBannerAds, null);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            String mediaId = myListItem.get("mediaId");
            int height;
            int width;
            if (myListItem.get("width") != null && myListItem.get("height") != null) {
                width = Integer.valueOf(myListItem.get("width"));
                height = Integer.valueOf(myListItem.get("height"));
            } else {
                width = 320;
                height = 50;
            }
            FluctView fluctView = new FluctView(activity.getApplicationContext(), mediaId);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * displayMetrics.density),
                    (int) (height * displayMetrics.density));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            viewgroup.addView(fluctView, params);
            mainBannerAds.fluctView = fluctView;
            resetAdFlags();
        }
    }

    /**
     * Type 57 does something only for an interstitial item, by posting a FelloUnavailable task.
     */
    private void showFello(Activity activity) {
        if ("INTERSTITIAL".equals(((MyListItem) adItems.get("57")).get("adDispType"))) {
            activity.runOnUiThread(new Adprofit$FelloUnavailable(this, activity));
        }
    }

    /**
     * Public hook for when a Fello interstitial appears: marks it showing, runs the show callback,
     * and with an activity saves the interstitial state and starts the next round.
     */
    public void onFelloInterstitialShow(Activity activity) {
        interstitialAds.showing = true;
        Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
        runShowCallback();
        if (activity != null) {
            syncInterstitialState(false);
            activity.runOnUiThread(new Adprofit$StartNextAd(this, activity));
        }
    }

    /**
     * Public hook for when a Fello interstitial closes: clears showing, stamps the close time and
     * runs the dismiss callback.
     */
    public void onFelloInterstitialClosed() {
        interstitialAds.showing = false;
        Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
        runDismissCallback();
    }

    /**
     * Yahoo banner of 320 by 50 dp; any previous view is destroyed and the new one is kept in
     * secondaryBannerAds.
     */
    private void showYahooAd(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("19");
        if (secondaryBannerAds.yjAdView != null) {
            secondaryBannerAds.yjAdView.destroy();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        YJAdView yjAdView = new YJAdView(activity.getApplicationContext(), myListItem.get("appId"));
        yjAdView.setYJAdRequestListener(new Adprofit$MyYJAdRequestListener(this, activity, viewgroup, yjAdView));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320.0F * displayMetrics.density),
                (int) (displayMetrics.density * 50.0F));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        viewgroup.addView(yjAdView, 0, params);
        yjAdView.loadAd();
        secondaryBannerAds.yjAdView = yjAdView;
    }

    /**
     * Static hook that hands a failed Yahoo banner to a YahooBannerFailed task on the UI thread.
     */
    static void onYahooAdFailed(Adprofit adprofit, Activity activity, ViewGroup viewgroup, YJAdView yjAdView) {
        activity.runOnUiThread(new Adprofit$YahooBannerFailed(adprofit, viewgroup, yjAdView, activity));
    }

    /**
     * Chartboost rewarded video. Without a pending show, the video for the location is only
     * cached; with one, it is shown if available, otherwise the location is dropped, type 59 is
     * flagged and the next round is started.
     */
    private void showChartboost(Activity activity) {
        MyListItem myListItem = (MyListItem) adItems.get("59");
        interstitialAds.loadStartTime = System.currentTimeMillis();
        String location = myListItem.get("locationId");
        interstitialAds.chartboostLocation = location;
        // The delegate is a static Chartboost setting, so the last instance to call this receives
        // all Chartboost events.
        Chartboost.setDelegate(new Adprofit$MyChartboostDelegate(this, activity));
        if (interstitialAds.showRequested && !interstitialAds.showing) {
            interstitialAds.showRequested = false;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            boolean hasRewardedVideo = Chartboost.hasRewardedVideo(location);
            String loadedMessage = "createInterstitialChartboost loaded " + hasRewardedVideo;
            if (hasRewardedVideo) {
                Chartboost.showRewardedVideo(location);
            } else {
                interstitialAds.chartboostLocation = null;
                chartboostFailed = true;
                activity.runOnUiThread(new Adprofit$StartNextAd(this, activity));
            }
        } else {
            Chartboost.cacheRewardedVideo(location);
        }
    }

    /**
     * AdColony rewarded video; the zone id is stored so syncInterstitialState can see that
     * AdColony was loaded.
     */
    private void showAdColony(Activity activity) {
        MyListItem myListItem = (MyListItem) adItems.get("60");
        interstitialAds.loadStartTime = System.currentTimeMillis();
        String zoneId = myListItem.get("zoneId");
        AdColonyV4VCAd ad = new AdColonyV4VCAd(zoneId).withListener(new Adprofit$MyAdColonyAdListener(this, activity));
        interstitialAds.adColonyZoneId = zoneId;
        // Both listeners are registered once per instance and removed in destroyAds.
        if (adColonyV4VCListener == null) {
            adColonyV4VCListener = new Adprofit$MyAdColonyV4VCListener(this);
            AdColony.addV4VCListener(adColonyV4VCListener);
        }
        if (adColonyAvailabilityListener == null) {
            adColonyAvailabilityListener = new Adprofit$MyAdColonyAdAvailabilityListener();
            AdColony.addAdAvailabilityListener(adColonyAvailabilityListener);
        }
        // Shows only when requested; a zone that is not ready is dropped, type 60 is flagged and
        // the next round starts.
        if (interstitialAds.showRequested && !interstitialAds.showing) {
            interstitialAds.showRequested = false;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            boolean ready = ad.isReady();
            String loadedMessage = "createInterstitialAdColony loaded " + ready;
            if (ready) {
                ad.show();
            } else {
                interstitialAds.adColonyZoneId = null;
                adColonyFailed = true;
                activity.runOnUiThread(new Adprofit$StartNextAd(this, activity));
            }
        }
    }

    /**
     * AppLovin incentivized interstitial, created once per instance and reused. appLovinLoaded
     * marks it as loaded so a failed sync flags type 62.
     */
    private void showAppLovin(Activity activity) {
        interstitialAds.loadStartTime = System.currentTimeMillis();
        if (appLovinAd == null) {
            appLovinAd = AppLovinIncentivizedInterstitial.create(activity);
        }
        interstitialAds.appLovinLoaded = true;
        if (interstitialAds.showRequested && !interstitialAds.showing) {
            interstitialAds.showRequested = false;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            boolean adReadyToDisplay = appLovinAd.isAdReadyToDisplay();
            String loadedMessage = "createInterstitialAppLovin loaded " + adReadyToDisplay;
            if (adReadyToDisplay) {
                appLovinAd.show(activity, new Adprofit$MyAdRewardListener(), new Adprofit$MyVideoPlaybackListener(this),
                        new Adprofit$MyAdDisplayListener(this, activity), new Adprofit$MyAdClickListener());
            } else {
                interstitialAds.appLovinLoaded = false;
                appLovinFailed = true;
                activity.runOnUiThread(new Adprofit$StartNextAd(this, activity));
            }
        } else {
            // Without a pending show, the ad is preloaded for a later call.
            appLovinAd.preload(new Adprofit$MyAppLovinAdLoadListener());
        }
    }

    /**
     * Unity Ads video; with a zone id, it can show only when the zone manager knows the zone and
     * Unity Ads reports it can show.
     */
    private void showUnityAds(Activity activity) {
        MyListItem myListItem = (MyListItem) adItems.get("61");
        interstitialAds.loadStartTime = System.currentTimeMillis();
        String zoneId = myListItem.get("zoneId");
        interstitialAds.unityAdsZoneId = zoneId;
        // The listener is a static Unity Ads setting, replaced on every call.
        UnityAds.setListener(new Adprofit$MyUnityAdsListener(this, activity));
        if (interstitialAds.showRequested && !interstitialAds.showing) {
            interstitialAds.showRequested = false;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            boolean canShow;
            if (zoneId != null && zoneId.length() > 0) {
                UnityAdsZoneManager zoneManager = UnityAdsWebData.getZoneManager();
                if (zoneManager != null && zoneManager.getZone(zoneId) != null && UnityAds.canShow()) {
                    canShow = true;
                } else {
                    canShow = false;
                }
            } else {
                canShow = UnityAds.canShow();
            }
            String loadedMessage = "createInterstitialUnityAds loaded " + canShow;
            if (canShow) {
                UnityAds.setZone(zoneId);
                UnityAds.show();
            } else {
                interstitialAds.unityAdsZoneId = null;
                unityAdsFailed = true;
                activity.runOnUiThread(new Adprofit$StartNextAd(this, activity));
            }
        }
    }

    /**
     * Amazon in interstitial or banner mode. The app key and test mode are global settings applied
     * on every call.
     */
    private void showAmazon(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("58");
        AdRegistration.setAppKey(myListItem.get("appKey"));
        AdRegistration.enableTesting(Boolean.valueOf(myListItem.get("testMode")));
        if ("INTERSTITIAL".equals(myListItem.get("adDispType"))) {
            interstitialAds.amazonInterstitial = new com.amazon.device.ads.InterstitialAd(activity);
            interstitialAds.loadStartTime = System.currentTimeMillis();
            interstitialAds.amazonInterstitial.setListener(new Adprofit$MyAmazonAdInterstitialListener(this, activity));
            AdTargetingOptions options = new AdTargetingOptions();
            if (myListItem.get("floorPrice") != null) {
                try {
                    // The floor price from the item is multiplied by 10000, so "5" becomes 50000;
                    // a non-numeric value is logged and no floor is set.
                    long floorPrice = Long.valueOf(myListItem.get("floorPrice")) * 10000L;
                    options.setFloorPrice(floorPrice);
                    String floorMessage = "amazon floor price\u3000set " + floorPrice;
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    Log.i("adprofit", "amazon floor price error");
                }
            }
            interstitialAds.amazonInterstitial.loadAd(options);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width;
            int height;
            if (myListItem.get("width") != null && myListItem.get("height") != null) {
                width = Integer.valueOf(myListItem.get("width"));
                height = Integer.valueOf(myListItem.get("height"));
            } else {
                width = 320;
                height = 50;
            }
            // toAmazonAdSize maps the dp size and falls back to 320 by 50.
            AdLayout adLayout = new AdLayout(activity, toAmazonAdSize(width, height));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * displayMetrics.density),
                    (int) (height * displayMetrics.density));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            viewgroup.addView(adLayout, 0, params);
            secondaryBannerAds.amazonAdLayout = adLayout;
            AdTargetingOptions options = new AdTargetingOptions();
            if (myListItem.get("floorPrice") != null) {
                try {
                    long floorPrice = Long.valueOf(myListItem.get("floorPrice")) * 10000L;
                    options.setFloorPrice(floorPrice);
                    String floorMessage = "amazon floor price\u3000set " + floorPrice;
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    Log.i("adprofit", "amazon floor price error");
                }
            }
            adLayout.setListener(new Adprofit$MyAmazonAdListener(this, activity, viewgroup, adLayout));
            adLayout.loadAd(options);
        }
    }

    /**
     * Static hook that hands a failed Amazon banner to an AmazonBannerFailed task on the UI
     * thread.
     */
    static void onAmazonFailed(Adprofit adprofit, Activity activity, ViewGroup viewgroup, AdLayout adLayout) {
        activity.runOnUiThread(new Adprofit$AmazonBannerFailed(adprofit, viewgroup, adLayout, activity));
    }

    /**
     * i-mobile native ad in a layout picked by size, with optional colors for title, description,
     * PR text and background from the item.
     */
    private void showImobileNative(Activity activity, ViewGroup viewgroup) {
        MyListItem myListItem = (MyListItem) adItems.get("64");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        String publisherId = myListItem.get("publiserId");
        String mediaId = myListItem.get("mediaId");
        String spotId = myListItem.get("spotId");
        String titleColor = myListItem.get("titleColor");
        String descriptionColor = myListItem.get("descriptionColor");
        String prTextColor = myListItem.get("prTextColor");
        String backgroundColor = myListItem.get("backgroundColor");
        int width;
        int height;
        if (myListItem.get("width") != null && myListItem.get("height") != null) {
            width = Integer.valueOf(myListItem.get("width"));
            height = Integer.valueOf(myListItem.get("height"));
        } else {
            height = 50;
            width = 320;
        }
        ViewGroup nativeLayout = (ViewGroup) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(activity.getResources()
                .getIdentifier(toNativeLayoutName(width, height), "layout", activity.getPackageName()), null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * displayMetrics.density),
                (int) (height * displayMetrics.density));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        viewgroup.addView(nativeLayout, 0, params);
        ViewGroup nativeAdParent = (ViewGroup) nativeLayout.findViewById(activity.getResources()
                .getIdentifier("nativeAdParent", "id", activity.getPackageName()));
        if (nativeAdParent != null) {
            // The ad parent stays invisible until the listener acts, so an empty layout is not
            // shown.
            nativeAdParent.setVisibility(View.INVISIBLE);
        }
        if (titleColor != null) {
            TextView textView = (TextView) nativeLayout.findViewWithTag("adTitle");
            if (textView != null) {
                // Colors are stored without "#", such as "FF0000"; Color.parseColor throws
                // IllegalArgumentException for text it cannot parse.
                textView.setTextColor(Color.parseColor("#" + titleColor));
            }
        }
        if (descriptionColor != null) {
            TextView textView = (TextView) nativeLayout.findViewWithTag("adDescription");
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#" + descriptionColor));
            }
        }
        if (prTextColor != null) {
            TextView textView = (TextView) nativeLayout.findViewWithTag("prText");
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#" + prTextColor));
            }
        }
        if (backgroundColor != null && nativeAdParent != null) {
            nativeAdParent.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        }
        e.b(activity, publisherId, mediaId, spotId);
        // Two separate listener instances are created for the same layout.
        e.a(spotId, new Adprofit$MyImobileNativeAdListener(this, activity, viewgroup, nativeLayout));
        e.a(spotId);
        e.a(activity, spotId, new Adprofit$MyImobileNativeAdListener(this, activity, viewgroup, nativeLayout));
    }

    /**
     * Static hook that hands a failed native layout to an ImobileNativeFailed task on the UI
     * thread.
     */
    static void onImobileNativeFailed(Adprofit adprofit, Activity activity, ViewGroup viewgroup, ViewGroup nativeLayout) {
        activity.runOnUiThread(new Adprofit$ImobileNativeFailed(adprofit, viewgroup, nativeLayout, activity));
    }

    /**
     * Reached when no network was picked. A pending show with a registered type "999" item empties
     * the container, saves the interstitial state and opens AdprofitInterstitialActivity with a
     * fresh web view interstitial.
     */
    private void showPendingInterstitial(Activity activity, ViewGroup viewgroup) {
        if (interstitialAds.showRequested && !interstitialAds.showing && adItems.get("999") != null) {
            clearBannerAds(viewgroup, mainBannerAds, null);
            interstitialAds.showRequested = false;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            syncInterstitialState(false);
            // Created after syncInterstitialState, so current receives the slot that this call
            // just filled.
            createInterstitialCallback(activity, 999);
            interstitialAds.loadStartTime = System.currentTimeMillis();
            Adprofit$AdprofitInterstitial.current = interstitialAds.webViewInterstitial;
            activity.startActivity(new Intent(activity, AdprofitInterstitialActivity.class));
        }
    }

    /**
     * Turns rotation off; the value is saved with the next download, which is why refreshAdConfig
     * uses -10 rather than -1 as its absent marker.
     */
    public final void disableRotation() {
        rotationSeconds = -1;
    }

    /**
     * The share and locale setters below change only the field defaults, which refreshAdConfig
     * uses when the cached preferences hold no share for this device.
     */
    public final void setAdMobPercentage(float percentage) {
        adMobPercent = percentage;
    }

    /**
     * Clearing sets the default share to 0, which the weighted pick never chooses.
     */
    public final void clearAmoAdPercentage() {
        amoAdPercent = 0.0F;
    }

    public final void clearAdPapriPercentage() {
        adPapriPercent = 0.0F;
    }

    public final void clearNendPercentage() {
        nendPercent = 0.0F;
    }

    public final void clearAdLantisPercentage() {
        adLantisPercent = 0.0F;
    }

    public final void clearMedibaPercentage() {
        medibaPercent = 0.0F;
    }

    public final void clearImobilePercentage() {
        imobilePercent = 0.0F;
    }

    public final void setInMobiPercentage(float percentage) {
        inMobiPercent = percentage;
    }

    public final void clearMicroAdPercentage() {
        microAdPercent = 0.0F;
    }

    public final void clearSmartapPercentage() {
        smartapPercent = 0.0F;
    }

    public final void clearAdStirPercentage() {
        adStirPercent = 0.0F;
    }

    public final void clearAdPapri2Percentage() {
        adPapri2Percent = 0.0F;
    }

    public final void clearDfpPercentage() {
        dfpPercent = 0.0F;
    }

    public final void clearMillennialPercentage() {
        millennialPercent = 0.0F;
    }

    public final void clearAppVadorPercentage() {
        appVadorPercent = 0.0F;
    }

    public final void clearWebView1Percentage() {
        webView1Percent = 0.0F;
    }

    public final void clearWebView2Percentage() {
        webView2Percent = 0.0F;
    }

    public final void clearWebView3Percentage() {
        webView3Percent = 0.0F;
    }

    public final void clearWebView4Percentage() {
        webView4Percent = 0.0F;
    }

    public final void clearWebView5Percentage() {
        webView5Percent = 0.0F;
    }

    public final void clearWebView6Percentage() {
        webView6Percent = 0.0F;
    }

    public final void clearWebView7Percentage() {
        webView7Percent = 0.0F;
    }

    public final void clearWebView8Percentage() {
        webView8Percent = 0.0F;
    }

    public final void clearWebView9Percentage() {
        webView9Percent = 0.0F;
    }

    public final void clearWebView10Percentage() {
        webView10Percent = 0.0F;
    }

    /**
     * The locale setters store the fallback locale list for one network, such as "ja_JP" or "*".
     */
    public final void setAdMobLocale(String adMobLocale) {
        this.adMobLocale = adMobLocale;
    }

    public final void setAmoAdLocale(String amoAdLocale) {
        this.amoAdLocale = amoAdLocale;
    }

    public final void setAdPapriLocale(String adPapriLocale) {
        this.adPapriLocale = adPapriLocale;
    }

    public final void setNendLocale(String nendLocale) {
        this.nendLocale = nendLocale;
    }

    public final void setAdLantisLocale(String adLantisLocale) {
        this.adLantisLocale = adLantisLocale;
    }

    public final void setMedibaLocale(String medibaLocale) {
        this.medibaLocale = medibaLocale;
    }

    public final void setImobileLocale(String imobileLocale) {
        this.imobileLocale = imobileLocale;
    }

    public final void setInMobiLocale(String inMobiLocale) {
        this.inMobiLocale = inMobiLocale;
    }

    public final void setMicroAdLocale(String microAdLocale) {
        this.microAdLocale = microAdLocale;
    }

    public final void setMaistLocale(String maistLocale) {
        this.maistLocale = maistLocale;
    }

    public final void setSmartapLocale(String smartapLocale) {
        this.smartapLocale = smartapLocale;
    }

    public final void setAdStirLocale(String adStirLocale) {
        this.adStirLocale = adStirLocale;
    }

    public final void setAdPapri2Locale(String adPapri2Locale) {
        this.adPapri2Locale = adPapri2Locale;
    }

    public final void setDfpLocale(String dfpLocale) {
        this.dfpLocale = dfpLocale;
    }

    public final void setMillennialLocale(String millennialLocale) {
        this.millennialLocale = millennialLocale;
    }

    public final void setAppVadorLocale(String appVadorLocale) {
        this.appVadorLocale = appVadorLocale;
    }

    public final void setWebView1Locale(String webView1Locale) {
        this.webView1Locale = webView1Locale;
    }

    public final void setWebView2Locale(String webView2Locale) {
        this.webView2Locale = webView2Locale;
    }

    public final void setWebView3Locale(String webView3Locale) {
        this.webView3Locale = webView3Locale;
    }

    public final void setWebView4Locale(String webView4Locale) {
        this.webView4Locale = webView4Locale;
    }

    public final void setWebView5Locale(String webView5Locale) {
        this.webView5Locale = webView5Locale;
    }

    public final void setWebView6Locale(String webView6Locale) {
        this.webView6Locale = webView6Locale;
    }

    public final void setWebView7Locale(String webView7Locale) {
        this.webView7Locale = webView7Locale;
    }

    public final void setWebView8Locale(String webView8Locale) {
        this.webView8Locale = webView8Locale;
    }

    public final void setWebView9Locale(String webView9Locale) {
        this.webView9Locale = webView9Locale;
    }

    public final void setWebView10Locale(String webView10Locale) {
        this.webView10Locale = webView10Locale;
    }

    /**
     * Resumes the three icon holders of secondaryBannerAds that exist, leaving other ads
     * untouched.
     */
    public final void refreshIconAds() {
        if (secondaryBannerAds.asteriskIcon != null) {
            secondaryBannerAds.asteriskIcon.resume();
        }
        if (secondaryBannerAds.nendIcon != null) {
            secondaryBannerAds.nendIcon.resume();
        }
        if (secondaryBannerAds.adLantisIcon != null) {
            secondaryBannerAds.adLantisIcon.resume();
        }
    }

    /**
     * Stops rotation and pauses every banner object in both holders, plus the i-mobile
     * interstitials in the current and saved sets.
     */
    public final void pauseAds() {
        started = false;
        // Removes only the task in the shared rotationRunnable field, which is the one posted last
        // by any instance.
        if (rotationRunnable != null) {
            handler.removeCallbacks(rotationRunnable);
            rotationRunnable = null;
            rotationPaused = true;
        }
        // With rotation off and the last pick being type 5, 15, 17 or 18, the remembered container
        // is emptied through its weak reference.
        if (rotationSeconds <= 0 && prevAdParams != null && (lastAdType == 5 || lastAdType == 15 || lastAdType == 17 || lastAdType == 18)) {
            ViewGroup viewgroup = (ViewGroup) prevAdParams.groupRef.get();
            if (viewgroup != null) {
                clearBannerAds(viewgroup, mainBannerAds, null);
            }
        }
        if (interstitialAds != null) {
            interstitialAds.pauseImobile();
        }
        if (savedInterstitialAds != null) {
            savedInterstitialAds.pauseImobile();
        }
        for (Adprofit$BannerAds bannerAds : new Adprofit$BannerAds[]{mainBannerAds, secondaryBannerAds}) {
            if (bannerAds.adMobView != null) {
                bannerAds.adMobView.pause();
            }
            if (bannerAds.adMob2View != null) {
                bannerAds.adMob2View.pause();
            }
            if (bannerAds.dfpView != null) {
                bannerAds.dfpView.pause();
            }
            if (bannerAds.mmRefreshHandler != null) {
                bannerAds.mmRefreshHandler.stopRefresh();
            }
            if (bannerAds.adrouteView != null) {
                bannerAds.adrouteView.stop();
            }
            if (bannerAds.asteriskIcon != null) {
                bannerAds.asteriskIcon.pause();
            }
            if (bannerAds.imobileIcon != null) {
                bannerAds.imobileIcon.pause();
            }
            if (bannerAds.gameFeatIcon != null) {
                bannerAds.gameFeatIcon.pause();
            }
            if (bannerAds.adLantisIcon != null) {
                bannerAds.adLantisIcon.pause();
            }
            if (bannerAds.nendIcon != null) {
                bannerAds.nendIcon.pause();
            }
            if (bannerAds.imobileSpotId != null) {
                e.c(bannerAds.imobileSpotId);
            }
            if (bannerAds.adgView != null) {
                bannerAds.adgView.stop();
            }
        }
    }

    /**
     * Clears every failure flag and rewinds the priority list, so the next pick can choose any
     * registered network again and priority picking restarts at its first entry.
     */
    public final void resetAdFlags() {
        imobileNativeFailed = false;
        amazonFailed = false;
        appLovinFailed = false;
        unityAdsFailed = false;
        adColonyFailed = false;
        chartboostFailed = false;
        yadFailed = false;
        felloFailed = false;
        zucksFailed = false;
        webView10Failed = false;
        webView9Failed = false;
        webView8Failed = false;
        webView7Failed = false;
        webView6Failed = false;
        webView5Failed = false;
        webView4Failed = false;
        webView3Failed = false;
        webView2Failed = false;
        webView1Failed = false;
        adGenerationFailed = false;
        appVadorFailed = false;
        nendIconFailed = false;
        adStir2Failed = false;
        appBankFailed = false;
        appCFailed = false;
        adLantisIconFailed = false;
        medibaWebIconFailed = false;
        gameFeatFailed = false;
        imobileIconFailed = false;
        asteriskFailed = false;
        medibaWebFailed = false;
        drecomFailed = false;
        adrouteFailed = false;
        millennialStaticFailed = false;
        millennialFailed = false;
        amoadWebFailed = false;
        adMob2Failed = false;
        nendWebFailed = false;
        imobileWebFailed = false;
        dfpFailed = false;
        adResultFailed = false;
        adPapri2Failed = false;
        adStirFailed = false;
        smartapFailed = false;
        maistFailed = false;
        microAdFailed = false;
        inMobiFailed = false;
        imobileFailed = false;
        medibaFailed = false;
        adLantisFailed = false;
        nendFailed = false;
        adPapriFailed = false;
        amoAdFailed = false;
        jumptapFailed = false;
        adMakerFailed = false;
        adMobFailed = false;
        priorityIndex = 0;
    }

    /**
     * Handles one "#--" directive line and the block after it: notifications and alerts, named app
     * parameters, or the ad priority lists.
     */
    private void handleDirective(Context context, String[] lines, int lineIndex) {
        if (!lines[lineIndex].startsWith("#--notification ") && !lines[lineIndex].startsWith("#--alert ")) {
            if (lines[lineIndex].startsWith("#--app-params ")) {
                // "#--app-params level" stores under "app-params-level". Lines "# a=1" and "# b=2"
                // up to "#-end-app-params" become "a=1\nb=2\n", and lines without the "# " prefix
                // are skipped without ending the block.
                String[] words = lines[lineIndex].split(" ");
                if (words.length >= 2) {
                    String paramsKey = words[1];
                    StringBuffer buffer = new StringBuffer();
                    for (int index = lineIndex + 1; index < lines.length; index++) {
                        String line = lines[index];
                        if (line.startsWith("#-end-app-params")) {
                            break;
                        }
                        if (line.startsWith("# ")) {
                            buffer.append(line.substring("# ".length()));
                            buffer.append("\n");
                        }
                    }
                    String params = buffer.toString();
                    // An empty block removes the stored key instead of writing an empty value.
                    if (params.length() <= 0) {
                        SharedPreferences.Editor editor = context.getSharedPreferences("adprofitc" + prefsSuffix, Context.MODE_PRIVATE).edit();
                        editor.remove("app-params-" + paramsKey);
                        editor.commit();
                        return;
                    }
                    SharedPreferences.Editor editor = context.getSharedPreferences("adprofitc" + prefsSuffix, Context.MODE_PRIVATE).edit();
                    editor.putString("app-params-" + paramsKey, params);
                    editor.commit();
                    String.format("app-params key=%s params=%s", paramsKey, params);
                    return;
                }
            } else if (lines[lineIndex].startsWith("#--ad-priority")) {
                // Each block line looks like "#ja_JP nend,4": the first character is dropped from
                // the locale and the second word is split into keys. A line with fewer than two
                // words ends the block early.
                HashMap priorities = new HashMap<>();
                for (int index = lineIndex + 1; index < lines.length; index++) {
                    String line = lines[index];
                    if (line.startsWith("#-end-ad-priority")) {
                        break;
                    }
                    String[] words = line.split(" ");
                    if (words.length < 2) {
                        break;
                    }
                    priorities.put(words[0].substring(1), words[1].split(","));
                }
                // The whole map is replaced, so locales missing from the block lose their lists.
                priorityMap = priorities;
                return;
            }
        } else {
            // Alerts and notifications share parsing. The revision is kept in "adprofitc" without
            // the suffix, so every instance shares it.
            boolean isAlert = lines[lineIndex].startsWith("#--alert ");
            SharedPreferences sharedPreferences = context.getSharedPreferences("adprofitc", Context.MODE_PRIVATE);
            int savedRevision = sharedPreferences.getInt("notification.rev", -1);
            String[] words = lines[lineIndex].split(" ");
            if (words.length >= 2) {
                String url = isAlert ? null : notificationUrl;
                int revision = -1;
                for (String word : words) {
                    // A "rev.N" word equal to the saved revision means the message was already
                    // handled, and an unparsable number drops the directive.
                    if (word.startsWith("rev.")) {
                        try {
                            revision = Integer.valueOf(word.substring(4));
                            if (savedRevision == revision) {
                                return;
                            }
                        } catch (Exception ex) {
                            String errorMessage = "error #--notification invalid rev " + word;
                            return;
                        }
                    } else if (word.startsWith("url=")) {
                        url = word.substring(4);
                    } else if (word.startsWith("target")) {
                        // "target>=1.2" yields operator ">=" and version "1.2", while "target<2"
                        // is too short for a two-character test and yields "<" and "2".
                        String condition = word.substring(6);
                        String appVersion = MyHelpers.getAppVersion(context);
                        int operatorLength;
                        if (condition.length() > 2 && condition.charAt(1) == '=') {
                            operatorLength = 2;
                        } else {
                            operatorLength = 1;
                        }
                        String operator = condition.substring(0, operatorLength);
                        String targetVersion = condition.substring(operatorLength);
                        // Versions are compared as plain strings, so "1.10" counts as lower than
                        // "1.9"; an unknown operator or a false test drops the directive.
                        if ((operator.equals("<") ? appVersion.compareTo(targetVersion) < 0 ? 1 : 0
                                : operator.equals("<=") ? appVersion.compareTo(targetVersion) <= 0 ? 1 : 0
                                : operator.equals(">") ? appVersion.compareTo(targetVersion) > 0 ? 1 : 0
                                : operator.equals(">=") ? appVersion.compareTo(targetVersion) >= 0 ? 1 : 0
                                : operator.equals("=") ? appVersion.compareTo(targetVersion) == 0 ? 1 : 0 : 0) == 0) {
                            return;
                        }
                    }
                }
                // Both kinds need a revision, and a notification also needs a url from url= or
                // notificationUrl.
                if (!isAlert && url == null || revision == -1) {
                    return;
                }
                String cancelLabel = "Cancel";
                String openLabel = null;
                // An alert gets an open label only when it has a non-empty url, and in the Japan
                // locale that label is replaced by a fixed text.
                if (isAlert) {
                    if (url != null && url.length() > 0) {
                        openLabel = "Open";
                    }
                    if (Locale.JAPAN.toString().equals(Locale.getDefault().toString()) && url != null && url.length() > 0) {
                        openLabel = "\u958b\u304f";
                    }
                }
                String html = "";
                StringBuffer buffer = new StringBuffer();
                String messagePrefix;
                if (Locale.JAPAN.equals(Locale.getDefault())) {
                    messagePrefix = "#ja ";
                } else {
                    messagePrefix = "#en ";
                }
                // The other prefixes are built on the message prefix, as in "#cancel#ja " or
                // "#open#en ". Lines starting with "#url" plus the prefix give the HTML of a web
                // alert.
                String cancelPrefix = String.format("#cancel%s", messagePrefix);
                String openPrefix = String.format("#open%s", messagePrefix);
                String urlPrefix = String.format("#url%s", messagePrefix);
                // Message lines are read up to "#-end-". In an alert they are joined with line
                // breaks, so "#en Hello" and "#en World" give "Hello\nWorld"; in a notification
                // they run together as "HelloWorld".
                for (int index = lineIndex + 1; index < lines.length; index++) {
                    String line = lines[index];
                    if (line.startsWith("#-end-")) {
                        break;
                    }
                    if (line.startsWith(messagePrefix)) {
                        if (isAlert && buffer.length() > 0) {
                            buffer.append("\n");
                        }
                        buffer.append(line.substring(messagePrefix.length()));
                    } else if (line.startsWith(cancelPrefix)) {
                        cancelLabel = line.substring(cancelPrefix.length());
                    } else if (line.startsWith(openPrefix)) {
                        openLabel = line.substring(openPrefix.length());
                    } else if (line.startsWith(urlPrefix)) {
                        html = line.substring(urlPrefix.length());
                    }
                }
                String message = buffer.toString();
                // Without message text or HTML, the directive is dropped and the revision is not
                // saved.
                if (message.length() <= 0 && html.length() <= 0) {
                    return;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The revision is saved before anything is shown, so it is handled once even if
                // display does not happen.
                editor.putInt("notification.rev", revision);
                editor.commit();
                if (isAlert) {
                    // Alerts need the context to be an Activity; the cast fails otherwise, and a
                    // finishing activity gets no alert.
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(new Adprofit$ShowAlert(this, activity, html, message, url, openLabel, cancelLabel));
                    }
                    return;
                }
                String registerMessage = "register notification start rev." + revision + " " + message;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                if (notificationManager != null) {
                    CharSequence applicationLabel = context.getPackageManager()
                            .getApplicationLabel(context.getApplicationInfo());
                    // A notification icon of 0 falls back to the platform btn_star drawable.
                    int icon = notificationIcon != 0 ? notificationIcon : android.R.drawable.btn_star;
                    Notification notification = new Notification(icon, message, System.currentTimeMillis());
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    notification.setLatestEventInfo(context, applicationLabel, message,
                            PendingIntent.getActivity(context, 0, intent, 0));
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // The revision is the notification id, so each new revision posts its own
                    // entry, and the auto-cancel flag removes it when tapped.
                    notificationManager.notify(revision, notification);
                    String registeredMessage = "register notification " + message;
                }
                return;
            }
        }
    }

    /**
     * Uses the library's bundled notification drawable for notifications posted by
     * handleDirective.
     */
    public final void useDefaultNotificationIcon() {
        notificationIcon = R.drawable.adprofit_notification_icon;
    }

    /**
     * Default link for notifications whose directive has no url= word.
     */
    public final void setNotificationUrl(String notificationUrl) {
        this.notificationUrl = notificationUrl;
    }

    /**
     * Looks up the size table: 300 by 250 gives code 10, and every other size, including 320 by
     * 50, gives 15.
     */
    private static Integer toInMobiAdSize(int width, int height) {
        int[][] sizes = {{10, 300, 250}, {15, 320, 50}};
        for (int index = 0; index < sizes.length; index++) {
            if (sizes[index][1] == width && sizes[index][2] == height) {
                return sizes[index][0];
            }
        }
        return 15;
    }

    /**
     * Searches a size map built on each call; pairs that are not listed give the SP frame size.
     */
    private static ADG.AdFrameSize toAdgFrameSize(int width, int height) {
        for (Map.Entry entry : new Adprofit$AdgFrameSizes().entrySet()) {
            Integer[] value = (Integer[]) entry.getValue();
            if (value[0].intValue() == width && value[1].intValue() == height) {
                return (ADG.AdFrameSize) entry.getKey();
            }
        }
        return ADG.AdFrameSize.SP;
    }

    /**
     * Same lookup for Amazon sizes, with 320 by 50 as the fallback.
     */
    private static com.amazon.device.ads.AdSize toAmazonAdSize(int width, int height) {
        for (Map.Entry entry : new Adprofit$AmazonAdSizes().entrySet()) {
            Integer[] value = (Integer[]) entry.getValue();
            if (value[0].intValue() == width && value[1].intValue() == height) {
                return (com.amazon.device.ads.AdSize) entry.getKey();
            }
        }
        return com.amazon.device.ads.AdSize.SIZE_320x50;
    }

    /**
     * Picks a native layout name by size, with the 320 by 50 layout as the fallback; the name is
     * then resolved with getIdentifier.
     */
    private static String toNativeLayoutName(int width, int height) {
        for (Map.Entry entry : new Adprofit$NativeLayoutSizes().entrySet()) {
            Integer[] value = (Integer[]) entry.getValue();
            if (value[0].intValue() == width && value[1].intValue() == height) {
                return (String) entry.getKey();
            }
        }
        return "adprofit_native_ad_320x50";
    }

    /**
     * Clears the showing flag when a Millennial interstitial of either kind is on screen, and
     * stamps the close time.
     */
    public void onCloseInterstitial() {
        if (interstitialAds.millennialInterstitial != null && interstitialAds.showing) {
            interstitialAds.showing = false;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
        }
        if (interstitialAds.millennialStaticInterstitial != null && interstitialAds.showing) {
            interstitialAds.showing = false;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
        }
    }

    /**
     * With false, after a successful show: clears the flags and copies the current interstitial
     * references into savedInterstitialAds. With true: flags every network that holds a loaded
     * interstitial, then releases them. Both end by clearing the current holder for the next load.
     */
    void syncInterstitialState(boolean markFailed) {
        if (!markFailed) {
            resetAdFlags();
            // The saved holder is created on first use and overwritten on each later success.
            if (savedInterstitialAds == null) {
                savedInterstitialAds = new Adprofit$InterstitialAds();
            }
            savedInterstitialAds.adMobInterstitial = interstitialAds.adMobInterstitial;
            savedInterstitialAds.adMob2Interstitial = interstitialAds.adMob2Interstitial;
            savedInterstitialAds.inMobiInterstitial = interstitialAds.inMobiInterstitial;
            savedInterstitialAds.millennialInterstitial = interstitialAds.millennialInterstitial;
            savedInterstitialAds.millennialStaticInterstitial = interstitialAds.millennialStaticInterstitial;
            savedInterstitialAds.nendWebInterstitial = interstitialAds.nendWebInterstitial;
            savedInterstitialAds.imobileWebInterstitial = interstitialAds.imobileWebInterstitial;
            savedInterstitialAds.amoadWebInterstitial = interstitialAds.amoadWebInterstitial;
            savedInterstitialAds.asteriskInterstitial = interstitialAds.asteriskInterstitial;
            savedInterstitialAds.asteriskIconAd = interstitialAds.asteriskIconAd;
            savedInterstitialAds.dfpInterstitial = interstitialAds.dfpInterstitial;
            savedInterstitialAds.medibaWebInterstitial = interstitialAds.medibaWebInterstitial;
            savedInterstitialAds.adLantisInterstitial = interstitialAds.adLantisInterstitial;
            savedInterstitialAds.gameFeatInterstitial = interstitialAds.gameFeatInterstitial;
            savedInterstitialAds.nendInterstitial = interstitialAds.nendInterstitial;
            savedInterstitialAds.imobileSpotId = interstitialAds.imobileSpotId;
            savedInterstitialAds.zucksInterstitial = interstitialAds.zucksInterstitial;
            savedInterstitialAds.felloLoaded = interstitialAds.felloLoaded;
            savedInterstitialAds.adGenerationInterstitial = interstitialAds.adGenerationInterstitial;
            savedInterstitialAds.chartboostLocation = interstitialAds.chartboostLocation;
            savedInterstitialAds.adColonyZoneId = interstitialAds.adColonyZoneId;
            savedInterstitialAds.unityAdsZoneId = interstitialAds.unityAdsZoneId;
            savedInterstitialAds.appLovinLoaded = interstitialAds.appLovinLoaded;
            savedInterstitialAds.amazonInterstitial = interstitialAds.amazonInterstitial;
            savedInterstitialAds.webViewInterstitial = interstitialAds.webViewInterstitial;
        } else {
            // Marking is based on which slots are filled, so every network with a loaded
            // interstitial is flagged, not only the one that failed.
            if (interstitialAds.adMobInterstitial != null) {
                adMobFailed = true;
            }
            if (interstitialAds.adMob2Interstitial != null) {
                adMob2Failed = true;
            }
            if (interstitialAds.inMobiInterstitial != null) {
                inMobiFailed = true;
            }
            if (interstitialAds.millennialInterstitial != null) {
                millennialFailed = true;
            }
            if (interstitialAds.millennialStaticInterstitial != null) {
                millennialStaticFailed = true;
            }
            if (interstitialAds.nendWebInterstitial != null) {
                nendWebFailed = true;
            }
            if (interstitialAds.imobileWebInterstitial != null) {
                imobileWebFailed = true;
            }
            if (interstitialAds.amoadWebInterstitial != null) {
                amoadWebFailed = true;
            }
            if (interstitialAds.asteriskInterstitial != null) {
                asteriskFailed = true;
            }
            if (interstitialAds.dfpInterstitial != null) {
                dfpFailed = true;
            }
            if (interstitialAds.medibaWebInterstitial != null) {
                medibaWebFailed = true;
            }
            if (interstitialAds.adLantisInterstitial != null) {
                adLantisFailed = true;
            }
            if (interstitialAds.gameFeatInterstitial != null) {
                gameFeatFailed = true;
            }
            if (interstitialAds.nendInterstitial != null) {
                nendFailed = true;
            }
            if (interstitialAds.imobileSpotId != null) {
                imobileFailed = true;
            }
            if (interstitialAds.zucksInterstitial != null) {
                zucksFailed = true;
            }
            if (interstitialAds.felloLoaded) {
                felloFailed = true;
            }
            if (interstitialAds.adGenerationInterstitial != null) {
                adGenerationFailed = true;
            }
            if (interstitialAds.chartboostLocation != null) {
                chartboostFailed = true;
            }
            if (interstitialAds.adColonyZoneId != null) {
                adColonyFailed = true;
            }
            if (interstitialAds.unityAdsZoneId != null) {
                unityAdsFailed = true;
            }
            if (interstitialAds.appLovinLoaded) {
                appLovinFailed = true;
            }
            if (interstitialAds.amazonInterstitial != null) {
                amazonFailed = true;
            }
            if (interstitialAds != null) {
                interstitialAds.releaseAds();
            }
        }
        interstitialAds.clearAds();
    }

    /**
     * Runs the host's show callback when one is set.
     */
    protected final void runShowCallback() {
        new StringBuilder("show callback exist? ").append(showCallback != null ? "yes" : "no").toString();
        if (showCallback != null) {
            showCallback.run();
        }
    }

    /**
     * Runs the host's dismiss callback when one is set.
     */
    protected final void runDismissCallback() {
        new StringBuilder("dismiss callback exist? ").append(dismissCallback != null ? "yes" : "no").toString();
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }

    /**
     * Runs the host's video-complete callback when one is set.
     */
    protected final void runVideoCompleteCallback() {
        new StringBuilder("video complete callback exist? ").append(videoCompleteCallback != null ? "yes" : "no").toString();
        if (videoCompleteCallback != null) {
            videoCompleteCallback.run();
        }
    }

    /**
     * Releases everything held by this instance and each chained instance in turn: current and
     * saved interstitials, the AppLovin ad, AdColony listeners, host callbacks, and both banner
     * holders. Views are left in their containers because a null container is passed.
     */
    public final void destroyAds() {
        Adprofit adprofit = this;
        while (true) {
            adprofit.interstitialAds.releaseAds();
            if (adprofit.savedInterstitialAds != null) {
                adprofit.savedInterstitialAds.releaseAds();
            }
            if (adprofit.appLovinAd != null) {
                adprofit.appLovinAd.dismiss();
            }
            if (adprofit.adColonyV4VCListener != null) {
                AdColony.removeV4VCListener(adprofit.adColonyV4VCListener);
            }
            if (adprofit.adColonyAvailabilityListener != null) {
                AdColony.removeAdAvailabilityListener(adprofit.adColonyAvailabilityListener);
            }
            adprofit.showCallback = null;
            adprofit.dismissCallback = null;
            adprofit.videoCompleteCallback = null;
            clearBannerAds(null, adprofit.mainBannerAds, null);
            clearBannerAds(null, adprofit.secondaryBannerAds, null);
            // The loop ends at the first instance without a chained successor.
            if (adprofit.chainedAdprofit == null) {
                return;
            }
            adprofit = adprofit.chainedAdprofit;
        }
    }
}
