/*
 * Checks the SDK's API layer against a local stub server. It covers URL building in normal and
 * test mode, posting the given app ids, and the value converters' rules for truncation, null input
 * and wrong types. tearDown turns test mode off again so the setting does not carry into other
 * tests.
 */
package com.amoad.amoadsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.amoad.amoadsdk.convert.TypeMismatchException;
import com.amoad.stub.AmoadServer;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private AmoadServer server;

    @Before
    public void setUp() throws Exception {
        server = new AmoadServer();
        System.setProperty("amoad.server", server.url());
    }

    @After
    public void tearDown() {
        // Test mode is set through a static call, so it is turned off here to keep the next test
        // on normal URLs.
        ApiUrls.setTestMode(false);
        System.clearProperty("amoad.server");
        server.stop();
    }

    @Test
    public void urlsFollowTheServerAndTestMode() {
        assertEquals(server.url() + "deliver/v1/usp", ApiUrls.getDeliverUrl());
        assertEquals(server.url() + "deliver/v2/imp/image", ApiUrls.getImageTriggerUrl());
        ApiUrls.setTestMode(true);
        // Test mode inserts test/ right after the base URL.
        assertEquals(server.url() + "test/deliver/v1/usp", ApiUrls.getDeliverUrl());
        assertEquals(server.url() + "test/deliver/v2/imp/image", ApiUrls.getImageTriggerUrl());
        assertEquals(server.url() + "test/v2/icon", ApiUrls.getIconUrl());

        HashMap<String, String> query = new HashMap<>();
        query.put("q", "a b&c");
        // Values are form-encoded, so a space becomes + and & becomes %26. An empty map still
        // leaves the trailing ?.
        assertEquals(server.url() + "test/v2/icon?q=a+b%26c", QueryUrlBuilder.buildUrl(query));
        assertEquals(server.url() + "test/v2/icon?", QueryUrlBuilder.buildUrl(new HashMap<String, String>()));
    }

    @Test
    public void appIdsArePosted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // run is called directly, so the POST happens on the test thread before the request is
        // read from the server.
        new AppIdsPostTask(new Session(context), Arrays.asList("a.b", "c.d")).run();
        AmoadServer.Request request = server.take();
        assertEquals("POST", request.method);
        assertEquals("/deliver/v1/usp", request.path);
        JSONObject body = new JSONObject(request.body);
        assertEquals("[\"a.b\",\"c.d\"]", body.getString("appids"));
        // The body carries the ids in the order given, the first device id, the SDK version and
        // the os.
        assertEquals(DeviceIds.getIds(context)[0], body.getString("iid"));
        assertEquals("2.5", body.getString("sdk_ver"));
        assertEquals("android", body.getString("os"));

        DefaultParams params = new DefaultParams(new Client(), new String[] { "id1" });
        // A TreeMap sorts the keys, so the printed form is stable: iid, os, sdk_ver.
        assertEquals("{iid=id1, os=android, sdk_ver=2.5}", new java.util.TreeMap<>(params).toString());
    }

    @Test
    public void convertersKeepTheirRules() {
        BigDecimalConverter decimals = new BigDecimalConverter();
        // -2.9 becomes -2, so the conversion truncates toward zero rather than flooring.
        assertEquals(Integer.valueOf(-2), decimals.toNullableInteger(new BigDecimal("-2.9")));
        // 0.5 counts as false, while byte -1 counts as true.
        assertEquals(Boolean.FALSE, decimals.toBooleanOr(new BigDecimal("0.5"), false, null));
        assertEquals(Boolean.TRUE, new ByteConverter().toBooleanOr((byte) -1, false, null));
        assertEquals(Integer.valueOf(1), new BooleanConverter().toNullableInteger(true));

        // a missing value: null when allowed, else the fallback
        assertNull(decimals.toNullableInteger(null));
        // Given null with the middle flag false, the fallback comes back, here 7 and true.
        assertEquals(Integer.valueOf(7), decimals.toIntegerOr(null, false, 7));
        assertEquals(Boolean.TRUE, decimals.toBooleanOr(null, false, true));

        // a conversion the type does not support is a type mismatch
        try {
            // The anonymous TypeConverter overrides nothing, so the base rule throws. The message
            // names the value, its simple class name and the target class.
            new TypeConverter() { }.toNullableText(3);
            fail();
        } catch (TypeMismatchException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("fromValue='3' fromClass='Integer' toClass='String'"));
        }
        // a value of another type fails its cast
        try {
            // Input of the wrong type surfaces as a ClassCastException, not a type mismatch.
            new BooleanConverter().toIntegerOr("x", false, 0);
            fail();
        } catch (ClassCastException e) {
            // expected
        }
    }
}
