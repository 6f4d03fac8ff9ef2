package jp.co.ixvomex.ranking;

import android.webkit.WebView;

class LeaderBoardActivity$MyWebViewClient$1 implements Runnable {
	@Override
	public void run() {
		String url = String.format("file:///android_asset/leader_board/html/error_%s.html", client.leaderActivity.language);
		webView.loadUrl(url);
	}

    /**
     * 外部クラスへのポインタ
     */
	private final LeaderBoardActivity$MyWebViewClient client;
	LeaderBoardActivity$MyWebViewClient$1(LeaderBoardActivity$MyWebViewClient client, WebView webView) {
		this.client = client;
		this.webView = webView;
	}

	private final WebView webView;


}
