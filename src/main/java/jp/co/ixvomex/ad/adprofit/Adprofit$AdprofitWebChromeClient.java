/*
 * Watches a WebView ad while it loads. Once ten seconds have passed below full progress, it hands
 * the view to Adprofit.failWebView. Popup windows get a fresh WebView that shares the page's
 * client.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class Adprofit$AdprofitWebChromeClient
  extends WebChromeClient
{
  final Adprofit adprofit;
  private final Adprofit$AdprofitNormalWebViewClient client;
  private final String url;
  private final Activity activity;
  /**
   * startTime is set when this client is built, so the limit counts from then.
   */
  long startTime = System.currentTimeMillis();

  Adprofit$AdprofitWebChromeClient(Adprofit adprofit, Adprofit$AdprofitNormalWebViewClient client, String url, Activity activity)
  {
    this.adprofit = adprofit;
    this.client = client;
    this.url = url;
    this.activity = activity;
  }
  
  @Override
  public void onProgressChanged(WebView view, int progress)
  {
    // The limit is checked only when progress is reported.
    long now = System.currentTimeMillis();
    // Give up on the page when it is still loading after 10 seconds
    if ((progress < 100) && (now - this.startTime > 10000L))
    {
      String message = "webview original timeout " + progress;
      Adprofit.failWebView(view, this.client, this.url);
    }
  }
  
  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
  {
    // The popup's new WebView uses the same client and is returned through the transport message.
    view = new WebView(this.activity);
    view.setWebViewClient(this.client);
    ((WebView.WebViewTransport)resultMsg.obj).setWebView(view);
    resultMsg.sendToTarget();
    return true;
  }
}
