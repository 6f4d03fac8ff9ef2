/*
 * Runs a coin-paid prize draw screen. Each draw takes 100 dish coins from a stored total, picks a
 * prize key at random from one of two stock tables (normal or cute), lowers that key's stock, adds
 * one to its win tally and shows the prize image and name. The stock and tally tables are JSON
 * objects stored as strings in default shared preferences; loadLotteryData must run before any
 * draw, because drawLottery reads the in-memory copies it loads. The busy flag gates every button
 * handler so only one draw or navigation runs at a time; onAfterLottery clears it and reveals the
 * result views.
 */
package jp.co.ixvomex.solitaire.activities;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import jp.co.ixvomex.ad.adprofit.Adprofit;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.ad.Ad;
import jp.co.ixvomex.solitaire.cardgame.LotteryView;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.util.MyHelpers;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends SolitaireBaseActivity {

	/**
	 * Stock table for normal draws, mapping prize key to remaining count; drawLottery changes it
	 * in place and writes it back under "normal_lottery_info".
	 */
	private JSONObject normalLotteryInfo;
	private JSONObject cuteLotteryInfo;
	/**
	 * Key of the last drawn prize. The L collection buttons pass it to the detail screen, and the
	 * lottery back button clears it.
	 */
	private String selectedBlockKey;
	/**
	 * Stays null until onStartAd runs after its delay, which is why onPause and onDestroy check
	 * for null.
	 */
	Adprofit adProfit;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collection);
		((TextView)findViewById(R.id.title)).setText(R.string.collection_title);

		normalCollectionButton = (ImageButton) findViewById(R.id.normalCollectionButton);
		cuteCollectionButton = (ImageButton) findViewById(R.id.cuteCollectionButton);
		saraCounterButton = (ImageButton) findViewById(R.id.saraCounterButton);
		lotteryButton = (ImageButton) findViewById(R.id.lotteryButton);
		pieceImage = (ImageView) findViewById(R.id.pieceImageView);
		prizeNameText = (TextView) findViewById(R.id.prizeNameTextView);
		newMarkImage = (ImageView) findViewById(R.id.newMarkImageView);
		coinCountText = (TextView) findViewById(R.id.coinCountTextView);
		ticketCountText = (TextView) findViewById(R.id.ticketCountTextView);
		lotteryFrame = (FrameLayout) findViewById(R.id.lotteryFrame);
		lotteryView = (LotteryView) findViewById(R.id.lotteryView);
		normalRetryButton = (ImageButton) findViewById(R.id.normalRetryButton);
		cuteRetryButton = (ImageButton) findViewById(R.id.cuteRetryButton);
				
		{
			getResources().getConfiguration();
            {
				// onStartAd is found by name with an empty parameter list, so it must stay public
				// and take no arguments; a rename would not be caught when compiling.
				Method onStartAdMethod = MyHelpers.findMethod(this, "onStartAd", new Class[0]);
				MyHelpers.invokeLater(this, onStartAdMethod, 1.0);
            }
		}
		
		// Runs before any draw so both stock tables and both tally tables exist and have their
		// full key sets.
		loadLotteryData();
		
		// With no stored total the player starts at 100 coins, enough for exactly one draw.
		dishCoinNum = PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext()).getLong("total_dish_coin_num", 100);
	}
	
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
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The navigation handlers set busy and start another activity without clearing it, so
		// returning here is what unlocks the buttons again.
		busy = false;
		getResources().getConfiguration();
		// Redraws from the in-memory dishCoinNum; the stored total is read only in onCreate.
		refreshCoinViews();
	}
	
	private ImageButton normalCollectionButton;
	private ImageButton cuteCollectionButton;
	private ImageButton saraCounterButton;
	
	/**
	 * Shows coins and tickets, and enables the three buttons only while at least one 100-coin draw
	 * is affordable.
	 */
	private void refreshCoinViews() {
		// Groups thousands and pads to width 3: 1234 shows as "1,234", 5 as "  5".
		coinCountText.setText(String.format("%1$,3d", dishCoinNum));
		// One ticket per 100 coins, by integer division: 250 coins show 2 tickets.
		ticketCountText.setText(String.format("%1$,3d", dishCoinNum/100));
		if(dishCoinNum<100) {
			normalCollectionButton.setEnabled(false);
			cuteCollectionButton.setEnabled(false);
			saraCounterButton.setEnabled(false);
		} else {
			normalCollectionButton.setEnabled(true);
			cuteCollectionButton.setEnabled(true);
			saraCounterButton.setEnabled(true);
		}
	}
	
	/**
	 * Takes one draw's cost, refreshes the counters and persists the new total so it survives a
	 * restart.
	 */
	private void spendCoin() {
		dishCoinNum -= 100;
		refreshCoinViews();
		MyHelpers.putLong("total_dish_coin_num", dishCoinNum);
	}
	
	boolean busy;
	
	private long dishCoinNum;
	
	/**
	 * The order matters: pay, hide the old result, pick and load the new prize while the result
	 * views are hidden, then show the frame. lotteryButton stays disabled until onAfterLottery.
	 */
	public void onNormalLottery(final View v) {
	    if(busy) return;
		busy = true;
		lotteryButton.setEnabled(false);
		
		normalLottery = true;
		spendCoin();
		setLotteryViewsVisible(false);
		drawLottery(0);
		
		lotteryFrame.setVisibility(View.VISIBLE);
		lotteryView.setVisibility(View.VISIBLE);
		// Posted rather than called directly, so the animation starts on a later pass of the
		// handler queue, after this handler has finished changing visibility.
		MyHelpers.handler.post(new Runnable() {
			@Override
			public void run() {
				lotteryView.onLottery();
			}
		});
		
		// onClickBack stops whatever lotterySeId holds, so backing out mid-draw stops the draw
		// sound. onAfterLottery switches it to the result sound.
		lotterySeId = AppBean.playSe("se_lottery");
	}
	
	/**
	 * Same sequence as onNormalLottery but draws from the cute table; normalLottery = false makes
	 * the cute retry button the one shown afterwards.
	 */
	public void onCuteLottery(final View v) {
		if(busy) return;
		busy = true;
		lotteryButton.setEnabled(false);
		
		normalLottery = false;
		spendCoin();
		setLotteryViewsVisible(false);
		drawLottery(1);

		lotteryFrame.setVisibility(View.VISIBLE);
		lotteryView.setVisibility(View.VISIBLE);
		MyHelpers.handler.post(new Runnable() {
			@Override
			public void run() {
				lotteryView.onLottery();
			}
		});
		
		lotterySeId = AppBean.playSe("se_lottery");
	}
	
	/**
	 * Stores the result sound's id in lotterySeId, replacing the draw sound's id, so onClickBack
	 * stops whichever sound is current.
	 */
	public void onAfterLottery() {
		busy = false;
		lotterySeId = AppBean.playSe("se_lottery_result");

		setLotteryViewsVisible(true);
		lotteryButton.setEnabled(true);
	}
	
	/**
	 * The L variants also pass the last drawn key as "first_selected_btn_key"; the P variants open
	 * the same screen without it. busy stays set until onResume.
	 */
	public void onNormalCollectionLButton(final View v) {
	    if(busy) return;
		busy = true;
		
		AppBean.playSe("se_ok_l_%s");
		
		final Intent i = new Intent(this, CollectionDetailActivity.class);
		i.putExtra("is_normal_collection", true);
		i.putExtra("first_selected_btn_key", selectedBlockKey);
		startActivity(i);
	}
	
	public void onNormalCollectionPButton(final View v) {
	    if(busy) return;
		busy = true;
		
		AppBean.playSe("se_ok_l_%s");
		
		final Intent i = new Intent(this, CollectionDetailActivity.class);
		i.putExtra("is_normal_collection", true);
		startActivity(i);
	}
	
	public void onCuteCollectionLButton(final View v) {
	    if(busy) return;
		busy = true;
		
		AppBean.playSe("se_ok_l_%s");
		
		final Intent i = new Intent(this, CollectionDetailActivity.class);
		i.putExtra("is_normal_collection", false);
		i.putExtra("first_selected_btn_key", selectedBlockKey);
		startActivity(i);
	}
	
	public void onCuteCollectionPButton(final View v) {
	    if(busy) return;
		busy = true;
		
		AppBean.playSe("se_ok_l_%s");
		
		final Intent i = new Intent(this, CollectionDetailActivity.class);
		i.putExtra("is_normal_collection", false);
		startActivity(i);
	}
	
	
	public void onSaraCounterButton(final View v) {
	    if(busy) return;
		busy = true;
		
		AppBean.playSe("se_ok_l_%s");
		
		final Intent i = new Intent(this, SaraCounterActivity.class);
		startActivity(i);
	}
	
	/**
	 * Closes the result frame and forgets the drawn key. busy is set and then cleared within the
	 * same call.
	 */
	public void onLotteryBackButton(final View v) {
	    if(busy) return;
		busy = true;
		
		AppBean.playSe("se_ok_l_%s");
		
		lotteryFrame.setVisibility(View.INVISIBLE);
		selectedBlockKey = null;
		busy = false;
	}
	
	public void onLotteryRetryButton(final View v) {
	    // A retry needs both an idle screen and enough coins for another draw.
	    if(busy || dishCoinNum < 100) return;
		busy = true;
		
		AppBean.playSe("se_ok_l_%s");
		
		// Only the retry button matching the last draw type is made visible, so its visibility
		// tells which kind of draw to repeat.
		if(normalRetryButton.getVisibility() == View.VISIBLE) {
			MyHelpers.handler.post(new Runnable() {
				@Override
				public void run() {
				    // busy must be cleared just before the call, or the lottery handler would
				    // return at once. Its view argument is never read, so null is accepted.
				    busy = false;
					onNormalLottery(null);
				}
			});
		} else {
			MyHelpers.handler.post(new Runnable() {
				@Override
				public void run() {
				    busy = false;
					onCuteLottery(null);
				}
			});
		}
	}
		
	
	private ImageButton lotteryButton;
	private ImageView pieceImage;
	private TextView prizeNameText;
	private ImageView newMarkImage;
	private TextView coinCountText;
	private TextView ticketCountText;
	
	private FrameLayout lotteryFrame;
	LotteryView lotteryView;
	private ImageButton normalRetryButton;
	private ImageButton cuteRetryButton;
	/**
	 * true shows the result views (draw finished), false hides them (draw starting). The views
	 * are only made VISIBLE or INVISIBLE, so the layout keeps their space.
	 */
	private void setLotteryViewsVisible(final boolean visible) {
		final int visibility = visible?View.VISIBLE:View.INVISIBLE;
		// Looked up on each call; it is not cached in a field.
		final ImageView whiteFadeImage = (ImageView) findViewById(R.id.whiteFadeImageView);

		if(visible) {//lottery finish
			// firstWin is set by drawLottery when the key had never been won. It is used once
			// here, so the new mark appears only on the result of that draw.
			if(firstWin) {
				newMarkImage.setVisibility(View.VISIBLE);
				firstWin = false;
			} else {
				newMarkImage.setVisibility(View.INVISIBLE);
			}
		} else {//lottery start
			newMarkImage.setVisibility(View.INVISIBLE);
		}
		whiteFadeImage.setVisibility(visibility);
		pieceImage.setVisibility(visibility);
		prizeNameText.setVisibility(visibility);
		findViewById(R.id.backImageView).setVisibility(visibility);
		// On finish only the retry button for the type just drawn is shown; both stay hidden while
		// a draw runs.
		if(visible) {//lottery finish
			if(normalLottery) {
				normalRetryButton.setVisibility(View.VISIBLE);
			} else {
				normalRetryButton.setVisibility(View.INVISIBLE);
			}
		} else {//lottery start
			normalRetryButton.setVisibility(View.INVISIBLE);
		}
		
		if(visible) {//lottery finish
			if(!normalLottery) {
				cuteRetryButton.setVisibility(View.VISIBLE);
			} else {
				cuteRetryButton.setVisibility(View.INVISIBLE);
			}
		} else {//lottery start
			cuteRetryButton.setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.lottery_backButton).setVisibility(visibility);
		saraCounterButton.setVisibility(visibility);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Set by drawLottery and consumed by setLotteryViewsVisible(true).
	 */
	private boolean firstWin;
	private boolean normalLottery;
	/**
	 * Seeded from the clock, so draw order differs between runs.
	 */
	Random random = new Random(System.currentTimeMillis());
	
	
	/**
	 * Only types 0 (normal) and 1 (cute) are handled. Each key that still has stock is equally
	 * likely, whatever its count: block0_01 at 5 and block0_sp02 at 2 have the same chance on a
	 * single draw. The counts only cap how often a key can come up before the table refills.
	 */
	private void drawLottery(final int lotteryType) {
		
		JSONObject lotteryInfo = null;
		switch(lotteryType) {
		case 0:
			lotteryInfo = normalLotteryInfo;
			break;
		case 1:
			lotteryInfo = cuteLotteryInfo;
			break;
		}
		
		final Iterator<String> keys = lotteryInfo.keys();
		final ArrayList<String> keyList = new ArrayList<String>();
		while(keys.hasNext()) {
			keyList.add(keys.next());
		}
		boolean selected = false;
		// Picks a random candidate. A key with count 0 is dropped from the list and the loop tries
		// again, so each draw lands on a key with stock left.
		while(!selected) {
			int index = random.nextInt(keyList.size());
			int selectedTypeLotteryNum = 0;
			try {
				// If the value cannot be read, the count stays 0 and the key is treated as sold
				// out.
				selectedTypeLotteryNum = lotteryInfo.getInt(keyList.get(index));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(selectedTypeLotteryNum==0) {
				keyList.remove(index);
				continue;
			}
			
			selected = true;
			try {
				// Uses up one of this key's stock; the updated table is persisted in the type
				// switch below.
				lotteryInfo.put(keyList.get(index),selectedTypeLotteryNum-1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			selectedBlockKey = keyList.get(index);
			// Both block1_06a and block1_06b draw an image named after their own key except
			// block1_06a, which loads piece/block1_06.png; block0_03, for example, loads
			// piece/block0_03.png.
			final String fetchedKeyStr = "block1_06a".equals(selectedBlockKey)?"block1_06":selectedBlockKey;

		    AssetManager assetManager = getResources().getAssets();
		    try {
		        
		        final String fileName = String.format("piece/%s.png", fetchedKeyStr);
		        InputStream in = assetManager.open(fileName);
		        Bitmap bitmap = BitmapFactory.decodeStream(in);
		        in.close();
		        pieceImage.setImageBitmap(bitmap);
		    } catch (IOException e) {
		        // A missing or unreadable asset is only logged, and the previously shown image
		        // stays.
		        Log.e("err", e.toString());
		    }
		    
			switch(lotteryType) {
			case 0:
			{
				MyHelpers.putString("normal_lottery_info", lotteryInfo.toString());
				
				// The win tally is kept apart from the stock table, so refilling stock does not
				// erase win history.
				final JSONObject winnigInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
				
				int selectedTypeWinningNum=0;
				try {
					selectedTypeWinningNum = winnigInfo.getInt(selectedBlockKey);
				} catch (final JSONException e) {
					e.printStackTrace();
				}
				final String prizeName = getPrizeName(selectedBlockKey,lotteryType);
				prizeNameText.setText(prizeName);
				try {
					winnigInfo.put(selectedBlockKey,selectedTypeWinningNum+1);
				} catch (final JSONException e) {
					e.printStackTrace();
				}
				// A tally of 0 before this win means the prize is new to the player, which
				// triggers the new mark.
				if(selectedTypeWinningNum==0) {
					firstWin = true;
				} else {
					firstWin = false;
				}
				MyHelpers.putString("winnig_normal_lottery_info", winnigInfo.toString());
				break;
			}
			case 1:
			{
				MyHelpers.putString("cute_lottery_info", lotteryInfo.toString());
				final JSONObject winnigInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
				
				int selectedTypeWinningNum=0;
				try {
					selectedTypeWinningNum = winnigInfo.getInt(selectedBlockKey);
				} catch (final JSONException e) {
					e.printStackTrace();
				}
				final String prizeName = getPrizeName(selectedBlockKey,lotteryType);
				prizeNameText.setText(prizeName);
				try {
					winnigInfo.put(selectedBlockKey,selectedTypeWinningNum+1);
				} catch (final JSONException e) {
					e.printStackTrace();
				}
				if(selectedTypeWinningNum==0) {
					firstWin = true;
				} else {
					firstWin = false;
				}
				MyHelpers.putString("winnig_cute_lottery_info", winnigInfo.toString());
				break;
			}
			}
		}
		// Checks whether every stock count has reached zero. A full normal table lasts 9×5 + 2×2 =
		// 49 draws; a cute one lasts 10×5 + 2×2 = 54.
		boolean allLotteryFinised = true;
		final Iterator<String> keysNext = lotteryInfo.keys();
		while(keysNext.hasNext()) {
			try {
				if(lotteryInfo.getInt(keysNext.next())!=0) {
					allLotteryFinised = false;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		// Refilling right after the last unit is used keeps at least one nonzero count, so the
		// candidate loop above always has a key to find on the next draw.
		if(allLotteryFinised) {
			switch(lotteryType) {
			case 0:
				resetNormalLotteryData();
				break;
			case 1:
				resetCuteLotteryData();
				break;
			}
			// The reset only rewrites preferences, so both in-memory tables are reloaded here;
			// tallies keep their values because their key counts are already complete.
			loadLotteryData();
		}
	}

	/**
	 * Maps a prize key to its display string. Any other key, or a type other than 0 or 1, gives
	 * null. block1_06a and block1_06b share an image but have different names.
	 */
	private String getPrizeName(String selectedBlockKey,final int lotteryType) {
		String prizeName = null;
		switch(lotteryType) {
		case 0:
			if("block0_01".equals(selectedBlockKey)) {
				prizeName = getString(R.string.n01);
			} else if("block0_02".equals(selectedBlockKey)) {
				prizeName = getString(R.string.n02);
			} else if("block0_03".equals(selectedBlockKey)) {
				prizeName = getString(R.string.n03);
			} else if("block0_04".equals(selectedBlockKey)) {
				prizeName = getString(R.string.n04);
			} else if("block0_05".equals(selectedBlockKey)) {
				prizeName = getString(R.string.n05);
			} else if("block0_06".equals(selectedBlockKey)) {
				prizeName = getString(R.string.n06);
			} else if("block0_07".equals(selectedBlockKey)) {
				prizeName = getString(R.string.n07);
			} else if("block0_08".equals(selectedBlockKey)) {
				prizeName = getString(R.string.n08);
			} else if("block0_09".equals(selectedBlockKey)) {
				prizeName = getString(R.string.n09);
			} else if("block0_sp02".equals(selectedBlockKey)) {
				prizeName = getString(R.string.n_sp2);
			} else if("block0_sp03".equals(selectedBlockKey)) {
				prizeName = getString(R.string.n_sp3);
			}
			break;
		case 1:
			if("block1_01".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c01);
			} else if("block1_02".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c02);
			} else if("block1_03".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c03);
			} else if("block1_04".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c04);
			} else if("block1_05".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c05);
			} else if("block1_06a".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c06);
			} else if("block1_06b".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c06b);
			} else if("block1_07".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c07);
			} else if("block1_08".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c08);
			} else if("block1_09".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c09);
			} else if("block1_sp02".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c_sp2);
			} else if("block1_sp03".equals(selectedBlockKey)) {
				prizeName = getString(R.string.c_sp3);
			}
			break;
		}
		return prizeName;
	}

	private void loadLotteryData() {
		JSONObject lotteryInfo = MyHelpers.loadJSONObject("normal_lottery_info");

		// 11 and 12 are the key counts the reset methods write. A stored table that is missing or
		// has fewer keys is rebuilt from scratch, discarding its counts.
		if(lotteryInfo==null || lotteryInfo.length()<11) {
			resetNormalLotteryData();
		}
		
		// Read again after a possible reset so the in-memory table always matches what is stored.
		normalLotteryInfo = MyHelpers.loadJSONObject("normal_lottery_info");
		
		lotteryInfo = MyHelpers.loadJSONObject("cute_lottery_info");

		if(lotteryInfo==null || lotteryInfo.length()<12) {
			resetCuteLotteryData();
		}
		
		cuteLotteryInfo = MyHelpers.loadJSONObject("cute_lottery_info");
		
		JSONObject winnigInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
		// Tally tables are zero-filled only when missing or short, so existing win counts survive
		// normal loads.
		if(winnigInfo==null || winnigInfo.length()<11) {
			PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext()).edit().remove("winnig_normal_lottery_info").commit();
			final HashMap<String, Integer> data = new HashMap<String, Integer>();
			data.put("block0_01",0);
			data.put("block0_02",0);
			data.put("block0_03",0);
			data.put("block0_04",0);
			data.put("block0_05",0);
			data.put("block0_06",0);
			data.put("block0_07",0);
			data.put("block0_08",0);
			data.put("block0_09",0);
			data.put("block0_sp02",0);
			data.put("block0_sp03",0);
			MyHelpers.putString("winnig_normal_lottery_info", new JSONObject(data).toString());
		}
		
		winnigInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
		
		if(winnigInfo==null || winnigInfo.length()<12) {
			PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext()).edit().remove("winnig_cute_lottery_info").commit();
			final HashMap<String, Integer> data = new HashMap<String, Integer>();
			data.put("block1_01",0);
			data.put("block1_02",0);
			data.put("block1_03",0);
			data.put("block1_04",0);
			data.put("block1_05",0);
			data.put("block1_06a",0);
			data.put("block1_06b",0);
			data.put("block1_07",0);
			data.put("block1_08",0);
			data.put("block1_09",0);
			data.put("block1_sp02",0);
			data.put("block1_sp03",0);
			MyHelpers.putString("winnig_cute_lottery_info", new JSONObject(data).toString());
		}
	}
	
	/**
	 * Refills the normal stock: 5 of each of the nine regular prizes and 2 of each of the two sp
	 * prizes. It writes only to preferences; callers must reload.
	 */
	private static void resetNormalLotteryData() {
		PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext()).edit().remove("normal_lottery_info").commit();
		final HashMap<String, Integer> data = new HashMap<String, Integer>();
		data.put("block0_01",5);
		data.put("block0_02",5);
		data.put("block0_03",5);
		data.put("block0_04",5);
		data.put("block0_05",5);
		data.put("block0_06",5);
		data.put("block0_07",5);
		data.put("block0_08",5);
		data.put("block0_09",5);
		data.put("block0_sp02",2);
		data.put("block0_sp03",2);
		MyHelpers.putString("normal_lottery_info", new JSONObject(data).toString());
	}
	
	/**
	 * Same as resetNormalLotteryData for the cute table, which has ten regular keys (06 is split
	 * into a and b) plus two sp keys.
	 */
	private static void resetCuteLotteryData() {
		PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext()).edit().remove("cute_lottery_info").commit();
		final HashMap<String, Integer> data = new HashMap<String, Integer>();
		data.put("block1_01",5);
		data.put("block1_02",5);
		data.put("block1_03",5);
		data.put("block1_04",5);
		data.put("block1_05",5);
		data.put("block1_06a",5);
		data.put("block1_06b",5);
		data.put("block1_07",5);
		data.put("block1_08",5);
		data.put("block1_09",5);
		data.put("block1_sp02",2);
		data.put("block1_sp03",2);
		MyHelpers.putString("cute_lottery_info", new JSONObject(data).toString());
	}
	
	/**
	 * Id returned by playSe for the current draw or result sound; it is 0 until the first draw.
	 */
	private int lotterySeId;
	
	@Override
	public void onClickBack(View v) {
		super.onClickBack(v);
		// Stops the draw or result sound so it does not keep playing after leaving the screen.
		AppBean.stopSe(lotterySeId);
	}
}
