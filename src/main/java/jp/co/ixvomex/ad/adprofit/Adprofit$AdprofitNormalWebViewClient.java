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
  final Adprofit owner_;
  private final WeakReference webViewRef;
  private final WeakReference activityRef;
  private final WeakReference groupRef;
  private final int adType;
  Adprofit$AdprofitInterstitial$LoadedCallback loadedCallback;
  boolean pageFinished;
  private boolean failed;

  Adprofit$AdprofitNormalWebViewClient(Adprofit adprofit, WebView webView, Activity activity, ViewGroup group, int adType)
  {
    this.owner_ = adprofit;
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
      Adprofit.access$10400(this.owner_, group, webView, activity);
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
    Activity activity = (Activity)this.activityRef.get();
    if (activity != null) {
      this.owner_.startAd(activity, group);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    Activity activity = (Activity)this.activityRef.get();
    if (!this.pageFinished || activity == null) {
      return false;
    }
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    return true;
  }

  private void markFailed()
  {
    switch (this.adType) {
      case 22:
        Adprofit.access$6000(this.owner_);
        break;
      case 23:
        Adprofit.access$6100(this.owner_);
        break;
      case 25:
        Adprofit.access$6400(this.owner_);
        break;
      case 29:
        Adprofit.access$6900(this.owner_);
        break;
      case 33:
        Adprofit.access$7500(this.owner_);
        break;
      case 46:
        Adprofit.access$8400(this.owner_);
        break;
      case 47:
        Adprofit.access$8500(this.owner_);
        break;
      case 48:
        Adprofit.access$8600(this.owner_);
        break;
      case 49:
        Adprofit.access$8700(this.owner_);
        break;
      case 50:
        Adprofit.access$8800(this.owner_);
        break;
      case 51:
        Adprofit.access$8900(this.owner_);
        break;
      case 52:
        Adprofit.access$9000(this.owner_);
        break;
      case 53:
        Adprofit.access$9100(this.owner_);
        break;
      case 54:
        Adprofit.access$9200(this.owner_);
        break;
      case 55:
        Adprofit.access$9300(this.owner_);
        break;
      default:
        break;
    }
  }
}
