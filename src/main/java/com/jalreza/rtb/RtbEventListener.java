package com.jalreza.rtb;

/**
 * Told whether an RTBView's ad loaded.
 */
public interface RtbEventListener {
  void onLoaded();

  void onError();
}
