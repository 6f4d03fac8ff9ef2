package jp.co.ixvomex.ranking;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import jp.co.ixvomex.solitaire.util.MyHelpers;

public class WebActivity$DefaultWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        if (progressBar != null) {
        	progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.activity.shouldInterceptUrl(url)) {
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("market://")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 開けるアプリがなければページはそのまま
            }
        } else {
            view.loadUrl(url);
        }

        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		String.format("%d %s %s", errorCode, description, failingUrl);
		MyHelpers.showAlert(null, "ページを開けません。");
        if (progressBar != null) {
        	progressBar.setVisibility(View.GONE);
        }
	}

	/**
	 * 読み込み中を表すプログレスバー.
	 */
	public ProgressBar progressBar;

    public WebActivity$DefaultWebViewClient(WebActivity activity) {
		this.activity = activity;
	}

	private final WebActivity activity;
}
