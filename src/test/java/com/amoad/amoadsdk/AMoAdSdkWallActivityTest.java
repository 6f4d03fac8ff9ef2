/*
 * Exercises the ad wall screen under Robolectric against a local stub server, whose base URL
 * reaches the SDK through a system property set before each test and cleared after it. One test
 * checks that creating a WallView starts the wall activity. The other starts that activity, waits
 * for its web view and checks the loaded URL. It then checks how the web view client handles a
 * click, a plain link, an outside page, the wall's own page, a script URL and close.
 */
package com.amoad.amoadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.amoad.amoadsdk.api.DeviceIds;
import com.amoad.amoadsdk.webview.AdWebView;
import com.amoad.amoadsdk.webview.WallView;
import com.amoad.stub.AmoadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AMoAdSdkWallActivityTest {
    /**
     * A fresh server is created for each test and stopped in tearDown after the property is
     * cleared.
     */
    private AmoadServer server;

    @Before
    public void setUp() throws Exception {
        server = new AmoadServer();
        System.setProperty("amoad.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("amoad.server");
        server.stop();
    }

    @Test
    public void wallViewOpensTheWallActivity() {
        // A plain activity is enough here, since constructing the WallView is what starts the
        // wall.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new WallView(game);
        // getNextStartedActivity pops the recorded intent, so each later call sees only newer
        // starts.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AMoAdSdkWallActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void wallLoadsAndHandlesItsLinks() throws Exception {
        AMoAdSdkWallActivity activity = Robolectric.buildActivity(AMoAdSdkWallActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // the wall does not open itself again
        assertNull(shadow.getNextStartedActivity());

        // device ids come from a worker thread, then the web view is added on the main thread
        WallView wall = (WallView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Polls up to 100 times, 20 ms apart (about 2 s in all), and runs the queued main-looper
        // tasks each round until the wall has a child.
        for (int i = 0; i < 100 && wall.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AdWebView webView = (AdWebView) wall.getChildAt(0);
        Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        // Only the scheme, authority and path are compared, so the query order does not matter.
        // server.url() ends with a slash, so the path is the base URL plus v2/icon.
        assertEquals(server.url() + "v2/icon", url.getScheme() + "://" + url.getAuthority() + url.getPath());
        // The first device id fills both uuid and iid.
        String uuid = DeviceIds.getIds(activity)[0];
        assertEquals(uuid, url.getQueryParameter("uuid"));
        assertEquals(uuid, url.getQueryParameter("iid"));
        assertEquals(activity.getPackageName(), url.getQueryParameter("apid"));
        assertEquals("2.5", url.getQueryParameter("sdk_ver"));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // a click opens its link and reports the click
        String link = server.url() + "offer";
        // A true result means the web view does not load the URL itself. The target is URL-encoded
        // so that its own query stays inside the link parameter.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "amoad://click?ak=key1&name=offer&appendix=x1&link=" + Uri.encode(link)));
        assertEquals(link, shadow.getNextStartedActivity().getDataString());
        AmoadServer.Request report = server.take();
        assertEquals("/report", report.path);
        assertEquals("key1", report.query.get("ak"));
        assertEquals("offer", report.query.get("name"));
        assertEquals("x1", report.query.get("appendix"));

        // a link opens without a report
        assertTrue(client.shouldOverrideUrlLoading(webView, "amoad://link?link=" + Uri.encode(link)));
        assertEquals(link, shadow.getNextStartedActivity().getDataString());

        // other pages go to the browser; the wall's own pages and scripts stay
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/a"));
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/a", browser.getDataString());
        // A page under the server's base URL stays in the web view even with a query.
        assertFalse(client.shouldOverrideUrlLoading(webView, server.url() + "v2/icon?page=2"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "javascript:void(0)"));
        // Neither the wall's own page nor the script URL started an activity.
        assertNull(shadow.getNextStartedActivity());

        // close
        assertFalse(activity.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(webView, "amoad://close"));
        assertTrue(activity.isFinishing());
    }
}
