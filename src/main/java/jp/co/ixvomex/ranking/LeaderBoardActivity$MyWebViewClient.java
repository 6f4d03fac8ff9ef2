package jp.co.ixvomex.ranking;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.TextView;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.util.MyHelpers;

class LeaderBoardActivity$MyWebViewClient extends WebActivity.DefaultWebViewClient {
    @Override
    public void onPageFinished(WebView webView, String url) {
    	String.format("page finished %s", url);
    	if (progressBar != null) {
    		progressBar.setVisibility(View.GONE);
    	}

    	WebView web_view = (WebView) leaderActivity.findViewById(R.id.webview);
    	String title = web_view.getTitle();
    	String.format("HTML title=%s", title);
    	TextView tv = (TextView) leaderActivity.findViewById(R.id.labelText);
    	tv.setText(title);

		if (url.indexOf("/welcome/") >= 0) {
			leaderActivity.setLoadingVisibility(View.VISIBLE);
			LeaderBoardActivity.rankingAgreed = true;
			SharedPreferences prefs = MyHelpers.getPreferences();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("rankingAgreement", true);
			editor.commit();
    	} else if (leaderActivity.pendingParams != null) {
    		if (url.indexOf("/profile_edit/?update=1") >= 0) {
    			leaderActivity.reloadSavedBoard();
    			return;
    		}
    	}

    	View upButton = leaderActivity.findViewById(R.id.up_button);
    	int visibility = View.GONE; 
    	if (url.indexOf("/leader_board/") >= 0 && url.indexOf("/android_asset/") < 0) {
    		// アップボタンが有効なページ
        	visibility = View.VISIBLE;
    	}
		upButton.setVisibility(visibility);

    	leaderActivity.updateTabButtons(url);

    	if (leaderActivity.uuid != null) {
    		if (url.indexOf("access_key=" + LeaderBoardActivity.ACCESS_KEY) >= 0) {
				String.format("regist score uuid%s", leaderActivity.uuid);
				SharedPreferences prefs = MyHelpers.getPreferences();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("rankingUUID", leaderActivity.uuid);
				editor.commit();
				leaderActivity.uuid = null;
    		}
    	}
    }
    
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    	if (progressBar != null) {
    		progressBar.setVisibility(View.VISIBLE);
	    }
    	super.onPageStarted(webView, url, favicon);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	String.format("webview load %s", url);
        if (url.startsWith("market://")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                leaderActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // ストアアプリがなければページはそのまま
            }
        } else if (url.startsWith("app://")) {
        	if (url.startsWith("app://image/upload/")) {
    			System.gc(); 
    			Intent intent = new Intent();
    			intent.setType("image/*");
    			if (Build.VERSION.SDK_INT < 19) {
    				intent.setAction(Intent.ACTION_GET_CONTENT);
				} else {
					intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				}
            	leaderActivity.startActivityForResult(intent, LeaderBoardActivity.imagePickRequestCode);
        	} else if (url.equals("app://close")) {
        		leaderActivity.onClickBack(null);
        	}
        } else {
    		if (url.indexOf("/leader_board/") >= 0 && url.indexOf("/android_asset/") < 0
    				&& leaderActivity.pendingParams != null) {
    			leaderActivity.reloadSavedBoard();
    		} else {
                view.loadUrl(url);
    		}
        }
        return true;
    }

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		String serverHost = Uri.parse(leaderActivity.buildUrl(null, null)).getHost();
		if (serverHost != null && serverHost.equalsIgnoreCase(host)) {
			handler.proceed("YOUR_AUTH_USER", "YOUR_AUTH_PASSWORD");
		} else {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
		if (view != null) {
			String.format("onReceivedError %s", failingUrl);
    		this.leaderActivity.runOnUiThread(new LeaderBoardActivity$MyWebViewClient$1(this, view));
		}
	}

    /**
     * 外部クラスへのポインタ
     */
    final LeaderBoardActivity leaderActivity;


    LeaderBoardActivity$MyWebViewClient(LeaderBoardActivity activity) {
		super(activity);
		leaderActivity = activity;
	}
}
