/*
 * Checks AdEventCounter.increment by reading its private static counters map through reflection.
 * Each key joins the event name, the spot number and the start of the current UTC day in seconds.
 * Each value maps an SDK id to its count.
 */
package com.jalreza.sdk;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AdEventCounterTest {

  @Test
  public void countsPerKeySpotAndSdkForTheDay() throws Exception {
    AdEventCounter.increment("imp", 3, 27);
    AdEventCounter.increment("imp", 3, 27);
    AdEventCounter.increment("imp", 3, 2);
    AdEventCounter.increment("imp", 4, 27);
    AdEventCounter.increment("click", 3, 27);

    Field field = AdEventCounter.class.getDeclaredField("counters");
    field.setAccessible(true);
    Map counters = (Map) field.get(null);
    // Milliseconds are floored to whole days and then turned into seconds. For example, 90000000
    // ms gives day 1, so the suffix is ":86400".
    String day = ":" + System.currentTimeMillis() / 86400000L * 86400L;
    Map<Integer, Integer> imp = new HashMap<>();
    imp.put(27, 2);
    imp.put(2, 1);
    assertEquals(imp, counters.get("imp:3" + day));
    assertEquals(java.util.Collections.singletonMap(27, 1), counters.get("imp:4" + day));
    assertEquals(java.util.Collections.singletonMap(27, 1), counters.get("click:3" + day));
    // Three keys: imp for spots 3 and 4, and click for spot 3. The SDK ids 27 and 2 split counts
    // inside one key rather than making new keys.
    assertEquals(3, counters.size());
  }
}
