// Stand-in for the Yahoo ad SDK request listener.
package jp.co.yahoo.android.ads;

import jp.co.yahoo.android.ads.data.YJAdSdkErrorInfo;

public interface YJAdRequestListener {
    void onLoaded();

    void onFailed(YJAdSdkErrorInfo error);

    void onNotExistAvailableAd();
}
