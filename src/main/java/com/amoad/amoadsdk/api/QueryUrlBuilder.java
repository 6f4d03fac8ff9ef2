/*
 * Appends each map entry as key=value to the icon URL, encoding values but not keys. Pair order
 * follows HashMap iteration, and an empty map still leaves a trailing question mark.
 */
package com.amoad.amoadsdk.api;

import com.amoad.amoadsdk.util.StringUtils;
import com.amoad.amoadsdk.util.UrlEncoder;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryUrlBuilder {
    public static String buildUrl(HashMap<String, String> qp) {
        String url = ApiUrls.getIconUrl();
        ArrayList<String> rows = new ArrayList<>();
        for (String k : qp.keySet()) {
            rows.add(String.format("%s=%s", k, UrlEncoder.encode(qp.get(k))));
        }
        String query = rows.size() == 0 ? "" : StringUtils.join("&", rows.toArray(new String[0]));
        return String.format("%s?%s", url, query);
    }
}
