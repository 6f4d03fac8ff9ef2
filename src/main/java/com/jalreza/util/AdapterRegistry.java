/*
 * Holds the table of ad network adapters as a HashMap filled in its constructor, with one
 * AdapterInfo per network keyed by that entry's id. Each entry gives a display name, a number, the
 * fully qualified adapter class name as a string and either another class name or null; nothing
 * here loads those classes.
 */
package com.jalreza.util;

import com.jalreza.sdk.AdapterInfo;

import java.util.HashMap;

/**
 * Extends the raw HashMap type, so keys and values come back as Object and callers must cast them.
 */
final class AdapterRegistry extends HashMap {
    AdapterRegistry() {
    	// The order of these calls does not matter for lookup, since HashMap keeps no insertion
    	// order.
    	register(new AdapterInfo("AdStir RTB",	27, "com.jalreza.adapters.RTBAdapter",		null));

    	// アダプターの追加はここに登録してください。
    	register(new AdapterInfo("AdStir AdServer", 7, "com.jalreza.adapters.AdServerAdapter", null));
        register(new AdapterInfo("Google AdMob",  2, "com.jalreza.adapters.AdMobAdapter",  "com.google.ads.AdView"));
        register(new AdapterInfo("AdLantis",      5, "com.jalreza.adapters.AdLantisAdapter", "jp.adlantis.android.AdlantisView"));
        register(new AdapterInfo("nend",          9, "com.jalreza.adapters.NendAdapter", "net.nend.android.NendAdView"));
        register(new AdapterInfo("AMoAd",        12, "com.jalreza.adapters.AMoAdAdapter", "jp.co.cyberagent.AMoAdView"));
        register(new AdapterInfo("i-mobile",     10, "com.jalreza.adapters.I_MobileAdapter", "jp.co.imobile.android.AdView"));
        register(new AdapterInfo("mediba",       26, "com.jalreza.adapters.MedibaAdAdapter", "mediba.ad.sdk.android.openx.MasAdView"));
        register(new AdapterInfo("InMobi",       15, "com.jalreza.adapters.InMobiAdapter", "com.inmobi.androidsdk.IMAdView"));
        register(new AdapterInfo("AdPapri2",	 42, "com.jalreza.adapters.AdPapri2Adapter", null));
        register(new AdapterInfo("AdVision", 	 28, "com.jalreza.adapters.AdVisionAdapter", "com.yicha.android.ads.AdVision"));
        register(new AdapterInfo("Formula",	 	 29, "com.jalreza.adapters.FormulaAdapter",  "jp.formulas.FormulaView"));
        register(new AdapterInfo("BypassClick",  44, "com.jalreza.adapters.BypassClickAdapter",  null));
    }

    private void register(AdapterInfo ai) {
        // put replaces any earlier entry under an equal id, so of two AdapterInfo objects sharing
        // an id only the one registered last remains.
        put(ai.id, ai);
    }
}
