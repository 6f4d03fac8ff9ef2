/*
 * Shows the help page in a web view and starts an ad after a delay. onCreate takes the page URL
 * and layout from resources and builds a HelpWebViewClient; if a "linkStr" extra is given, the
 * client jumps to that section once the page loads. Two link schemes are intercepted: a support
 * mail link, which opens a support mail, and "review:", which opens the store URL. When opened
 * during play ("isPlayGame"), the screen uses the mode's BGM and closes itself if it is restored
 * from saved state.
 */
package jp.co.ixvomex.solitaire.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Method;

import jp.co.ixvomex.ad.adprofit.Adprofit;
import jp.co.ixvomex.ranking.WebActivity;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.ad.Ad;
import jp.co.ixvomex.solitaire.common.Constant;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;
import jp.co.ixvomex.solitaire.util.MyHelpers;

/**
 * ヘルプ用のアクティビティ。
 *
 */
public class HelpActivity extends WebActivity {
	/**
	 * 独自スキームのリンクかどうかを判定します。
	 */
	@Override
	protected final boolean shouldInterceptUrl(final String url) {
		// Starts as handled; only the final else returns false, leaving any other URL to normal
		// loading.
		boolean hit = true;
		if(url.startsWith("mailto:support@help.example")) {
			MyHelpers.sendSupportMail(this);
		} else if(url.startsWith("review:")) {
			final String marketUrl = Constant.getMarketUrl();
			// A failure to parse or open the store URL is only printed, and the link still counts
			// as handled.
			try {
				final Uri uri = Uri.parse(marketUrl);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else {
			hit = false;
		}
		return hit;
	}

	/**
	 * 初期化
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The page URL comes from a string resource.
		url = getResources().getString(R.string.help_html_url);
		layoutId = R.layout.help;

		// url, layoutId and webViewClient are assigned before super.onCreate; keep that order
		// if the base class reads them there.
		final HelpWebViewClient client = new HelpWebViewClient(this);
		// A section to open can be passed in; without it the page is shown from the top.
		final String linkStr = getIntent().getStringExtra("linkStr");
		if (linkStr != null) client.linkUrl = linkStr;
		webViewClient = client;

		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.title)).setText(R.string.how_to_play_title);
		{
			final Method onStartAdMethod = MyHelpers.findMethod(this, "onStartAd", new Class[0]);
			MyHelpers.invokeLater(this, onStartAdMethod, 1.0);
		}

		// Read after super.onCreate; onRestoreInstanceState runs later in the lifecycle and relies
		// on this value.
		started = getIntent().getBooleanExtra("isPlayGame", false);
	}

	Adprofit adProfit;

	/**
	 * Looked up by name with no parameters from onCreate, so it must stay public and take no
	 * arguments.
	 */
	public void onStartAd() {
		adProfit = Ad.createAdprofit();
		adProfit.showAd(this, (ViewGroup)findViewById(R.id.adContainer));
	}

	@Override
	public void onPause() {
		if(adProfit != null){
			adProfit.pauseAds();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if(adProfit != null){
			adProfit.destroyAds();
		}
		super.onDestroy();
	}

	/**
	 * インスタンス状態を復元します。<br>
	 * ゲーム中から開かれた場合は closeActivity() を呼び出します。
	 */
	@Override
	public void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (started) {
			// A help screen opened from a game does not survive being recreated; it closes
			// instead.
			closeActivity();
		}
	}

	/**
	 * 動作中状態によってBGMを決定します。
	 */
	@Override
	public final int getBgmResId() {
		int resId;
		// During play the current mode's BGM continues; otherwise the title BGM plays.
		if (started) {
			resId = ThreeMatchModeSettings.getInstance().getModeBgmRes();
		} else {
			resId = R.raw.bgm_123solitaire;
		}
		return resId;
	}

	/**
	 * WebViewClient に関する設定を行うクラスです。
	 *
	 */
	public static class HelpWebViewClient extends WebActivity.DefaultWebViewClient {
		/** ページ内の特定位置に移動するための index のパス。 */
		public String linkUrl = null;
		/**
		 * Kept from the constructor; none of the overrides shown read it.
		 */
		final HelpActivity helpActivity;

		public HelpWebViewClient(final HelpActivity activity) {
			super(activity);
			helpActivity = activity;
		}

		/**
		 * ページ読み込み前にWebViewクライアントへ通知します。
		 */
		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			// Transparent background so the activity's layout shows behind the page.
			view.setBackgroundColor(Color.TRANSPARENT);
			// Newer than API 10 the web view is switched to software rendering; older versions
			// skip the call.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				view.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
			}
		}

		/**
		 * ページ読み込み後にWebViewクライアントへ通知します。<br>
		 * JavaScript を実行します。
		 */
		@Override
		public void onPageFinished(final WebView view, final String url) {
			// progressBar belongs to the base client and may be null.
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (linkUrl != null) {
				// Calls a show function defined by the help page with linkUrl as its argument:
				// linkStr "rules" runs javascript:show('rules');.
				view.loadUrl(String.format("javascript:show('%s');", linkUrl));
			}
		}
	}
}
