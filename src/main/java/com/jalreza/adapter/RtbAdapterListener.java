/*
 * Relays load and error events from the RTB listener interface to the owning RtbAdapter's
 * notifyLoaded and notifyFailed.
 */
package com.jalreza.adapter;

import com.jalreza.rtb.RtbEventListener;

final class RtbAdapterListener
implements RtbEventListener {

  final RtbAdapter adapter;

  RtbAdapterListener( RtbAdapter adapter ) {
    this.adapter = adapter;
  }

  @Override
  public final void onLoaded() {
    adapter.notifyLoaded();
  }

  @Override
  public final void onError() {
    adapter.notifyFailed();
  }
}
