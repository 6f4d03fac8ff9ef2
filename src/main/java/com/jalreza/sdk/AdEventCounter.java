package com.jalreza.sdk;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AdEventCounter {

  /**
   * Maps "key:spotId:dayStart" to a map of sdk id to count. Nothing here ever removes entries.
   */
  private static Map counters = new HashMap();

  public static void increment(String key, int spotId, int sdkId) {
    Map map;

    // Every read and update goes through this lock on the shared map.
    synchronized(counters) {
      Integer sid = Integer.valueOf(sdkId);
      Date date = new Date();
      // Gives UTC midnight in seconds. A time of 172800005 ms becomes 172800.
      long l = (date.getTime() / 1000L / 60L / 60L / 24L) * 60L * 60L * 24L;
      String str = (new StringBuilder())
        .append(key)
        .append(":")
        .append(String.valueOf(spotId))
        .append( ":" )
        .append( String.valueOf(l) )
        .toString();

      Map map1 = (Map)counters.get(str);
      if(map1 != null) {
        map = map1;
      } else {
        Map m = new HashMap();
        map = m;
        counters.put(str, m);
      }

      Integer count;
      if(map.get(sid) == null) {
        count = 0;
      } else {
        count = (Integer)map.get( sid );
      }
      count = count + 1;
      map.put(sid, count);
    }
  }
}
