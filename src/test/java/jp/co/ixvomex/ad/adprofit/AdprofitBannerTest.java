/*
 * Drives the app's Adprofit banner mediation as the screens do. A config text goes to
 * onFinishDownload, showAd fills a FrameLayout that is the activity's content, and idling the main
 * looper runs the posted loads and timers. The static NendAdView.failing and AdView.failing
 * switches make those networks fail. Adprofit's per-network failed flags and mainBannerAds show
 * which view ended up in the container. The last tests cover AdprofitIconAd with Asterisk icons
 * and IconCell views.
 */
package jp.co.ixvomex.ad.adprofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import net.nend.android.NendAdView;

import java.time.Duration;

import jp.co.ixvomex.solitaire.ad.Ad;
import jp.maru.mrd.IconCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Banner mediation, rotation and WebView ads, driven the way the screens drive them: build the
 * app's Adprofit, give it a config, showAd into a container, pauseAds and destroyAds.
 */
@RunWith(RobolectricTestRunner.class)
public class AdprofitBannerTest {
    private Activity activity;
    /**
     * A new container is made for each test, so child counts start at zero.
     */
    private FrameLayout container;
    private Adprofit adprofit;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        adprofit = Ad.createAdprofit();
    }

    @After
    public void tearDown() {
        // Pausing stops the rotation timers before the next test. The failing switches are static
        // and would otherwise leak into the next test.
        adprofit.pauseAds();
        NendAdView.failing = false;
        AdView.failing = false;
    }

    /** Hands the config over as the downloader does, then shows an ad as a screen does. */
    private void show(String config) {
        adprofit.onFinishDownload(config, activity);
        adprofit.showAd(activity, container);
        idle();
    }

    /**
     * Runs only the tasks that are due now. Delayed ones such as rotation or timeouts need
     * idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void priorityListGoesFirstAndAFailingNetworkGivesWayToTheNext() {
        // AdMob holds every share, but this locale's priority list puts nend first.
        String config = "#--ad-priority\n#" + java.util.Locale.getDefault() + " nend,1\n#-end-ad-priority\n"
                + "admob\t1\t100\t*\n";
        show(config);
        assertEquals(1, container.getChildCount());
        // Only the chosen network's view is added.
        assertTrue(container.getChildAt(0) instanceof NendAdView);

        // nend fails: it is marked and removed, and the next entry of the list is tried
        NendAdView.failing = true;
        adprofit.showAd(activity, container);
        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertFalse("flags reset after a success", adprofit.nendFailed);
    }

    @Test
    public void weightedSharesPickForTheLocaleAndNothingShowsWhenEveryNetworkFails() {
        // this locale gives nend no share and AdMob all of it; AdMob fails, so nothing is left
        AdView.failing = true;
        // Listing ja_JP and then the default locale gives nend 100 and 0, so nend gets nothing
        // here. With AdMob failing, no network remains and the container stays empty.
        show("nend\t4\t100,0\tja_JP," + java.util.Locale.getDefault() + "\n" + "admob\t1\t50\t*\n");
        assertEquals(0, container.getChildCount());
        // Clearing the flags when nothing is left lets the next showAd try AdMob again.
        assertFalse("flags reset when none is left", adprofit.adMobFailed);

        AdView.failing = false;
        adprofit.showAd(activity, container);
        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // mainBannerAds.adMobView must point to the same view that is in the container.
        assertSame(container.getChildAt(0), adprofit.mainBannerAds.adMobView);
    }

    @Test
    public void rotationReplacesTheAdUntilPausedAndDestroyReleasesIt() {
        // adprofitRotation 30 makes the banner be replaced every 30 seconds.
        show("adprofitRotation\t30\nadmob\t1\t100\t*\n");
        AdView first = (AdView) container.getChildAt(0);

        // One period later a new AdView has taken the old one's place, still as the only child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, container.getChildCount());
        AdView second = (AdView) container.getChildAt(0);
        assertNotSame(first, second);
        assertSame(second, adprofit.mainBannerAds.adMobView);

        // pauseAds pauses the AdView and halts rotation. Ninety more seconds, three periods, leave
        // it in place.
        adprofit.pauseAds();
        assertTrue(second.isPaused());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertSame("no rotation while paused", second, container.getChildAt(0));

        // destroyAds drops the reference that mainBannerAds held.
        adprofit.destroyAds();
        assertNull(adprofit.mainBannerAds.adMobView);
    }

    @Test
    public void webViewAdLoadsItsUrlAndATimeoutTriesTheNextNetwork() {
        // The priority list for every locale names only 46, which shows a WebView loading
        // webview_ad_1. There are no share rows.
        show("#--ad-priority\n#* 46,1\n#-end-ad-priority\n");
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("http://game-server.example/webview_ad_1", shadowOf(webView).getLastLoadedUrl());

        // the page never finishes: after 10 s it counts as failed and the next network is tried
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertFalse(adprofit.webView1Failed);
    }

    @Test
    public void finishedWebViewPageStaysAsTheShownAd() {
        // A share row gives id 46, named web1, the full share for every locale.
        show("web1\t46\t100\t*\n");
        WebView webView = (WebView) container.getChildAt(0);
        // Finishing the page within the timeout keeps the WebView as the shown ad.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://game-server.example/webview_ad_1");
        idle();
        // Running past the 10-second mark must not replace the finished page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, container.getChildCount());
        assertSame(webView, container.getChildAt(0));
        assertFalse(adprofit.webView1Failed);
    }

    /** An Asterisk icon set with its loader built, as the icon banners set it up. */
    private AdprofitIconAd asteriskIcons() {
        // Takes the activity and its application context, as the icon banners pass them.
        AdprofitIconAd icons = new AdprofitIconAd(activity, activity.getApplicationContext());
        icons.setupAsterisk("media", 3600);
        icons.loadAsterisk();
        return icons;
    }

    @Test
    public void iconCellsAloneReportTheirIconsReady() {
        // Only an IconCell is registered. Within 10 seconds the loaded listener must run and the
        // failed one must not.
        AdprofitIconAd icons = asteriskIcons();
        icons.addIconView(new IconCell(activity));
        // The lambdas write into array slots: [0] for loaded and [1] for failed.
        boolean[] outcome = new boolean[2];
        icons.setOnLoadedListener(() -> outcome[0] = true);
        icons.setOnFailedListener(() -> outcome[1] = true);
        icons.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue("ready", outcome[0]);
        assertFalse("no timeout failure", outcome[1]);
        icons.clear();
    }

    @Test
    public void asteriskIconsLoadedAgainGoToTheNewWrappers() {
        AdprofitIconAd icons = asteriskIcons();
        LinearLayout old = new LinearLayout(activity);
        icons.addIconView(old);
        // The second loadAsterisk happens after the first wrapper was added. Only the wrapper
        // added afterwards is checked: its child tagged title must show the loaded icon's text.
        icons.loadAsterisk();
        LinearLayout wrapper = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setTag("title");
        wrapper.addView(title);
        icons.addIconView(wrapper);
        icons.resume();
        idle();
        assertEquals("Asterisk 0", title.getText().toString());
        icons.clear();
    }
}
