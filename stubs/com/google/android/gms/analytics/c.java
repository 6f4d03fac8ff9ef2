// Stand-in for the Google Analytics event builder (obfuscated name): collects category, action and label into a hit map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class c {
    private final Map<String, String> hit = new HashMap<String, String>();

    public c a(String category) {
        hit.put("category", category);
        return this;
    }

    public c b(String action) {
        hit.put("action", action);
        return this;
    }

    public c c(String label) {
        hit.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
