/*
 * Tests Adprofit's config handling against a local ConfigServer, whose URL pattern is set in the
 * jp.co.ixvomex.ad.config.url property. showAd starts a download that finishes off the main
 * thread. awaitDownload polls the adprofit preferences until prevDate passes a given time. Parsed
 * values are then read back from those preferences. Other tests call onFinishDownload directly
 * with alert and notification directives and check that each appears once per revision.
 */
package jp.co.ixvomex.ad.adprofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.Locale;

import jp.co.ixvomex.ad.stub.ConfigServer;
import jp.co.ixvomex.solitaire.ad.Ad;
import jp.co.ixvomex.solitaire.common.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The config is downloaded from the config server, parsed, cached in preferences and fetched
 * again only when stale or for another locale; its directives show alerts and notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class AdprofitConfigTest {
    /**
     * Holds two key rows and an app-params block named menu. It also has a priority block for
     * ja_JP and *, a share row giving id 1 30 for ja_JP and 70 for *, and a row whose name starts
     * with # that must be skipped.
     */
    private static final String CONFIG = "adprofitRotation\t-1\n"
            + "inmobiInterval\t45\n"
            + "#--app-params menu\n# a=1\n# b=2\n#-end-app-params\n"
            + "#--ad-priority\n#ja_JP 4,1\n#* admob\n#-end-ad-priority\n"
            + "admob\t1\t30,70\tja_JP,*\n"
            + "# comment\t4\t100\t*\n";

    private ConfigServer server;
    private Activity activity;
    private FrameLayout container;
    /**
     * The default locale is saved so tests can change it and teardown can restore it.
     */
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        locale = Locale.getDefault();
        server = new ConfigServer(CONFIG);
        System.setProperty("jp.co.ixvomex.ad.config.url", server.getUrlPattern());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
    }

    /** Runs the main looper until the cache holds a download newer than after, or fails. */
    private void awaitDownload(SharedPreferences cache, long after) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Sleeping lets the download thread
        // advance, and idling runs what it posted to the main looper.
        for (int i = 0; i < 500 && cache.getLong("prevDate", 0L) <= after; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("config downloaded", cache.getLong("prevDate", 0L) > after);
    }

    @Test
    public void configIsDownloadedCachedAndFetchedAgainOnlyWhenStaleOrForAnotherLocale() throws Exception {
        // The adprofit preferences hold the parsed values and prevDate, the time of the last
        // download.
        SharedPreferences cache = activity.getSharedPreferences("adprofit", Context.MODE_PRIVATE);
        Adprofit adprofit = Ad.createAdprofit();
        adprofit.showAd(activity, container);
        awaitDownload(cache, 0L);
        // The first request goes to the tsv path for the app code.
        assertEquals("/ad/YOUR_APP_CODE.tsv", server.getPaths().get(0));

        assertEquals(-1, cache.getInt("adprofitRotation", 0));
        assertEquals(45, cache.getInt("inmobiInterval", 0));
        // The default locale is not ja_JP, so the * share of 70 is stored under key "1", and
        // Locale_1 records *.
        assertEquals(70f, cache.getFloat("1", 0f), 0f);
        assertEquals("*", cache.getString("Locale_1", null));
        assertNull("comment rows are skipped", cache.getString("Locale_4", null));
        // Each locale's priority list is stored with a trailing comma.
        assertEquals("4,1,", cache.getString("adPriority_ja_JP", null));
        assertEquals("admob,", cache.getString("adPriority_*", null));
        // The app-params lines are stored in the separate adprofitc file under app-params-menu,
        // each with its "# " prefix removed and ending in a newline.
        assertEquals("a=1\nb=2\n", activity.getSharedPreferences("adprofitc", 0).getString("app-params-menu", null));

        // the cached config is used: the "*" priority list picks AdMob, and nothing is fetched again
        adprofit.showAd(activity, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(1, server.getPaths().size());

        // an hour old: fetched again
        long stale = System.currentTimeMillis() - 3700000L;
        cache.edit().putLong("prevDate", stale).commit();
        adprofit.showAd(activity, container);
        awaitDownload(cache, stale);
        assertEquals(2, server.getPaths().size());

        // another locale: fetched again, and its priority list applies
        Locale.setDefault(Locale.JAPAN);
        long fresh = cache.getLong("prevDate", 0L);
        // Changing the served rotation to 20 shows that the values come from the new download.
        server.setText(CONFIG.replace("adprofitRotation\t-1", "adprofitRotation\t20"));
        adprofit.showAd(activity, container);
        // A fresh prevDate still triggers a download because the locale changed.
        awaitDownload(cache, fresh);
        assertEquals(3, server.getPaths().size());
        assertEquals("ja_JP", cache.getString("deviceLocale", null));
        // Under ja_JP the same share row now stores 30 for id 1.
        assertEquals(30f, cache.getFloat("1", 0f), 0f);
        assertEquals(20, cache.getInt("adprofitRotation", 0));
        // Stops the rotation timer that the downloaded config started.
        adprofit.pauseAds();
    }

    @Test
    public void shareRowWithFewerSharesThanLocalesKeepsTheLocalesItHasSharesFor() {
        Locale.setDefault(Locale.US);
        Adprofit adprofit = Ad.createAdprofit();
        // The nend row lists two locales but only one share, so the share 30 goes to ja_JP alone
        // and the US locale falls to *. With no share for * there, nend stores no key "4", while
        // admob stores 100.
        adprofit.onFinishDownload("nend\t4\t30\tja_JP,*\nadmob\t1\t100\t*\n", activity);
        SharedPreferences cache = activity.getSharedPreferences("adprofit", Context.MODE_PRIVATE);
        assertEquals(100f, cache.getFloat("1", 0f), 0f);
        assertFalse("no share for \"*\"", cache.contains("4"));
    }

    @Test
    public void alertDirectiveShowsItsDialogOncePerRevision() {
        Adprofit adprofit = Ad.createAdprofit();
        // The #en lines are joined with a newline into the message. #open#en and #cancel#en give
        // the button labels, and url= in the header is the link.
        String alert = "#--alert rev.3 url=http://127.0.0.1/news\n#en Big news\n#en Read it\n"
                + "#open#en Read\n#cancel#en Later\n#-end-alert\n";
        adprofit.onFinishDownload(alert, activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Big news\nRead it", shadowOf(dialog).getMessage().toString());
        assertEquals("Read", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // the positive button opens the link
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/news", shadowOf(activity).getNextStartedActivity().getDataString());

        // the same revision again shows nothing
        ShadowAlertDialog.reset();
        adprofit.onFinishDownload(alert, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // a new revision with a web text shows the web alert
        adprofit.onFinishDownload("#--alert rev.4\n#url#en <b>Sale</b>\n#-end-alert\n", activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog web = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(web);
        WebView page = (WebView) shadowOf(web).getView();
        assertEquals("<b>Sale</b>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void notificationDirectivePostsItsNotificationOncePerRevision() {
        Adprofit adprofit = Ad.createAdprofit();
        // rev.7 is expected as the notification id. target>=0.1 must be met by the app version,
        // and the #en line becomes the ticker text.
        String notice = "#--notification rev.7 target>=0.1\n#en New stage\n#ja \u65b0\u30b9\u30c6\u30fc\u30b8\n#-end-notification\n";
        adprofit.onFinishDownload(notice, activity);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertNotNull(notification);
        assertEquals("New stage", notification.tickerText.toString());
        // The icon is the drawable named adprofit_notification_icon. Tapping opens the market URL
        // from Constant.
        assertEquals(activity.getResources().getIdentifier("adprofit_notification_icon", "drawable",
                activity.getPackageName()), notification.icon);
        assertEquals(Constant.getMarketUrl(), shadowOf(notification.contentIntent).getSavedIntent().getDataString());

        manager.cancelAll();
        // After cancelAll, the same revision posts nothing again.
        adprofit.onFinishDownload(notice, activity);
        assertEquals(0, shadowOf(manager).size());

        // a target the app version does not meet posts nothing
        adprofit.onFinishDownload(notice.replace("rev.7 target>=0.1", "rev.8 target<0.1"), activity);
        assertEquals(0, shadowOf(manager).size());
    }
}
