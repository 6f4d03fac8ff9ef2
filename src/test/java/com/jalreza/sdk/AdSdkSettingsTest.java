/*
 * Tests AdSdkSettings.load against a local SettingsServer. The server answers a JSON text after
 * failing a given number of requests, and its URL reaches the code through the
 * com.jalreza.settings.url system property. The tests then check the ad size, per-adapter params
 * and availability, and how selectAdapter chooses among entries by weight, priority, stock-over
 * marks and RTB enablement.
 */
package com.jalreza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.jalreza.stub.SettingsServer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSdkSettingsTest {

  // 27 AdStir RTB, 7 AdServer, 42 AdPapri2 and 44 BypassClick need no SDK class; 26 mediba's is absent.
  private static final String CHOICES = "{'data':["
    + "{'id':'27','weight':'3','priority':'50','param':{'key':'rtb'}},"
    + "{'id':'7','weight':'1','priority':'101','param':{}},"
    + "{'id':'42','weight':'x','priority':'10','param':{'zone':'z1'}},"
    + "{'id':'44','weight':'0','priority':'0','param':{}},"
    + "{'id':'26','weight':'100','priority':'1','param':{}}]}";

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private SettingsServer server;

  @After
  public void stopServer() {
    server.stop();
  }

  /**
   * The JSON is written with single quotes and turned into double quotes here. failures is the
   * number of requests the server fails before it answers.
   */
  private AdSdkSettings load(String json, int failures, int spotNo) throws Exception {
    server = new SettingsServer(json.replace('\'', '"'), failures);
    System.setProperty("com.jalreza.settings.url", server.getUrl());
    AdSdkSettings settings = new AdSdkSettings();
    settings.load(activity, "APP1", spotNo);
    return settings;
  }

  /**
   * Collects the ids chosen over 200 calls, so a random weighted choice reveals every adapter it
   * can return.
   */
  private Set<Integer> picks(AdSdkSettings settings) {
    Set<Integer> ids = new HashSet<>();
    for (int i = 0; i < 200; i++) {
      ids.add(settings.selectAdapter());
    }
    return ids;
  }

  @Test
  public void loadRetriesUnzipsAndFillsTheRegistryAdapters() throws Exception {
    AdSdkSettings settings = load("{'width':300,'height':250,'data':["
      + "{'id':'27','weight':'3','priority':'1','param':{'key':'rtb'}},"
      + "{'id':'26','weight':'1','priority':'1','param':{}},"
      + "{'id':'x','param':{}},{'id':'999','param':{}}]}", 2, 5);

    // Two failed requests and then a success make three queries.
    assertEquals(3, server.getQueries().size());
    // The successful query lists app id, spot number, SDK version and locale in that order.
    assertTrue(server.getQueries().get(2), server.getQueries().get(2).startsWith("app_id=APP1&ad_spot_no=5&ver=1.5.4&locale="));
    assertEquals(300, settings.getWidth());
    assertEquals(250, settings.getHeight());
    assertEquals(Collections.singletonMap("key", "rtb"), settings.getAdapterParams(27));
    assertTrue(settings.getAdapterInfo(27).isAvailable());
    // Entry 26 is kept in the registry but reported as unavailable.
    assertFalse(settings.getAdapterInfo(26).isAvailable());
    // Only 27 and 26 count. The entry with id x and the unknown id 999 are dropped, and 999 gets
    // no info.
    assertEquals(2, settings.countChosen());
    assertNull(settings.getAdapterInfo(999));
  }

  @Test
  public void loadFailuresLeaveNoAdapters() throws Exception {
    // Three failed tries give up.
    AdSdkSettings settings = load(CHOICES, 3, 0);
    assertEquals(3, server.getQueries().size());
    // Spot 0 leaves ad_spot_no out of the query.
    assertFalse(server.getQueries().get(0).contains("ad_spot_no"));
    // With no adapters loaded, selectAdapter returns 0.
    assertEquals(0, settings.selectAdapter());
    server.stop();

    // An entry without its param object drops the whole map; no size gives 320 x 50.
    settings = load("{'data':[{'id':'27','weight':'3'}]}", 0, 1);
    assertNull(settings.getAdapterInfo(27));
    assertEquals(320, settings.getWidth());
    assertEquals(50, settings.getHeight());
    server.stop();

    // Without a network nothing is asked.
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network stands for being offline.
    shadowOf(cm).setActiveNetworkInfo(null);
    settings = load(CHOICES, 0, 1);
    assertEquals(0, server.getQueries().size());
    assertNull(settings.getAdapterInfo(27));
  }

  @Test
  public void selectsByWeightThenByPriorityFollowingStockOverAndRtb() throws Exception {
    AdSdkSettings settings = load(CHOICES, 0, 1);
    // All five entries are chosen, yet only 27 and 7 are ever picked. Weight x, weight 0 and the
    // unavailable 26 never win the weighted draw.
    assertEquals(5, settings.countChosen());
    assertEquals(new HashSet<>(java.util.Arrays.asList(27, 7)), picks(settings));

    settings.markStockOver(7);
    assertEquals(Collections.singleton(27), picks(settings));

    // No stock left: the lowest priority within 1 to 100 among the chosen wins.
    settings.markStockOver(27);
    // Marking 27 as well leaves 42, 44 and 26 among the chosen.
    assertEquals(3, settings.countChosen());
    // 44's priority of 0 lies outside 1 to 100. 42 with priority 10 is expected even though the
    // unavailable 26 has priority 1.
    assertEquals(42, settings.selectAdapter());
    assertEquals(Collections.singletonMap("zone", "z1"), settings.getAdapterParams(42));

    // After enableRtb, 27 is returned again despite its stock-over mark.
    settings.enableRtb();
    assertEquals(27, settings.selectAdapter());
  }
}
