package jp.co.ixvomex.ranking;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.activities.SolitaireBaseActivity;

public class WebActivity extends SolitaireBaseActivity {
    public int layoutId;
    /** Page loaded when the screen opens; null loads nothing. */
    public String url;
    public WebActivity$DefaultWebViewClient webViewClient;

    /* (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        if (webViewClient == null) {
        	webViewClient = new WebActivity$DefaultWebViewClient(this);
		}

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
}
