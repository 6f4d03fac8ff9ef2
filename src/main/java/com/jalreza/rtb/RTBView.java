package com.jalreza.rtb;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the RTB ad of an app id and spot, and tells its listener whether it loaded.
 */
public class RTBView extends WebView {

  private RtbEventListener listener;
  private boolean failed;

  /**
   * An empty spotNo sends no spot.
   */
  public RTBView( Activity activity, String appId, String spotNo ) {
    super( activity );
    setWebViewClient( new WebViewClient() {
      @Override
      public void onReceivedError( WebView view, int errorCode, String description, String failingUrl ) {
        failed = true;
        if( listener != null ) {
          listener.onError();
        }
      }

      @Override
      public void onPageFinished( WebView view, String url ) {
        if( !failed && listener != null ) {
          listener.onLoaded();
        }
      }
    } );
    StringBuilder sb = new StringBuilder( "https://rtb.sdkconfig.example/ad/?app_id=" ).append( appId );
    if( spotNo.length() != 0 ) {
      sb.append( "&ad_spot_no=" ).append( spotNo );
    }
    loadUrl( sb.toString() );
  }

  public final void setListener( RtbEventListener listener ) {
    this.listener = listener;
  }
}
