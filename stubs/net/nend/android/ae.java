// Stand-in for the nend SDK icon failure listener (obfuscated name).
package net.nend.android;

public interface ae {
    void onFailedToReceiveAd(cj error);
}
