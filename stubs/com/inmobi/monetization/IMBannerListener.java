// Stand-in for the InMobi SDK banner listener.
package com.inmobi.monetization;

import java.util.Map;

public interface IMBannerListener {
    void onBannerRequestSucceeded(IMBanner banner);

    void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode);

    void onBannerInteraction(IMBanner banner, Map<String, String> params);

    void onShowBannerScreen(IMBanner banner);

    void onDismissBannerScreen(IMBanner banner);

    void onLeaveApplication(IMBanner banner);
}
