package jp.co.ixvomex.solitaire.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import jp.co.ixvomex.ranking.WebActivity$DefaultWebViewClient;

/**
 * WebViewClient に関する設定を行うクラスです。
 *
 */
public class HelpActivity$HelpWebViewClient extends WebActivity$DefaultWebViewClient {
	/** ページ内の特定位置に移動するための index のパス。 */
	public String linkUrl = null;
	final HelpActivity helpActivity;

	public HelpActivity$HelpWebViewClient(final HelpActivity activity) {
		super(activity);
		helpActivity = activity;
	}

	/**
	 * ページ読み込み前にWebViewクライアントへ通知します。
	 */
	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		// Transparent background. Above API level 10 the WebView is switched to a software layer.
		view.setBackgroundColor(0x00000000);
		if (Build.VERSION.SDK_INT > 10) {
			view.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * ページ読み込み後にWebViewクライアントへ通知します。<br>
	 * JavaScript を実行します。
	 */
	@Override
	public void onPageFinished(final WebView view, final String url) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (linkUrl != null) {
			// linkUrl is inserted between single quotes without escaping, so it must not contain a
			// quote.
			view.loadUrl(String.format("javascript:show('%s');", linkUrl));
		}
	}
}
