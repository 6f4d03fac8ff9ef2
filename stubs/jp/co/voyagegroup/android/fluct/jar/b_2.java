// Stand-in for the fluct SDK interstitial listener (obfuscated name): status 0 shown, 1-2 closed, 3 and up failed.
package jp.co.voyagegroup.android.fluct.jar;

public interface b_2 {
    void onReceiveAdInfo(int status);
}
