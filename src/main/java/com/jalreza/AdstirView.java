package com.jalreza;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The AdStir ad frame for one app id and spot; the adapters' views are shown inside it.
 */
public class AdstirView extends FrameLayout {

  private final String appId;
  private final int spotNo;

  public AdstirView( Context context, String appId, int spotNo ) {
    super( context );
    this.appId = appId;
    this.spotNo = spotNo;
  }

  public final String getAppId() {
    return appId;
  }

  public final int getSpotNo() {
    return spotNo;
  }
}
