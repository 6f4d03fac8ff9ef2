// Stand-in for the nend SDK interstitial facade (obfuscated name): sets or clears the completion listener.
package net.nend.android;

public class ar {
    public static void a(NendAdInterstitial.OnCompletionListener listener) {
        NendAdInterstitial.setListener(listener);
    }
}
