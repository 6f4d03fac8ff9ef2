// Stand-in for the nend SDK icon loaded listener (obfuscated name).
package net.nend.android;

public interface af {
    void onReceiveAd(NendAdIconView view);
}
