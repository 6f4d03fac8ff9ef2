/*
 * Load timeout for a web view: if the client has not set pageFinished by the time this runs,
 * failWebView treats url as failed, and a finished page is left alone.
 */
package jp.co.ixvomex.ad.adprofit;

import android.webkit.WebView;

class Adprofit$WebViewLoadTimeout
  implements Runnable
{
  final Adprofit adprofit;
  private final Adprofit$AdprofitNormalWebViewClient client;
  private final WebView view;
  private final String url;

  Adprofit$WebViewLoadTimeout(Adprofit adprofit, Adprofit$AdprofitNormalWebViewClient client, WebView view, String url)
  {
    this.adprofit = adprofit;
    this.client = client;
    this.view = view;
    this.url = url;
  }
  
  @Override
  public void run()
  {
    if (!this.client.pageFinished) {
      Adprofit.failWebView(this.view, this.client, this.url);
    }
  }
}
