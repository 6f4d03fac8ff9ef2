package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

/**
 * The alert directive's web form: a dialog showing the directive's HTML, with a close button.
 */
class Adprofit$AdprofitWebAlertDialog
{
  static AlertDialog show(Activity activity, String html)
  {
    WebView webView = new WebView(activity);
    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    AlertDialog dialog = new AlertDialog.Builder(activity)
        .setView(webView)
        .setPositiveButton(android.R.string.ok, null)
        .create();
    dialog.show();
    return dialog;
  }
}
