package com.jalreza;

import android.app.Activity;
import android.view.View;

/**
 * Base of the ad adapters: each one builds its own ad view inside an AdstirView and reports
 * whether its ad loaded.
 */
public abstract class AdAdapterBase {

  private AdstirView adstirView;
  private View view;

  /**
   * Builds this adapter's view (size in dp) inside adstirView. The view stays hidden until its ad
   * has loaded.
   */
  public final void attach( AdstirView adstirView, Activity activity, int width, int height ) {
    this.adstirView = adstirView;
    view = createView( activity, width, height );
    if( view != null ) {
      view.setVisibility( View.INVISIBLE );
      adstirView.addView( view );
    }
  }

  protected abstract View createView( Activity activity, int width, int height );

  public final AdstirView getAdstirView() {
    return adstirView;
  }

  public void notifyLoaded() {
    view.setVisibility( View.VISIBLE );
  }

  public void notifyFailed() {
    adstirView.removeView( view );
  }
}
