// Stand-in for the nend SDK icon click listener (obfuscated name).
package net.nend.android;

public interface ad {
    void onClick(NendAdIconView view);
}
