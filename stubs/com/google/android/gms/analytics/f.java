// Stand-in for the Google Analytics tracker (obfuscated name): keeps the hits it is sent, sends nothing out.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class f {
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public void a(Map<String, String> hit) {
        hits.add(hit);
    }
}
