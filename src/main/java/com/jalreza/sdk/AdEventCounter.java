/*
 * Counts events in memory per day. Each increment builds a key from the event key, the spot id and
 * the start of the current UTC day, then raises the count stored under the SDK id in that key's
 * nested map. Every access is synchronized on the one static map.
 */
package com.jalreza.sdk;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AdEventCounter {

  private static Map counters = new HashMap();

  public static void increment(String key, int spotId, int sdkId) {
    Map sdkCounts;

    synchronized(counters) {
      Integer sid = Integer.valueOf(sdkId);
      Date date = new Date();
      // Truncates to whole days and yields seconds, not millis, at that day's UTC midnight:
      // 90,000,000 ms is day 1, which gives 86400.
      long dayStart = (date.getTime() / 1000L / 60L / 60L / 24L) * 60L * 60L * 24L;
      String counterKey = (new StringBuilder())
        .append(key)
        .append(":")
        .append(String.valueOf(spotId))
        .append( ":" )
        .append( String.valueOf(dayStart) )
        .toString();

      Map stored = (Map)counters.get(counterKey);
      if(stored != null) {
        sdkCounts = stored;
      } else {
        sdkCounts = new HashMap();
        counters.put(counterKey, sdkCounts);
      }

      Integer count;
      if(sdkCounts.get(sid) == null) {
        count = 0;
      } else {
        count = (Integer)sdkCounts.get( sid );
      }
      count = count + 1;
      sdkCounts.put(sid, count);
    }
  }
}
