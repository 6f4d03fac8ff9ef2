package jp.co.ixvomex.ranking;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

import jp.co.ixvomex.ad.adprofit.Adprofit;
import jp.co.ixvomex.awapi.AWapiOnRequestResultListener;
import jp.co.ixvomex.awapi.AWapiRequestDownloader;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.ad.Ad;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

/**
 * リーダーボード Activity.
 */
public class LeaderBoardActivity extends WebActivity {
	/**
	 * Current ad instance; onStartAd destroys it before replacing it, and onPause and onDestroy
	 * pause and destroy it.
	 */
	Adprofit adprofit;

	/** 言語 ja/en */
	String language = "en";

	/** リーダーボード ID */
	String leaderBoardId = null;

	/** ユーザーID */
	String userId;

	/** UUID */
	String uuid;

	/**
	 * Request code shared by the image picker started from MyWebViewClient and the check in
	 * onActivityResult.
	 */
	static final Integer imagePickRequestCode = 1;
	/**
	 * Process-wide flag set when the welcome page finishes, so later screens in the same process
	 * also skip the agreement page.
	 */
	static boolean rankingAgreed = false;
	/**
	 * Board id and score held back until a user id exists and the agreement is done; null when
	 * nothing is waiting. ReloadSavedBoardTask reads and clears it.
	 */
	HashMap pendingParams;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only the exact ja_JP default locale switches pages to Japanese; any other locale,
		// including plain ja, keeps English.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			language = "ja";
		}

		final String localeParam = "locale="+language;
		// layoutId and webViewClient must be set before super.onCreate, which inflates that layout
		// and keeps an already assigned client instead of creating the default one.
		layoutId = R.layout.web;
		webViewClient = new MyWebViewClient(this);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String leaderBoardId_param = intent.getStringExtra("leaderBoardId");
		String score = intent.getStringExtra("score");
		// Without a board id in the Intent the field gets the default board, but the raw null is
		// what buildUrl and pendingParams receive, which leads to the board list.
		if (leaderBoardId_param != null) {
			leaderBoardId = leaderBoardId_param;
		} else {
			leaderBoardId = GameOptions.getDefaultLeaderBoardId();
		}

		TextView tv = (TextView) findViewById(R.id.labelText);
		tv.setText("");

		getResources().getConfiguration();
		SharedPreferences prefs = MyHelpers.getPreferences();
		userId = prefs.getString("rankingUserId", null);
		boolean agreed = prefs.getBoolean("rankingAgreement", false);
		uuid = intent.getStringExtra("uuid");
		// If this uuid was already stored after its score page loaded, uuid and score are dropped
		// so the same score is not submitted again.
		if (uuid != null) {
			String uuid_pref = prefs.getString("rankingUUID", null);
			if (uuid_pref != null) {
				if (uuid_pref.equals(uuid)) {
					uuid = null;
					score = null;
				}
			}
		}

		// No user id yet: register one asynchronously and stop here; RegisterUserListener stores
		// the id and continues with the first page, and pendingParams is used after that.
		if (userId == null) {
			webViewClient.progressBar.setVisibility(View.VISIBLE);
            pendingParams = new HashMap();
			pendingParams.put("leaderBoardId", leaderBoardId_param);
			pendingParams.put("score", score);
            AWapiRequestDownloader downloader = new AWapiRequestDownloader(getRequestParams());
            HashMap request_params = new HashMap();
            request_params.put("app_id", "2");
            downloader.request("ranking/@regist_user/", request_params, "", new RegisterUserListener(this));
			return;
		}

		// The agreement page is required only when both the saved preference and the in-process
		// flag are false.
		if (!agreed && !rankingAgreed) {
			pendingParams = new HashMap();
			pendingParams.put("leaderBoardId", leaderBoardId_param);
			pendingParams.put("score", score);
			showFirstPage();
		} else {
			String url = buildUrl(leaderBoardId_param, score);
			loadUrl(url);
		}
	}

	final void showFirstPage() {
		// ShowFirstPageTask runs later through MyHelpers.handler, hiding the loading overlay and
		// loading the first page for leaderBoardId.
		MyHelpers.handler.post(new ShowFirstPageTask(this));
	}

	private final static String APP_ID = "2";
	private final static String GAME_TYPE = "1";
	final static String ACCESS_KEY = "YOUR_ACCESS_KEY";

	/**
	 * Settings for AWapiRequestDownloader: the API base address, passed through onServer, and the
	 * basic-auth user and password.
	 */
	private static HashMap getRequestParams() {
		HashMap params = new HashMap();
		params.put("BASE_URL", onServer("http://game-server.example/rest/wapi/"));
		params.put("BASIC_AUTH_USER", "YOUR_AUTH_USER");
		params.put("BASIC_AUTH_PASSWD", "YOUR_AUTH_PASSWORD");
		return params;
	}

	/**
	 * システムプロパティ jp.co.ixvomex.ranking.server (例 http://127.0.0.1:8080/) があれば、サーバーのアドレスをそこへ向ける.
	 */
	static String onServer(String url) {
		// Without the system property the replacement equals the searched prefix, so the url comes
		// back unchanged; with it, the default server prefix is swapped for the configured one.
		return url.replace("http://game-server.example/", System.getProperty("jp.co.ixvomex.ranking.server", "http://game-server.example/"));
	}

	/**
	 * 待ち状態だったリーダーボードを表示する.
	 */
	final void reloadSavedBoard() {
		// Does nothing when no board is waiting, so callers may call it at any time.
		if (pendingParams != null) {
			MyHelpers.handler.post(new ReloadSavedBoardTask(this));
		}
	}

	void setLoadingVisibility(int visibility) {
		View overlay = findViewById(R.id.loading_overlay);
		if (overlay.getVisibility() != visibility) {
			overlay.setVisibility(visibility);
		}
	}

	/**
	 * Three URL shapes: a null board id gives the board list for userId and APP_ID; a board with a
	 * score gives the leader board with reg=1, the access key and the score; otherwise the plain
	 * leader board. For language en, user u1, board b and score 100 the path is
	 * ranking/en/u1/b/1/leader_board/ with reg=1, the key and score=100 as query. Server rewriting
	 * happens later in loadUrl.
	 */
	final String buildUrl(String leaderBoardId_param, String score) {
		String url;
		if (leaderBoardId_param == null) {
			url = String.format("http://game-server.example/ranking/%s/%s/%s/board_list/", language, userId, APP_ID); 
		} else if (score != null) {
			// スコア更新つき
			url = "http://game-server.example/ranking/%s/%s/%s/%s/leader_board/";
			url += "?reg=1&access_key=" + ACCESS_KEY + "&score=%s";
			url = String.format(url, language, userId, leaderBoardId_param, GAME_TYPE, score); 
		} else {
			// スコアなし
			url = String.format("http://game-server.example/ranking/%s/%s/%s/%s/leader_board/", language, userId, leaderBoardId_param, GAME_TYPE); 
		}
		return url;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * アドプロ広告を始める.
	 */
	public void onStartAd() {
		// Called by reflection from onResume; destroying the old instance first keeps repeated
		// resumes from leaving several ads running.
		ViewGroup adParent = (ViewGroup)findViewById(R.id.adLayout);
		if (adprofit != null) {
			adprofit.destroyAds();
		}
		adprofit = Ad.createAdprofit();
		adprofit.showAd(this, adParent);
	}
	
	@Override
    protected void onResume() {
        super.onResume();

		Class[] params = {};
		// The method is looked up by its name string with no parameters, so renaming onStartAd or
		// giving it parameters breaks this lookup.
		Method method = MyHelpers.findMethod(LeaderBoardActivity.this, "onStartAd", params);
        MyHelpers.invokeLater(this, method, 1.0);
	}

	/**
	 * アドプロの広告を停止する.
	 */
	@Override
	public void onPause() {
		if (adprofit != null) {
			adprofit.pauseAds();
		}

		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		if (adprofit != null) {
			adprofit.destroyAds();
		}
		
		super.onDestroy();
	}

    /**
     * アップボタン
     */
    public void onClickUp(View view) {
		WebView web_view = (WebView) findViewById(R.id.webview);
		String current_url = web_view.getUrl();
		// Null means nothing is loaded yet and the game list is the top level, so both leave the
		// page as it is.
		if (current_url == null) {
			return;
		}
		if (isGameListUrl(current_url)) {
			return;
		}
		String url;
		// The board list goes up to the game list; any other page, such as a leader board or the
		// profile, goes up to the board list.
		if (current_url.indexOf("/board_list/") >= 0) {
			url = "http://game-server.example/ranking/%s/%s/%s/game_list/";
			url = String.format(url, language, userId, GAME_TYPE);
		} else {
			url = buildUrl(null, null);
		}
		loadUrl(url);
    }

	private static boolean isGameListUrl(String current_url) {
		if (current_url.indexOf("/game_list/") >= 0) {
			return true;
		}
		return false;
	}

    /**
     * 上部「アプリ」ボタン
     */
	public void onClickToApps(View view) {
		String url = "http://game-server.example/ranking/%s/%s/%s/game_list/";
		url = String.format(url, language, userId, GAME_TYPE);
		loadUrl(url);
	}

    /**
     * 上部「ゲーム」ボタン
     */
	public void onClickToGames(View view) {
		loadUrl(buildUrl(null, null));
	}

    /**
     * 上部「ランキング」ボタン
     */
	public void onClickToRanking(View view) {
		// A waiting board opens with its saved score so that submission still happens; otherwise
		// the current board loads without a score.
		if (pendingParams != null) {
			reloadSavedBoard();
		} else {
			loadUrl(buildUrl(leaderBoardId, null));
		}
	}

    /**
     * 上部「情報／設定」ボタン
     */
	public void onClickToProfile(View view) {
		String url = "http://game-server.example/ranking/%s/%s/profile_edit/?dummy=%s";
		// The dummy timestamp differs on every call, so each request has a distinct URL.
		url = String.format(url, language, userId, currentTimestamp());
		loadUrl(url);
	}

	final void loadUrl(String url) {
        WebView web_view;

        // The progress bar is shown here and hidden by onPageFinished or onReceivedError.
        webViewClient.progressBar.setVisibility(View.VISIBLE);
        web_view = (WebView) findViewById(R.id.webview);
        if (web_view != null) {
        	if (url != null) {
        		// Only the loaded URL passes through onServer; tab highlighting reads the
        		// unrewritten one, which works because it matches path parts only.
        		web_view.loadUrl(onServer(url));
        		updateTabButtons(url);
        	}
        }
	}

	final void updateTabButtons(String url) {
		// All four tabs are cleared, then one is selected by the first matching path: game_list
		// selects apps, board_list games, profile_edit or agreement the profile tab, and anything
		// else, such as leader_board or first pages, ranking.
		ImageButton[] buttons = new ImageButton[4];
        buttons[0] = (ImageButton) findViewById(R.id.apps_button);
        buttons[1] = (ImageButton) findViewById(R.id.games_button);
        buttons[2] = (ImageButton) findViewById(R.id.ranking_button);
        buttons[3] = (ImageButton) findViewById(R.id.profile_button);
        for (ImageButton button :  buttons) {
        	button.setSelected(false);
        }
		if (isGameListUrl(url)) {
			buttons[0].setSelected(true);
		} else if (url.indexOf("/board_list/") >= 0) {
			buttons[1].setSelected(true);
		} else if (url.indexOf("/profile_edit/") >= 0 || url.indexOf("/agreement/") >= 0) {
			buttons[3].setSelected(true);
		} else {
			buttons[2].setSelected(true);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			WebView web_view = (WebView) findViewById(R.id.webview);
			// Back walks the WebView history first and falls to the default handling only when
			// there is no earlier page.
			if (web_view.canGoBack()) {
				web_view.goBack();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
    	return result;
    }

	@Override
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = null;
		if (resultCode == RESULT_OK) {
			ContentResolver cr = getContentResolver();
			// Only a result with this request code, a content resolver and data is read; a
			// cancelled pick reaches showError(false), which shows nothing.
			if (imagePickRequestCode == requestCode && cr != null&& data != null) {
				// Before KitKat the file path is read from the DATA column of the returned URI,
				// falling back to the URI path when there is no cursor or no row.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					Cursor cursor = cr.query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					if (cursor != null) {
						 if (cursor.moveToFirst()) {
					        path = cursor.getString(0);
							cursor.close();
					     } else {
							cursor.close();
							path = data.getData().getPath();
					    }
					} else {
						path = data.getData().getPath();
					}
				} else {
					// From KitKat the document id has the form type:id, e.g. image:42, and the
					// part after the colon, 42, is looked up by _ID among external images to find
					// the file path.
					String wholeID = DocumentsContract.getDocumentId(data.getData());  
					String[] idParts = wholeID.split(":");
					if (idParts.length < 2) {
						// ダウンロードなど、メディアの ID を持たない文書
						showError(true);
					} else {
						String id = idParts[1]; 
						String[] column = { MediaStore.Images.Media.DATA };     
						String sel = MediaStore.Images.Media._ID + "=?";
						Cursor cursor = cr.query( 
						            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
						            column, sel, new String[]{ id }, null); 
						if(cursor.moveToFirst()) {
						    path = cursor.getString(0);
						} else {
							showError(true);
						}
						cursor.close();
					}
				}
			} else {
				showError(true);
			}
			// The picked file must have a jpg, jpeg or png extension and exist; it is then decoded
			// and re-saved as upimage.png in the app's files directory, and that copy is uploaded.
			if (path != null && path.length() != 0) {
				if (!MyHelpers.hasExtension(path, new String[] { ".jpg", ".jpeg", ".png" })) {
					showError(true);
				} else if (!new File(path).exists()) {
					showError(true);
				} else {
					System.gc(); 
	                webViewClient.progressBar.setVisibility(View.VISIBLE);
	                Bitmap bmp = MyHelpers.loadBitmap(path);
	                if (bmp != null) {
	                	Context context = MyHelpers.getContext();
	                	String savePath = context.getFilesDir() + "/upimage.png";
	                    if (!MyHelpers.saveBitmap(bmp, savePath)) {
	                    	showError(true);
	    					bmp.recycle();
	                    	path = null;
	                    } else {
	                    	bmp.recycle();
	                    	path = savePath;
	                    }
	                } else {
	                	// エラー
	                	showError(true);
	    				path = null;
	                }
	                // path is null here whenever decoding or saving failed, so no upload is
	                // attempted.
	                if (path != null) {
	                    AWapiRequestDownloader downloader = new AWapiRequestDownloader(getRequestParams());
	                    String url = "ranking/@regist_image/";
	                    HashMap requestParams = new HashMap();
	                    requestParams.put("user_id", userId);
	                    requestParams.put("image_file", "file://"+path);
	                    downloader.upload(url, requestParams, "", new UploadImageListener(this));
	                }
				}
			} else {
				showError(true);
			}
		} else {
			showError(false);
		}
    }

	private void showError(boolean imageError) {
		// False is passed for a cancelled pick and shows no alert.
		if (imageError) {
			MyHelpers.showAlert("Error", getResources().getString(R.string.errorInvalidImage));
		}
	}

	/**
	 * 現在時刻を文字列にして返す.
	 *
	 * @return  現在時刻文字列
	 */
	static Object currentTimestamp() {
		// Milliseconds since the epoch as a decimal string.
		return "" + System.currentTimeMillis();
	}

	/**
	 * Page client for this screen: keeps the title label, up button and tabs in line with each
	 * finished page and records the agreement and submitted scores.
	 */
	static class MyWebViewClient extends WebActivity.DefaultWebViewClient {
	    @Override
	    public void onPageFinished(WebView webView, String url) {
	    	if (progressBar != null) {
	    		progressBar.setVisibility(View.GONE);
	    	}

	    	WebView web_view = (WebView) leaderActivity.findViewById(R.id.webview);
	    	String title = web_view.getTitle();
	    	TextView tv = (TextView) leaderActivity.findViewById(R.id.labelText);
	    	tv.setText(title);

			// Finishing the welcome page records the agreement both in the static flag and in
			// preferences, so later launches skip the agreement.
			if (url.indexOf("/welcome/") >= 0) {
				leaderActivity.setLoadingVisibility(View.VISIBLE);
				LeaderBoardActivity.rankingAgreed = true;
				SharedPreferences prefs = MyHelpers.getPreferences();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("rankingAgreement", true);
				editor.commit();
	    	} else if (leaderActivity.pendingParams != null) {
	    		// While a board is waiting, the profile page saved with update=1 hands over to the
	    		// saved board and skips the rest, since that board load updates the view again.
	    		if (url.indexOf("/profile_edit/?update=1") >= 0) {
	    			leaderActivity.reloadSavedBoard();
	    			return;
	    		}
	    	}

	    	View upButton = leaderActivity.findViewById(R.id.up_button);
	    	int visibility = View.GONE; 
	    	// Local error pages live under android_asset/leader_board/, so the second test keeps
	    	// the up button hidden on them.
	    	if (url.indexOf("/leader_board/") >= 0 && url.indexOf("/android_asset/") < 0) {
	    		// アップボタンが有効なページ
	        	visibility = View.VISIBLE;
	    	}
			upButton.setVisibility(visibility);

	    	leaderActivity.updateTabButtons(url);

	    	// Once a page carrying the access key finishes, which buildUrl adds only when
	    	// submitting a score, the uuid is saved and cleared; onCreate compares against it to
	    	// avoid a second submission.
	    	if (leaderActivity.uuid != null) {
	    		if (url.indexOf("access_key=" + LeaderBoardActivity.ACCESS_KEY) >= 0) {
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
	        // Store links open outside; if no app takes them the page stays as it is.
	        if (url.startsWith("market://")) {
	            Uri uri = Uri.parse(url);
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            try {
	                leaderActivity.startActivity(intent);
	            } catch (ActivityNotFoundException e) {
	                // ストアアプリがなければページはそのまま
	            }
	        } else if (url.startsWith("app://")) {
	        	// The upload link opens an image picker whose result comes back in
	        	// onActivityResult under imagePickRequestCode; KitKat and later use the document
	        	// picker, whose document ids onActivityResult parses.
	        	if (url.startsWith("app://image/upload/")) {
	    			System.gc(); 
	    			Intent intent = new Intent();
	    			intent.setType("image/*");
	    			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
	    				intent.setAction(Intent.ACTION_GET_CONTENT);
					} else {
						intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
					}
	            	leaderActivity.startActivityForResult(intent, LeaderBoardActivity.imagePickRequestCode);
	        	} else if (url.equals("app://close")) {
	        		leaderActivity.onClickBack(null);
	        	}
	        } else {
	    		// A leader board link while a board is waiting is replaced by the saved board, so
	    		// its stashed score is submitted; other links load inside the WebView, including
	    		// plain http links that the base client would open outside.
	    		if (url.indexOf("/leader_board/") >= 0 && url.indexOf("/android_asset/") < 0
	    				&& leaderActivity.pendingParams != null) {
	    			leaderActivity.reloadSavedBoard();
	    		} else {
	                view.loadUrl(url);
	    		}
	        }
	        // Returning true for every URL keeps the WebView from handling any navigation on its
	        // own.
	        return true;
	    }

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			// Credentials go only to the host taken from an unrewritten board list URL; other
			// hosts get the default handling.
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
	    		// Loads the local error page instead of the base client's alert;
	    		// RegisterUserListener also calls this directly with arguments that are not read
	    		// here.
	    		this.leaderActivity.runOnUiThread(new ShowErrorPageTask(this, view));
			}
		}

	    /**
	     * 外部クラスへのポインタ
	     */
	    final LeaderBoardActivity leaderActivity;


	    MyWebViewClient(LeaderBoardActivity activity) {
			super(activity);
			leaderActivity = activity;
		}

		static class ShowErrorPageTask implements Runnable {
			@Override
			public void run() {
				// For language en this loads error_en.html from the app assets.
				String url = String.format("file:///android_asset/leader_board/html/error_%s.html", client.leaderActivity.language);
				webView.loadUrl(url);
			}

		    /**
		     * 外部クラスへのポインタ
		     */
			private final MyWebViewClient client;
			ShowErrorPageTask(MyWebViewClient client, WebView webView) {
				this.client = client;
				this.webView = webView;
			}

			private final WebView webView;


		}
	}

	/**
	 * Handles the reply to the user registration started in onCreate.
	 */
	static class RegisterUserListener implements AWapiOnRequestResultListener {
	    RegisterUserListener(LeaderBoardActivity activity) {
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
			String ret = (String) response.get("ret");
			// Success needs ret equal to 0 and a non-empty userId; the id is stored and the first
			// page shown, leaving pendingParams for later. Any other reply, and onError, shows the
			// error page.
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

	static class ShowFirstPageTask implements Runnable {
		ShowFirstPageTask(LeaderBoardActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Hides the loading overlay shown by the welcome page before loading the first page
			// for the resolved leaderBoardId.
			activity.setLoadingVisibility(View.GONE);

			String url = String.format("http://game-server.example/ranking/%s/%s/%s/%s/first/", activity.language, activity.userId, APP_ID, activity.leaderBoardId);
			activity.loadUrl(url);
		}

		private final LeaderBoardActivity activity;
	}

	static class ReloadSavedBoardTask implements Runnable {
		ReloadSavedBoardTask(LeaderBoardActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			String leaderBoardId_param = (String) activity.pendingParams.get("leaderBoardId");
			String score = (String) activity.pendingParams.get("score");
			// pendingParams is cleared before loading, so later reloadSavedBoard calls do nothing
			// and tab taps load boards without a score.
			activity.pendingParams = null;
			String url = activity.buildUrl(leaderBoardId_param, score);
			activity.loadUrl(url); 
		}
		private final LeaderBoardActivity activity;
	}

	static class UploadImageListener implements AWapiOnRequestResultListener {
	    @Override
	    public void onError(int status, int page) {
	    	MyHelpers.showAlert(null, "upload error");
	    }
	    @Override
	    public void onResponse(int status, Object response) {
	    	onResponse(status, (Boolean) response);
	    }
		public void onResponse(int status, Boolean response) {
			// A true reply opens the profile page marked upload_image=done; false, like onError,
			// only shows an alert.
			if (response) {
				MyHelpers.handler.post(new ShowUploadedProfileTask(this));
			} else {
				MyHelpers.showAlert(null, "upload error");
			}
		}

		UploadImageListener(LeaderBoardActivity activity) {
			this.activity = activity;
		}

	    /**
	     * 外部クラスへのポインタ
	     */
		final LeaderBoardActivity activity;

		static class ShowUploadedProfileTask implements Runnable { 
			ShowUploadedProfileTask(UploadImageListener parent) {
				parentListener = parent;
			}

			@Override
			public void run() {
				// The timestamp makes the URL differ on each upload.
				String url = "http://game-server.example/ranking/%s/%s/profile_edit/?dummy=%s&upload_image=done";
				url = String.format(url, parentListener.activity.language, parentListener.activity.userId, LeaderBoardActivity.currentTimestamp());
				parentListener.activity.loadUrl(url);
			}

			/**
			 * 親リスナーへのポインタ
			 */
			private final UploadImageListener parentListener;
		}
	}
}
