package jp.co.ixvomex.ad.adprofit;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView that WebView ads load into.
 */
class Adprofit$AdprofitWebView
  extends WebView
{
  Adprofit$AdprofitWebView(Context context)
  {
    super(context);
  }
}
