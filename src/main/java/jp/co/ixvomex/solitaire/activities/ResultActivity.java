/*
 * Shows the outcome of a finished game, read from the launching Intent's extras. onCreate picks a
 * layout branch by the "gameId" extra and draws scores, counts or times as digit images. It shows
 * a rank badge and at most one achievement popup, driven by a cumulative piece count in the
 * default SharedPreferences, and sets up ads and the ending jingle. The values it stores in
 * playTime, totalCount and score are read later by the share and leaderboard handlers. Those
 * handlers choose a mode by ThreeMatchModeSettings' game type, not by gameId, so a field the
 * gameId branch never set stays 0.
 */
package jp.co.ixvomex.solitaire.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import jp.co.ixvomex.ad.adprofit.Adprofit;
import jp.co.ixvomex.ad.adprofit.AdprofitMyCorpAd;
import jp.co.ixvomex.ranking.LeaderBoardActivity;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.ad.Ad;
import jp.co.ixvomex.solitaire.cardgame.AppR;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;
import jp.co.ixvomex.solitaire.util.MyHelpers;

public class ResultActivity extends SolitaireBaseActivity {
	
	/**
	 * Cap for displayed numbers: clamping to 999999 keeps every value within maxDigitCount (6)
	 * digits, so splitDigits never writes past its array.
	 */
	private static int maxScore = 999999;
	private static int maxDigitCount = 6;
	/**
	 * Upper bound of the place-value loop in splitDigits; the loop tests 10^0 through 10^7, and a
	 * value already clamped to six digits yields zero quotients at the higher places.
	 */
	private static int maxPlaceValue = 10000000;
	/**
	 * Set only in the gameId "4" branch and reused by buildShareText and openLeaderBoard; 0
	 * otherwise.
	 */
	private float playTime;
	private int totalCount;
	/**
	 * Set only in the final (not "2", not "4") gameId branch; 0 otherwise.
	 */
	private int score;
	// Splits a number into its digits, least significant digit first.
	private static  int[] splitDigits(int src, int digitCount) {
		// Array length is the decimal length capped at digitCount, so 0 gets one slot; the loop
		// never writes it because 0/1 is not positive, and the default 0 is returned as the single
		// digit.
		int[] digits = new int [String.valueOf(src).length() <= digitCount ? String.valueOf(src).length() :digitCount];
		int targetIndex = 0;
		for(int i=1 ; i <= maxPlaceValue ; i *= 10){
			int valTmp = src / i;
			// Inner zeros are kept because the quotient, not the digit, is tested. Example: 4071
			// gives quotients 4071, 407, 40, 4, so the digits are {1,7,0,4}; higher places give 0
			// and stop filling.
			if(valTmp > 0){
				digits[targetIndex]= valTmp%10;
				targetIndex++;
			}
		}
		return digits;
	}
	
/**
 * Created only in onStartAd, so it stays null if the activity pauses or dies first; onPause and
 * onDestroy check for that.
 */
Adprofit adprofitAd;
AdprofitMyCorpAd myCorpAd;
/**
 * Becomes true on the first resume where music is playing, which is the jingle started at the end
 * of onCreate.
 */
private boolean soundPlayed = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_result);
		Intent intent = getIntent();
		
		
		// started is an inherited field; it defaults to false when the extra is absent.
		started = intent.getBooleanExtra("isPlayGame", false);
		// onStartAd is found by its name and empty parameter list, so renaming it or adding
		// parameters breaks this lookup. The 1.0 is a delay passed to MyHelpers.invokeLater.
		MyHelpers.invokeLater(this, MyHelpers.findMethod(this, "onStartAd", new Class[] {}), 1.0);

		int rank 				= intent.getIntExtra("rank",0);
		String gameId 			= intent.getStringExtra("gameId");
		totalCount 		= intent.getIntExtra("totalCount",0);
		int dishCoin 			= intent.getIntExtra("dishCoin",0);
		ImageView imageCoin 	= (ImageView) findViewById(R.id.imageCoin);
		TextView textDishCoin = (TextView) findViewById(R.id.textDishCoin);
		ImageButton imageHowToCoin = (ImageButton) findViewById(R.id.imageHowToCoin);

		// The coin image, its count and the help button are hidden together when no positive coin
		// value was passed.
		if(dishCoin <= 0){
			imageCoin.setVisibility(View.INVISIBLE);
			textDishCoin.setVisibility(View.INVISIBLE);
			imageHowToCoin.setVisibility(View.INVISIBLE);
		}else{
			imageCoin.setVisibility(View.VISIBLE);
			textDishCoin.setVisibility(View.VISIBLE);
			textDishCoin.setText(String.format("%d", dishCoin));
			imageHowToCoin.setVisibility(View.VISIBLE);
		}

		// Looked up through MyHelpers.activity instead of this activity; if it returns null, every
		// mode-specific display below is skipped, but rank, achievements and ads still run.
		ImageView imageTypeIcon = (ImageView)MyHelpers.activity.findViewById(R.id.imageTypeIcon);
		if (imageTypeIcon != null) {
			if("2".equals(gameId) ) {
				imageTypeIcon.setImageResource(R.drawable.qty_combo);
				TextView tex = (TextView)findViewById(R.id.Mode);
				tex.setVisibility(View.VISIBLE);

				tex.setText(R.string.score_mode);	
				// A negative count skips the digits entirely, but the check at 110 still reveals
				// the alternate buttons for it.
				if(totalCount >= 0){
					totalCount = (totalCount > maxScore) ? maxScore : totalCount;
					int[]counts = splitDigits(totalCount, maxDigitCount);
					// Digit views are filled from index 0 with the ones digit. For 4071, views 0
					// to 3 show 1, 7, 0, 4, and views past counts.length keep their layout state.
					for (int i=0; i<AppR.scoreDigitViewIds.length; i++) {
						ImageView num = (ImageView)MyHelpers.activity.findViewById(AppR.scoreDigitViewIds[i]);
						if (num != null) {
							if (i < counts.length) { 
								num.setImageResource(AppR.digitImages[counts[i]]); 
								num.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				if(totalCount <= 0){
					showRankingButtons();
				}
			}else if("4".equals(gameId)){	
				imageTypeIcon.setImageResource(R.drawable.qty_combo3);
				TextView txvi = (TextView)findViewById(R.id.Info);
				txvi.setVisibility(View.VISIBLE);
				txvi.setText(R.string.time_mode);
					
				// Seconds as a float; a missing extra gives 0.0 and displays as 0:00.00.
				playTime = intent.getFloatExtra("playTime", 0.0f);
				int m = ((int)(playTime / 60.0f) > 99 ? 99 : (int)(playTime / 60.0f) );
				int sec = ((int)playTime % 60);
				// ms is hundredths of a second taken from the fractional part. Example: 83.456 s
				// gives m = 1, sec = 23, ms = 45, shown as 1:23.45; 6083.75 s shows as 99:23.75.
				int ms = (int)(playTime * 100) % 100;

				TextView txv = (TextView) findViewById(R.id.time_colon);
				txv.setVisibility(View.VISIBLE);
				txv = (TextView)findViewById(R.id.time_period);
				txv.setVisibility(View.VISIBLE);
				ImageView num;
				// Below ten minutes only the ones-minute view is set, and the tens-minute view
				// keeps its layout state. Seconds and hundredths always get both digits.
				if(m < 10){
					num = (ImageView) findViewById(R.id.time_minute_1);
					num.setImageResource(AppR.digitImages[m]);
					num.setVisibility(View.VISIBLE);
				}else{
					num = (ImageView) findViewById(R.id.time_minute_10);
					num.setImageResource(AppR.digitImages[m / 10]);
					num.setVisibility(View.VISIBLE);
					num = (ImageView) findViewById(R.id.time_minute_1);
					num.setImageResource(AppR.digitImages[m % 10]);
					num.setVisibility(View.VISIBLE);
				}
				if(sec < 10){
					num = (ImageView) findViewById(R.id.time_second_10);
					num.setImageResource(AppR.digitImages[0]);
					num.setVisibility(View.VISIBLE);
					num = (ImageView) findViewById(R.id.time_second_1);
					num.setImageResource(AppR.digitImages[sec % 10]);
					num.setVisibility(View.VISIBLE);
				}	else {
					num = (ImageView) findViewById(R.id.time_second_10);
					num.setImageResource(AppR.digitImages[sec / 10]);
					num.setVisibility(View.VISIBLE);
					num = (ImageView) findViewById(R.id.time_second_1);
					num.setImageResource(AppR.digitImages[sec % 10]);
					num.setVisibility(View.VISIBLE);
				}
				if(ms < 10) {
					num = (ImageView) findViewById(R.id.time_milsec_10);
					num.setImageResource(AppR.digitImages[0]);
					num.setVisibility(View.VISIBLE);
					num = (ImageView) findViewById(R.id.time_milsec_1);
					num.setImageResource(AppR.digitImages[ms]);
					num.setVisibility(View.VISIBLE);
				} else {
					num = (ImageView)findViewById(R.id.time_milsec_10);
					num.setImageResource(AppR.digitImages[ms / 10]);
					num.setVisibility(View.VISIBLE);
					num = (ImageView) findViewById(R.id.time_milsec_1);
					num.setImageResource(AppR.digitImages[ms % 10]);
					num.setVisibility(View.VISIBLE);
				}
			} else {
				imageTypeIcon.setImageResource(R.drawable.qty_combo2);

				
				TextView txv = (TextView)findViewById(R.id.Info);
				txv.setVisibility(View.VISIBLE);
				// The clear_count format receives totalCount and a fixed 100.
				txv.setText(String.format(getString(R.string.clear_count),totalCount,100));
				
				
				TextView txw = (TextView)findViewById(R.id.Mode);
				txw.setVisibility(View.VISIBLE);
				txw.setText(R.string.nocombo_mode);
					
				score = intent.getIntExtra("score",0);
				// Same clamp-and-draw steps as the gameId "2" branch, but applied to the "score"
				// extra.
				if (score >= 0) {
					score = (score > maxScore) ? maxScore : score;
					int[] counts = splitDigits(score, maxDigitCount);
					for (int i=0; i<AppR.scoreDigitViewIds.length; i++) {
						ImageView num = (ImageView)MyHelpers.activity.findViewById(AppR.scoreDigitViewIds[i]);
						if (num != null) {
							if (i < counts.length) { 
								num.setImageResource(AppR.digitImages[counts[i]]); 
								num.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				if(score <= 0){
					showRankingButtons();
				}
			}
		}
		View iconRank = findViewById(R.id.iconRank);
		ImageView imageRank = (ImageView)MyHelpers.activity.findViewById(R.id.imageRank);
		// A rank outside 1 to 5 (including the default 0) leaves rankId at 0, so the rank badge
		// stays hidden.
		int rankId = 0;
		switch (rank) {
		case 1: rankId = R.drawable.result_rank_1; break;
		case 2: rankId = R.drawable.result_rank_2; break;
		case 3: rankId = R.drawable.result_rank_3; break;
		case 4: rankId = R.drawable.result_rank_4; break;
		case 5: rankId = R.drawable.result_rank_5; break;
		}
		if (iconRank != null && imageRank != null && rankId > 0) {
			iconRank.setVisibility(View.VISIBLE);
			imageRank.setImageResource(rankId);
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext());
		// Milestones are tested in ascending order, so crossing several at once awards one per
		// result screen. Each flag is saved as it is shown, so it appears only once, provided
		// MyHelpers.putPreference writes the default preferences read here.
		long totalPieceCount = prefs.getLong("delete_total_piece_count", 0);
		// Set by any milestone branch; it alone decides whether the Achiev popup appears at 258.
		boolean achieveHappened=false;
		ImageView img1 = (ImageView)findViewById(R.id.imageAchiveImage);
		ImageView img2 = (ImageView)findViewById(R.id.imageAchiveBadge);
		// Only the first not yet achieved milestone is shown per result.
		if(totalPieceCount >= 400L && !prefs.getBoolean("sara_counter_achieve_lion", false)){
			img1.setImageResource(R.drawable.saracount_achievement_lion);
			img2.setImageResource(R.drawable.saracount_achievement_badge_lion);
			MyHelpers.putPreference("sara_counter_achieve_lion", true);
			achieveHappened=true;
		}	
		else if(totalPieceCount >= 4650L && !prefs.getBoolean("sara_counter_achieve_statue", false)){
			img1.setImageResource(R.drawable.saracount_achievement_statue);
			img2.setImageResource(R.drawable.saracount_achievement_badge_statue);
			MyHelpers.putPreference("sara_counter_achieve_statue", true);
			achieveHappened=true;
		}
		else if(totalPieceCount >= 31700L && !prefs.getBoolean("sara_counter_achieve_tree", false)){
			img1.setImageResource(R.drawable.saracount_achievement_biggeststree);
			img2.setImageResource(R.drawable.saracount_achievement_badge_biggeststree);
			MyHelpers.putPreference("sara_counter_achieve_tree", true);
			achieveHappened=true;
		}
		else if(totalPieceCount >= 188800L && !prefs.getBoolean("sara_counter_achieve_fujisan", false)){
			img1.setImageResource(R.drawable.saracount_achievement_fuzisan);
			img2.setImageResource(R.drawable.saracount_achievement_badge_fuzisan);
			MyHelpers.putPreference("sara_counter_achieve_fujisan", true);
			achieveHappened=true;
		}
		else if(totalPieceCount >= 4000000L && !prefs.getBoolean("sara_counter_achieve_space", false)){
			img1.setImageResource(R.drawable.saracount_achievement_megagossi);
			img2.setImageResource(R.drawable.saracount_achievement_badge_megagossi);
			MyHelpers.putPreference("sara_counter_achieve_space", true);
			achieveHappened=true;
		}
		// The popup stays visible until onClickPopupBack hides it.
		if(achieveHappened ==true) findViewById(R.id.Achiev).setVisibility(View.VISIBLE);
		
		WebView myAd = (WebView)this.findViewById(R.id.myad_webView);
		if(myAd != null){
			// The company ad is built only when the layout contains the WebView, so onResume sees
			// a null myCorpAd otherwise.
			myCorpAd = new AdprofitMyCorpAd(Ad.getAdTag());
			myCorpAd.setSpotId("YOUR_AD_SPOT_ID");
			myCorpAd.initialize();
			myCorpAd.prepareView();
			myCorpAd.prepareRequest();
			myCorpAd.setAppId("YOUR_AD_APP_ID");
			myCorpAd.setAppKey("YOUR_AD_APP_KEY");
			MyHelpers.setupWebView(myAd);
		}
		// Whatever music is playing is stopped before the one-shot jingle starts.
		AppBean.stopBgm();
		AppBean.playBgm(getApplicationContext(), R.raw.jingle, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On resumes after the first one where music was playing, the music is stopped, so
		// returning from another screen does not continue it.
		if(soundPlayed){
			AppBean.stopBgm();
		}
		WebView webView = (WebView)this.findViewById(R.id.myad_webView);
		// show needs the same WebView whose presence decided whether myCorpAd was created in
		// onCreate.
		if(myCorpAd != null) myCorpAd.show(this,webView);
		if(AppBean.isBgmPlaying()) soundPlayed = true;
	}
	
	public void onStartAd(){
	    adprofitAd = Ad.createAdprofit();
		// The ad is attached to the mainLayout view group of this layout.
		adprofitAd.showAd(ResultActivity.this,(ViewGroup) findViewById(R.id.mainLayout));
	}
	
	@Override
	public void onPause() {
		// Ads are paused before the superclass pause and destroyed before the superclass destroy.
		// Both calls are skipped if onStartAd has not run yet.
		if (adprofitAd != null) adprofitAd.pauseAds();	
		super.onPause();
	}
	

	@Override
	public void onDestroy() {
		if (adprofitAd != null) adprofitAd.destroyAds();
		super.onDestroy();
	}

	
	
	/**
	 * Guards onClickRetry so repeated taps start only one new game.
	 */
	private boolean retryClicked = false;
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// Any restore from saved state closes the result screen instead of drawing it again.
		finish();
	}
	public void onClickGoSacaCounter(View v){
		AppBean.playSe("se_ok_s_%s");
		startActivity(new Intent(ResultActivity.this, SaraCounterActivity.class));
	}
	public void onClickPopupBack(View v){
		AppBean.playSe("se_ok_s_%s");
		findViewById(R.id.Achiev).setVisibility(View.INVISIBLE);
	}
	
	
	
	public void onClickRetry(View v) {
		// The flag is never reset, so retry works once for this activity instance.
		if(!retryClicked) {
			retryClicked = true;
			AppBean.playSe("se_ok_s_%s");
			// Restarts whatever GameOptions records as the current game, not the gameId extra.
			startGame(GameOptions.getInstance().currentGameId);		
			closeActivity();
		}
	}

	public void onClickMenu(View v) {
		// Music is stopped before finishing, as the back key handler also does.
		AppBean.stopBgm();
		AppBean.playSe("se_ok_s_%s");
		finish();
	}
	
	public void onClickScores(View v) {
		AppBean.playSe("se_ok_s_%s");
		startActivity(new Intent(ResultActivity.this, HiScoreActivity.class));
	}
	public void onClickTwitter(View v) {
		AppBean.playSe("se_ok_s_%s");
		Intent i = new Intent(this, TwitterActivity.class);
		i.setAction(Intent.ACTION_VIEW);
		
		// The tweet text comes from buildShareText, so it reflects the current
		// ThreeMatchModeSettings game type.
		i.putExtra("tweetText",buildShareText());
		startActivity(i);
	}
	public void onClickLine(View v) {
		AppBean.playSe("se_ok_s_%s");
		Intent _intent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/"));
		List<ResolveInfo> activityList = MyHelpers.getContext().getPackageManager().queryIntentActivities(_intent, 0);
		boolean isLINEinstalled = false;
		// Only the first activity resolving the LINE scheme is checked.
		if (activityList.size() > 0){
			ResolveInfo _info = activityList.get(0);
			// Each link is null-checked because a partly filled ResolveInfo would otherwise throw.
			if (_info != null && _info.activityInfo != null && _info.activityInfo.packageName != null) {
				isLINEinstalled = _info.activityInfo.packageName.equals("jp.naver.line.android");
			}
		}
		if (!isLINEinstalled) {
			MyHelpers.showAlert("ERROR", getString(R.string.noLine));
		}
		else {
			String encodedMessage = null;
			try {
				// UTF-8 is a charset every Java platform must support; if encoding did fail,
				// encodedMessage stays null and the URL ends in the text null.
				encodedMessage = URLEncoder.encode(buildShareText(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String url = String.format("line://msg/text/%s", encodedMessage);
			Intent myIntent = new Intent(Intent.ACTION_VIEW);
			myIntent.setData(Uri.parse(url));
			startActivity(myIntent);
		}
	}
	
	private String buildShareText() {
		String shareDesp = null;
		// Game type 0: score, 1: clear count, 2: play time.
		switch(ThreeMatchModeSettings.getInstance().getGameType()) {
		case 0:
			// For a type outside 0 to 2, shareDesp stays null and %s at 403 renders it as the text
			// null.
			shareDesp = String.format(getString(R.string.twitter_desp_random_mode), score);
			break;
		case 1:
			shareDesp = String.format(getString(R.string.twitter_desp_nocombo_mode), totalCount);
			break;
		case 2:
			{
				// Minutes are not capped here, unlike the 99 cap on screen. Examples: 42.9 s gives
				// m = 0 and uses the seconds-only text with 42; 83.4 s gives 1 and 23 in the
				// minute text.
				int m = (int)(playTime / 60.0f);
				int s = (int)playTime % 60;
				if(m<=0){
					shareDesp = String.format(getString(R.string.twitter_desp_combo_mode), s);
				}else{
					shareDesp = String.format(getString(R.string.twitter_desp_combo_mode_with_minute), m, s);					
				}
			}
			break;
		}
		
		// The share text is the mode line, a newline, then the fixed trailer string.
		return String.format("%s\n%s", shareDesp, getString(R.string.twitter_tailer));
	}
	
	public void onClickCollection(View v) {
		AppBean.playSe("se_ok_s_%s");
		startActivity(new Intent(ResultActivity.this, CollectionActivity.class));
	}

	private void openLeaderBoard(boolean registScore) {
		// The array must hold at least three ids: type 0 uses index 2, type 2 uses index 1, and
		// type 1 or any other value uses index 0.
		String[] idArray = getResources().getStringArray(R.array.leaderboard_id_array);
		String leaderBoardId = null;
		int gameType = ThreeMatchModeSettings.getInstance().getGameType();

		switch(gameType) {
		case 0: 	leaderBoardId = idArray[2];	break;
		case 2:	leaderBoardId = idArray[1];	break;
		case 1:	
		default:	leaderBoardId = idArray[0];	break;
		}
		Intent i = new Intent(this, LeaderBoardActivity.class);
		i.putExtra("leaderBoardId", leaderBoardId);
		
		// This local shadows the score field, which is read as this.score.
		String score = null;
		boolean regist = true;
		switch(gameType) {
		case 0: 	score = String.format("%d", this.score);	break;
		// %f prints six decimals, so 83.5 s is sent as "83.500000".
		case 2:	score = String.format("%f", playTime);	break;
		case 1:	score = String.format("%d", totalCount); break;
		// Unknown game types still open board 0, but without a score to register.
		default:	score = null; regist = false; break;
		}
		// A fresh random UUID is attached on every registration request, so two taps send two
		// different ids.
		if(registScore && regist){
			i.putExtra("score", score);
			String uuid = UUID.randomUUID().toString();
			i.putExtra("uuid", uuid);
		}
		startActivity(i);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key stops music and then falls through to the default handling.
		case KeyEvent.KEYCODE_BACK:
			AppBean.stopBgm();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Hides the rankingButtons view and shows linearLayout8. Each lookup is null-checked, so
	 * layouts without either view are tolerated.
	 */
	private void showRankingButtons(){
		View v = findViewById(R.id.rankingButtons);
		if(v!=null) v.setVisibility(View.INVISIBLE);
		v=findViewById(R.id.linearLayout8);
		if(v!=null) v.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The buttons are swapped before the leaderboard opens with the score to register.
	 */
	public void onClickRegisterRanking(View v){
		AppBean.playSe("se_ok_l_%s");
		showRankingButtons();
		openLeaderBoard(true);
	}
	/**
	 * Opens the same leaderboard as registration, but passes no score or UUID.
	 */
	public void onClickRanking(View v){
		AppBean.playSe("se_ok_l_%s");
		openLeaderBoard(false);
	}
}
