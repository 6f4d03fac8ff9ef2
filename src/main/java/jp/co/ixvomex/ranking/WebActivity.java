package jp.co.ixvomex.ranking;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.activities.SolitaireBaseActivity;
import jp.co.ixvomex.solitaire.util.MyHelpers;

public class WebActivity extends SolitaireBaseActivity {
    /**
     * Layout inflated in onCreate; it must be assigned before onCreate runs.
     */
    public int layoutId;
    /** Page loaded when the screen opens; null loads nothing. */
    public String url;
    public DefaultWebViewClient webViewClient;

    /* (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // A client assigned by the subclass is kept; the default one is made only when none is
        // set.
        if (webViewClient == null) {
        	webViewClient = new DefaultWebViewClient(this);
		}

		// The progress bar is handed to the client after inflation, since the client shows and
		// hides it.
		webViewClient.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        

        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * @return true when the screen handles the link itself and the WebView must not load it
     */
    protected boolean shouldInterceptUrl(String url) {
        return false;
    }

    public static class DefaultWebViewClient extends WebViewClient {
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
            // http and market links go to whatever app handles ACTION_VIEW; other schemes, such as
            // https, stay in the WebView, and true is returned in every case.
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
    		// Alerts that the page cannot be opened and stops the progress indicator.
    		MyHelpers.showAlert(null, "ページを開けません。");
            if (progressBar != null) {
            	progressBar.setVisibility(View.GONE);
            }
    	}

    	/**
    	 * 読み込み中を表すプログレスバー.
    	 */
    	public ProgressBar progressBar;

        public DefaultWebViewClient(WebActivity activity) {
    		this.activity = activity;
    	}

    	private final WebActivity activity;
    }
}
