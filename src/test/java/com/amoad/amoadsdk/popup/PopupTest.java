/*
 * Tests the SDK's popup code. It covers trigger requests sent to a local stub server, the per-day
 * show counter, trigger responses stored in shared preferences, and where the popup web view sits
 * relative to an anchor view. Each test gets a fresh stub server and a Robolectric activity, whose
 * preferences the tests read and write directly.
 */
package com.amoad.amoadsdk.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.amoad.stub.AmoadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    private AmoadServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new AmoadServer();
        System.setProperty("amoad.server", server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("amoad.server");
        server.stop();
    }

    @Test
    public void triggerTaskSendsTheStoredCreative() throws Exception {
        // The value stored under the trigger key is what the request sends as tCreativeId.
        activity.getSharedPreferences("trigger_info", Activity.MODE_PRIVATE).edit().putString("k1", "c7").commit();
        TriggerTask task = new TriggerTask(activity, "app1", "k1");
        task.execute();
        // get blocks until the background task finishes, so the request has reached the server
        // before it is read.
        task.get();
        AmoadServer.Request request = server.take();
        assertEquals("/deliver/v2/imp/image", request.path);
        assertEquals("k1", request.query.get("triggerKey"));
        assertEquals("app1", request.query.get("appKey"));
        assertEquals("c7", request.query.get("tCreativeId"));
        assertEquals(activity.getPackageName(), request.query.get("apid"));
    }

    @Test
    public void triggerAnswerIsSentBackWithTheNextRequest() throws Exception {
        new TriggerTask(activity, "app1", "k1").execute().get();
        new TriggerTask(activity, "app1", "k1").execute().get();
        // The first request finds nothing stored and sends an empty id; the second sends k1-1,
        // stored from the answer to the first.
        assertEquals("", server.take().query.get("tCreativeId"));
        assertEquals("k1-1", server.take().query.get("tCreativeId"));
    }

    @Test
    public void showsAreCountedPerDay() {
        SharedPreferences sp = activity.getSharedPreferences("wall_activity_info", Activity.MODE_PRIVATE);
        TriggerHelper.recordShow(activity);
        TriggerHelper.recordShow(activity);
        // Two shows on the same day count 2; the -1 default would reveal a missing key.
        assertEquals(2, sp.getInt("TriggerImg_SHOW_COUNT", -1));
        // a count of another day starts again
        sp.edit().putString("TriggerImg_SHOW_COUNT_DATE", "another day").commit();
        TriggerHelper.recordShow(activity);
        // A different stored date resets the count, so this show counts as 1.
        assertEquals(1, sp.getInt("TriggerImg_SHOW_COUNT", -1));
    }

    @Test
    public void parsedTriggerIsStored() {
        SharedPreferences sp = activity.getSharedPreferences("trigger_info", Activity.MODE_PRIVATE);
        // The response is lenient JSON with single quotes. The result lists status, url, height
        // and width, then the badge's status, width, height and url; note the two different orders
        // of width and height.
        String[] result = TriggerHelper.parseResponse("k1", activity, "{status:'0', tCreativeId:'c8', width:'100',"
                + " height:'50', url:'u1', badge:{status:'1', width:'20', height:'10', url:'b1'}}");
        assertEquals("0,u1,50,100,1,20,10,b1", String.join(",", result));
        // The creative id is stored under the bare trigger key, with width and url under _width
        // and _url suffixes.
        assertEquals("c8", sp.getString("k1", null));
        assertEquals("100", sp.getString("k1_width", null));
        assertEquals("u1", sp.getString("k1_url", null));

        // no creative: nothing is stored
        assertNull(TriggerHelper.parseResponse("k2", activity, "{status:'1'}"));
        assertNull(sp.getString("k2", null));
        // no badge: stored, but no result
        assertNull(TriggerHelper.parseResponse("k3", activity,
                "{status:'0', tCreativeId:'c9', width:'1', height:'1', url:'u'}"));
        // Without a badge the creative is still saved, even though parseResponse returns null.
        assertEquals("c9", sp.getString("k3", null));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void popupSitsAtTheAnchorsTopRight() {
        // The anchor spans 10 to 60 across and 100 to 150 down, so its top right corner is (60,
        // 100).
        View anchor = new View(activity);
        anchor.layout(10, 100, 60, 150);
        PopupLayout popup = new PopupLayout(activity, anchor, "40", "20", "http://127.0.0.1/p.png");
        activity.setContentView(popup);
        // Idling the main looper runs the layout work the popup posted.
        shadowOf(Looper.getMainLooper()).idle();

        PopupWebView webView = popup.webView;
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("src=\"http://127.0.0.1/p.png\""));
        // 40 x 20 dip at density 2, centred on the anchor's top right corner (60, 100)
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) webView.getLayoutParams();
        // At xhdpi density 2, 40 x 20 dip becomes 80 x 40 px. Centring on (60, 100) gives left 60
        // - 40 = 20 and top 100 - 20 = 80.
        assertEquals("80x40 at 20,80", lp.width + "x" + lp.height + " at " + lp.leftMargin + "," + lp.topMargin);

        // the anchor moves: reattaching follows it
        anchor.layout(110, 200, 160, 250);
        popup.reattach(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        lp = (FrameLayout.LayoutParams) webView.getLayoutParams();
        // The size stays the same, and the new corner (160, 200) gives 160 - 40 = 120 and 200 - 20
        // = 180.
        assertEquals("80x40 at 120,180", lp.width + "x" + lp.height + " at " + lp.leftMargin + "," + lp.topMargin);
        // After reattaching, the web view is the last child, so it draws over the others.
        assertEquals(webView, popup.getChildAt(popup.getChildCount() - 1));
    }
}
