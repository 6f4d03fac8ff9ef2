/*
 * Creates the RTB network's ad view from the owning AdstirView's app id and spot number, and
 * returns null when no AdstirView is attached.
 */
package com.jalreza.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalreza.AdAdapterBase;
import com.jalreza.AdstirView;
import com.jalreza.rtb.RTBView;

public final class RtbAdapter
extends AdAdapterBase {

  @Override
  protected final View createView( Activity activity, int width, int height ) {
    View result = null;
    AdstirView adstirview = getAdstirView();
    if( adstirview == null ) {
      result = null;
    } else {
      RTBView view = new RTBView( activity,
        adstirview.getAppId(),
        ( adstirview.getSpotNo() != 0 ) ? Integer.toString( adstirview.getSpotNo() ) : "" );
      float density = activity.getResources().getDisplayMetrics().density;
      // Converts dp to pixels and rounds to nearest: 50 dp at density 1.5 gives 75.5, which is
      // truncated to 75.
      view.setLayoutParams( new ViewGroup.LayoutParams( (int)(width * density + 0.5F),
                                                        (int)(height * density + 0.5F) ) );
      view.setListener( new RtbAdapterListener( this ) );
      result = view;
    }
    return result;
  }
}
