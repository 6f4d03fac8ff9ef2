/*
 * Tests two tracking tasks against a local stub server. One requests a URL and stores the HTTP
 * status under a per-key preference; the other sends a report with the app key, name, appendix,
 * tag and package name. Each task runs to completion, and the main looper is idled so that any
 * result handling posted there has also run.
 */
package com.amoad.amoadsdk.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.amoad.amoadsdk.api.ParamKeys;
import com.amoad.amoadsdk.redirect.ResultFlag;
import com.amoad.stub.AmoadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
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
    public void clickStatusIsStored() throws Exception {
        SharedPreferences sp = activity.getSharedPreferences("popup_info", Activity.MODE_PRIVATE);
        run(new ClickStatusTask(server.url() + "v2/icon", activity, "k1"));
        // The status goes under the key plus _click_status in the popup_info preferences: 200 for
        // a path the server serves, 404 for one it does not.
        assertEquals("200", sp.getString("k1_click_status", null));
        run(new ClickStatusTask(server.url() + "nothing", activity, "k2"));
        assertEquals("404", sp.getString("k2_click_status", null));
        // no answer: the stored status is dropped
        server.stop();
        // With the server stopped, the same key is requested again, and its earlier 200 is removed
        // rather than kept.
        run(new ClickStatusTask(server.url() + "v2/icon", activity, "k1"));
        assertFalse(sp.contains("k1_click_status"));
    }

    @Test
    public void reportIsSent() throws Exception {
        // The ResultFlag carries the app key, name and appendix that end up in the report's query.
        ResultFlag info = ResultFlag.of(true).put(ParamKeys.appKey, "key1").put(ParamKeys.name, "n1")
                .put(ParamKeys.appendix, "a1");
        new ReportTask(info, activity, "tag1").execute().get();
        AmoadServer.Request report = server.take();
        assertEquals("/report", report.path);
        assertEquals("key1 n1 a1 tag1 " + activity.getPackageName(), report.query.get("ak") + " "
                + report.query.get("name") + " " + report.query.get("appendix") + " " + report.query.get("tag")
                + " " + report.query.get("apid"));
    }

    /**
     * execute().get() waits for the background part, and idling then runs whatever the task posted
     * to the main thread.
     */
    private static void run(ClickStatusTask task) throws Exception {
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
