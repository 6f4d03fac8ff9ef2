/*
 * Each load ends one way only. Whichever of onPageFinished or onReceivedError runs first sets
 * pageFinished or failed, and after that both methods return at once, so a finished page never
 * becomes a failure and a failed one is never shown. The web view, activity and group are held
 * weakly, so this client does not keep them alive; when one has been collected, the step that
 * needs it is skipped. adType picks which failure flag markFailed sets.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * Web view client of a WebView ad. A finished page is handed to the interstitial's loaded callback
 * when there is one, else to the banner success path. An error (or the timeout that failWebView
 * reports as one) marks the ad type failed once, removes the web view and starts the next ad.
 * Links clicked on a finished page open outside the app.
 */
class Adprofit$AdprofitNormalWebViewClient
  extends WebViewClient
{
  final Adprofit adprofit;
  private final WeakReference webViewRef;
  private final WeakReference activityRef;
  private final WeakReference groupRef;
  private final int adType;
  /**
   * Set from outside when the page is an interstitial's content; left null, a finished page goes
   * to the banner path instead.
   */
  Adprofit$AdprofitInterstitial$LoadedCallback loadedCallback;
  boolean pageFinished;
  private boolean failed;

  Adprofit$AdprofitNormalWebViewClient(Adprofit adprofit, WebView webView, Activity activity, ViewGroup group, int adType)
  {
    this.adprofit = adprofit;
    this.webViewRef = new WeakReference(webView);
    this.activityRef = new WeakReference(activity);
    this.groupRef = new WeakReference(group);
    this.adType = adType;
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    if (this.pageFinished || this.failed) {
      return;
    }
    this.pageFinished = true;
    // pageFinished is already set, so even when the web view has been collected this client
    // handles no later finish or error.
    WebView webView = (WebView)this.webViewRef.get();
    if (webView == null) {
      return;
    }
    if (this.loadedCallback != null) {
      this.loadedCallback.onViewLoaded(webView);
      this.loadedCallback.onLoaded(webView, this.adType);
      return;
    }
    ViewGroup group = (ViewGroup)this.groupRef.get();
    Activity activity = (Activity)this.activityRef.get();
    if (group != null && activity != null) {
      Adprofit.showLoadedAd(this.adprofit, group, webView, activity);
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    if (this.pageFinished || this.failed) {
      return;
    }
    this.failed = true;
    markFailed();
    WebView webView = (WebView)this.webViewRef.get();
    ViewGroup group = (ViewGroup)this.groupRef.get();
    if (group != null && webView != null) {
      group.removeView(webView);
    }
    // startAd runs whenever the activity is still held, with the group as read above.
    Activity activity = (Activity)this.activityRef.get();
    if (activity != null) {
      this.adprofit.startAd(activity, group);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    Activity activity = (Activity)this.activityRef.get();
    // Before the page finishes, returning false lets the web view follow the ad's own redirects;
    // after that, a link opens through an ACTION_VIEW intent and returning true keeps the web view
    // on the ad.
    if (!this.pageFinished || activity == null) {
      return false;
    }
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    return true;
  }

  private void markFailed()
  {
    // For example, adType 46 sets the WebView1 failure and 55 the WebView10 one; an adType not
    // listed marks nothing, though onReceivedError still removes the view and restarts.
    switch (this.adType) {
      case 22:
        Adprofit.markImobileWebFailed(this.adprofit);
        break;
      case 23:
        Adprofit.markNendWebFailed(this.adprofit);
        break;
      case 25:
        Adprofit.markAmoadWebFailed(this.adprofit);
        break;
      case 29:
        Adprofit.markMedibaWebFailed(this.adprofit);
        break;
      case 33:
        Adprofit.markMedibaWebIconFailed(this.adprofit);
        break;
      case 46:
        Adprofit.markWebView1Failed(this.adprofit);
        break;
      case 47:
        Adprofit.markWebView2Failed(this.adprofit);
        break;
      case 48:
        Adprofit.markWebView3Failed(this.adprofit);
        break;
      case 49:
        Adprofit.markWebView4Failed(this.adprofit);
        break;
      case 50:
        Adprofit.markWebView5Failed(this.adprofit);
        break;
      case 51:
        Adprofit.markWebView6Failed(this.adprofit);
        break;
      case 52:
        Adprofit.markWebView7Failed(this.adprofit);
        break;
      case 53:
        Adprofit.markWebView8Failed(this.adprofit);
        break;
      case 54:
        Adprofit.markWebView9Failed(this.adprofit);
        break;
      case 55:
        Adprofit.markWebView10Failed(this.adprofit);
        break;
      default:
        break;
    }
  }
}
