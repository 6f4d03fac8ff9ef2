package jp.co.ixvomex.ranking;

import android.content.SharedPreferences;
import android.webkit.WebView;

import java.util.HashMap;

import jp.co.ixvomex.awapi.AWapiOnRequestResultListener;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.util.MyHelpers;

class LeaderBoardActivity$1 implements AWapiOnRequestResultListener {
    LeaderBoardActivity$1(LeaderBoardActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onError(int status, int page) {
    	reportError();
    }

    @Override
    public void onResponse(int status, Object response) {
    	onResponse(status, (HashMap) response);
    }

	public void onResponse(int status, HashMap response) {
		String.format("st=%d,res=%s", status, response.toString());
		String ret = (String) response.get("ret");
		if (ret != null && Integer.valueOf(ret) == 0) {
			activity.userId = (String) response.get("userId");
			if (activity.userId != null && activity.userId.length() > 0) {
				SharedPreferences prefs = MyHelpers.getPreferences();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("rankingUserId", activity.userId);
				editor.commit();
    			activity.showFirstPage();
    			return;
			}
		}
		reportError();
	}
	private void reportError() {
		WebView web_view = (WebView) activity.findViewById(R.id.webview);
		activity.webViewClient.onReceivedError(web_view, 400, null, null);
	}

    /**
     * 外部クラスへのポインタ
     */
	private final LeaderBoardActivity activity;
}
