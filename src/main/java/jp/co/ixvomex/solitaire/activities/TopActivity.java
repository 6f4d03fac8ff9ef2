/*
 * Drives the title screen's three-step flow: a start panel, a mode-choice panel and a theme-choice
 * panel that slide sideways by one slideWidth, ending in a game launch for the chosen mode key and
 * theme. The stage field (0 to 2) tracks the step, picks the step image and decides which panels
 * slide back. The scrolling flag set by scrollView makes the start, mode, theme and back handlers
 * ignore taps while a slide runs. onCreate defers SDK start-up and broadcasts, sets up the
 * in-house ad web view and measures slideWidth, which onResume then uses to reset the panels.
 * Banner ads are rebuilt through onStartAd, which onResume and onConfigurationChanged reach by
 * reflection.
 */
package jp.co.ixvomex.solitaire.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Scroller;

import com.amoad.amoadsdk.AMoAdSdk;
import com.inmobi.commons.InMobi;
import com.millennialmedia.android.MMSDK;
import com.tapjoy.TapjoyConnect;

import java.lang.reflect.Method;
import java.util.Locale;

import jp.basicinc.gamefeat.android.sdk.a.b;
import jp.beyond.sdk.Bead;
import jp.beyond.sdk.f;
import jp.co.ixvomex.ad.adprofit.Adprofit;
import jp.co.ixvomex.ad.adprofit.AdprofitMyCorpAd;
import jp.co.ixvomex.ranking.LeaderBoardActivity;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.ad.Ad;
import jp.co.ixvomex.solitaire.analyze.AAnalyze;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;
import jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

import net.adcrops.sdk.b_2;
import net.adcrops.sdk.e.c;

public class TopActivity extends SolitaireBaseActivity {
    /**
     * Created only when the default locale equals Locale.JAPAN, so it stays null elsewhere;
     * onDestroy and onKeyDown check for null before using it.
     */
    Bead bead;
    b gameFeat;  

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top);

        AppBean.getSoundEffects();
        Configuration config = getResources().getConfiguration();
        
        // Must be built here, because onStart calls it on every start and onStart always follows
        // onCreate.
        gameFeat = new b();
        
        // The SDK start-up and both broadcasts run about 100 ms after this point, posted on
        // MyHelpers.handler; inside the Runnable, TopActivity.this is needed because this refers
        // to the Runnable itself.
        MyHelpers.handler.postDelayed(new Runnable() {
            public void run() {
        // ベッドのセットアップ
        if (Locale.JAPAN.equals(Locale.getDefault())) {
            bead = Bead.a("YOUR_BEAD_ID", f.Auto);
            bead.a(TopActivity.this);
        }
        // adcrops carat
        try {
			// If this throws c, the trace is printed and the rest of the set-up below still runs.
			b_2.a(TopActivity.this);
		} catch (c e) {
			e.printStackTrace();
		}
        // AMoAd
        AMoAdSdk.start(TopActivity.this);
        // TapJoy
        TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID",
                "YOUR_TAPJOY_SECRET_KEY");
        // MMSDK.initialize
        MMSDK.initialize(TopActivity.this);
        
        //inmobi
        InMobi.initialize(TopActivity.this, "YOUR_INMOBI_APP_ID");
        
        // コンバージョン通知
        String packageID = getPackageName();
        // Two ordered broadcasts go out with the same action and source package, differing only in
        // the ast-promotion extra; each carries the current time in milliseconds.
        Intent intent = new Intent("jp.maru.mrd.ACTION_CV");
        intent.putExtra("ast-promotion", "jp.co.ixvomex.sushimatch");
        intent.putExtra("src-package", packageID);
        intent.putExtra("timestamp", System.currentTimeMillis());
        sendOrderedBroadcast(intent, null);

        packageID = getPackageName();
        intent = new Intent("jp.maru.mrd.ACTION_CV");
        intent.putExtra("ast-promotion", "jp.co.ixvomex.sushimatch.h");
        intent.putExtra("src-package", packageID);
        intent.putExtra("timestamp", System.currentTimeMillis());
        sendOrderedBroadcast(intent, null);
            }}, 100);

        // 自社広告の設定
        WebView wv;

        // The in-house ad is configured only when the layout has infoWebView; otherwise myCorpAd
        // stays null and onResume skips showing it.
        wv = (WebView)findViewById(R.id.infoWebView);
        if (wv != null) {
            myCorpAd = new AdprofitMyCorpAd(Ad.getAdTag());
            // 表示する自社広告のコーナーIDを設定
            myCorpAd.setCornerId("YOUR_CORNER_ID");

            // 自社広告の表示サイズを設定
            myCorpAd.setDefaultSize();

            // ロケーション連携
            myCorpAd.enableLocation();

            // キャッシュクリア
            myCorpAd.clearCache();

            // ロケーション連携のパラメーター
            myCorpAd.setLocationParameter("YOUR_LOCATION_KEY");

            // iOS版用
            myCorpAd.setIosKey("YOUR_IOS_KEY");

            MyHelpers.setupWebView(wv);
        }

        // スライド幅の算出
        int[] wh = MyHelpers.getScreenSize();
        // Set from wh[0]; every scrollView call and the panel offsets set in onResume move views
        // by exactly this many pixels.
        slideWidth = wh[0];

        // キャッシュ削除
        wv = (WebView)findViewById(R.id.infoWebView);
        if (wv != null) {
            // Caps the web view's app cache at 1024 * 1024 * 2 = 2,097,152 bytes and then clears
            // it, disk files included because the argument is true.
            wv.getSettings().setAppCacheMaxSize(1024 * 1024 * 2); //2MB
            wv.clearCache(true);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        gameFeat.a(this, true, false);
    }
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // Same deferred reflective call as in onResume, so the banner is rebuilt after a
        // configuration change; findMethod looks the method up by the exact name onStartAd with no
        // parameters.
        Method m = MyHelpers.findMethod(this, "onStartAd", new Class[0]);
        MyHelpers.invokeLater(this, m, 1.0);
    }
    @Override
    protected void onResume() {
        super.onResume();

        getResources().getConfiguration();

        // サウンド有無
        ImageButton sd = (ImageButton)findViewById(R.id.settingButton);
        if (sd != null) {
            GameOptions go = GameOptions.getInstance();
            // Sound counts as on when either sound effects or BGM is enabled; the button's
            // selected state mirrors this value, and onClickSound reads it back to decide the
            // toggle.
            boolean s = go.seEnabled || go.bgmEnabled;
            sd.setImageResource(s ? R.drawable.b_sound_off : R.drawable.b_sound_on);
            sd.setSelected(s);
        }
        // ゲームモードの復元
        modeSettings = ThreeMatchModeSettings.getInstance();
        modeSettings.load();
        // ステージの初期化
        stage = 0;
        updateStageImage();

        setHeaderVisible(false);
        setFooterVisible(true);
        View block;
        FrameLayout.LayoutParams params;

        // Puts the mode panel at offset 0 and the content and theme panels one slideWidth to the
        // right, undoing any slides made before the activity was left. With slideWidth 720,
        // content sits at leftMargin 720 until onClickStart slides it by -720 to 0.
        block = findViewById(R.id.modeButtonSection);
        if (block != null) {
            params = (FrameLayout.LayoutParams)block.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.gravity = Gravity.NO_GRAVITY;
            block.setLayoutParams(params);
        }
        block = findViewById(R.id.contentSection);
        if (block != null) {
            params = (FrameLayout.LayoutParams)block.getLayoutParams();
            params.leftMargin = slideWidth;
            params.rightMargin = -slideWidth;
            params.gravity = Gravity.NO_GRAVITY;
            block.setLayoutParams(params);
        }
        block = findViewById(R.id.themeButtonSection);
        if (block != null) {
            params = (FrameLayout.LayoutParams)block.getLayoutParams();
            params.leftMargin = slideWidth;
            params.rightMargin = -slideWidth;
            params.gravity = Gravity.NO_GRAVITY;
            block.setLayoutParams(params);
        }

        // Rebuilds the banner on each resume; the method must stay named onStartAd for this lookup
        // to match.
        Method m = MyHelpers.findMethod(this, "onStartAd", new Class[0]);
        MyHelpers.invokeLater(this, m, 1.0);

        if (myCorpAd != null) {
            // Shown only when onCreate found infoWebView and created myCorpAd.
            myCorpAd.show(this, (WebView)findViewById(R.id.infoWebView));
        }
        AAnalyze.onActivityResume(this);
    }
    /**
     * Called by reflection, so it must stay public and take no arguments. Each call destroys the
     * previous adprofit and replaces it, so onPause and onDestroy act on the only live instance.
     */
    public void onStartAd() {
        if (adprofit != null) {
            adprofit.destroyAds();
        }
        // Adprofitの広告を作成して表示
        Adprofit ap = Ad.createAdprofit();
        adprofit = ap;
        // The container is looked up again on each call, so the field always points at the current
        // layout's view.
        adContainer = (ViewGroup)findViewById(R.id.adContainer);
        ap.showAd(this, adContainer);
    }
    @Override
    public void onPause() {
        // Ads are paused before the superclass pause runs.
        if (adprofit != null) {
            adprofit.pauseAds();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // bead is released and the live adprofit destroyed before super.onDestroy.
        if (bead != null) {
            bead.a();
        }
        if (adprofit != null) {
            adprofit.destroyAds();
        }
        AAnalyze.startSession(this);

        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // With a bead, the key is consumed and true is returned. Without one, the case falls
            // through to default on purpose, so back behaves normally.
            if (bead != null) {
                bead.b(this);
                result = true;
                break;
            }
            // Beadがない時は通常の処理へ
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }
    String modeKey;
    // ステップ
    private int stage = 0;
    /**
     * scrollView multiplies the direction by slideWidth, so -1 moves a panel left (forward) and
     * backDirection 1 moves it right.
     */
    private static int forwardDirection = -1;
    private static int backDirection = 1;
    ViewGroup adContainer;

    /**
     * Set true when scrollView starts and false when an animation lands; while true, the step
     * handlers return at once.
     */
    boolean scrolling;
    private int slideWidth;
    ThreeMatchModeSettings modeSettings;
    AdprofitMyCorpAd myCorpAd;
    Adprofit adprofit;

    // ヘッダーの表示設定
    private void setHeaderVisible(boolean visible) {
        View section = findViewById(R.id.headerMargin);
        if (section != null) {
            section.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
    private void setFooterVisible(boolean visible) {
        View section = findViewById(R.id.footer);
        if (section != null) {
            section.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
    // ステップの画像を変える
    private void updateStageImage() {
        // A stage outside 0 to 2 leaves the current image unchanged.
        ImageView imageView = (ImageView)findViewById(R.id.stepImage);
        if (imageView != null) {
            switch (stage) {
            case 0:
                imageView.setImageResource(R.drawable.step_1_title);
                break;
            case 1:
                imageView.setImageResource(R.drawable.step_2_title);
                break;
            case 2:
                imageView.setImageResource(R.drawable.top_start_button);
                break;
            }
        }
    }
    // ビューのスクロール処理
    private void scrollView(final View view, final int direction) {
        // Slides a panel by one slideWidth over 500 ms by moving its left and right margins in
        // opposite directions, which keeps the view's width. The Scroller only computes positions:
        // each posted frame reads getCurrX, applies it and reposts. For example, slideWidth 720
        // and direction -1 give delta -720, so a view at leftMargin 720 and rightMargin -720 ends
        // at 0 and 0.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
        // The start margins are captured once, so each frame sets start plus the offset reached so
        // far instead of adding to the previous frame.
        final int startLeft = params.leftMargin;
        final int startRight = params.rightMargin;

        // スクロールを管理するオブジェクトを作成
        final Scroller scroller = new Scroller(view.getContext());
        final int delta = slideWidth * direction;
        scrolling = true;
        scroller.startScroll(0, 0, delta, 0, 500);
        // スライドさせるViewにScrollerを追加
        view.post(new Runnable(){
            @Override
            public void run() {
                // スクロールが終了しているかを判別
                if (scroller.isFinished()) {
                    // The final margins come from delta rather than getCurrX, so the panel lands
                    // exactly on start + delta.
                    params.leftMargin = startLeft + delta;
                    params.rightMargin = startRight - delta;
                    view.setLayoutParams(params);
                    scrolling = false;
                } else {
                    // 現在位置を取得
                    int milestone = scroller.getCurrX();
                    params.leftMargin = startLeft + milestone;
                    params.rightMargin = startRight - milestone;
                    view.setLayoutParams(params);
                    // 次のviewの状態を判定
                    if (scroller.computeScrollOffset()) {
                        view.post(this);
                    }
                }
            }
        });
    }
    // スタートボタンを押した時
    public void onClickStart(View view) {
        // Step 0 to 1: the content panel slides in from the right while the mode panel slides out
        // to the left; the header is shown and the footer hidden.
        if (scrolling) return;
        AppBean.playSe("se_ok_l_%s");
        stage = 1;
        updateStageImage();
        setHeaderVisible(true);
        setFooterVisible(false);
        // 次の画面をスライド
        View section = findViewById(R.id.contentSection);
        if (section != null) {
            scrollView(section, forwardDirection);
        }
        section = findViewById(R.id.modeButtonSection);
        if (section != null) {
            scrollView(section, forwardDirection);
        }
    }
    // ゲームモードを選択して次のステップへ進む
    private void showThemeStep() {
        // Step 1 to 2: the theme panel slides in from the right and the content panel slides out
        // to the left.
        stage = 2;
        updateStageImage();
        View section = findViewById(R.id.themeButtonSection);
        if (section != null) {
            scrollView(section, forwardDirection);
        }
        section = findViewById(R.id.contentSection);
        if (section != null) {
            scrollView(section, forwardDirection);
        }
    }
    /**
     * mode becomes the current game id and the key for later theme lookup, and index sets the game
     * type; the three mode handlers pass ("2", 1), ("4", 2) and ("0", 0).
     */
    private void selectMode(String mode, int index) {
        modeKey = mode;
        GameOptions.setCurrentGameId(modeKey);
        modeSettings.setGameType(index);
    }
    public void onClickMode0(View view) {
        if (scrolling) return;
        AppBean.playSe("se_ok_l_%s");
        selectMode("2", 1);
        showThemeStep();
    }
    public void onClickMode1(View view) {
        if (scrolling) return;
        AppBean.playSe("se_ok_l_%s");
        selectMode("4", 2);
        showThemeStep();
    }
    public void onClickMode2(View view) {
        if (scrolling) return;
        AppBean.playSe("se_ok_l_%s");
        selectMode("0", 0);
        showThemeStep();
    }
    private void startGame() {
        // The theme is stored per mode key, copied into ThreeMatchPuzzleOptions.theme, and saved
        // before the game starts.
        ThreeMatchPuzzleOptions.theme = modeSettings.getTheme(modeKey);
        modeSettings.save();
        // The superclass receives the same key that was used to look up the theme.
        super.startGame(modeKey);
    }

    public void onClickTheme0(View view) {
        if (scrolling) return;
        AppBean.playSe("se_ok_l_%s");
        // Relies on modeKey having been set by a mode handler, since the theme panel comes on
        // screen only after showThemeStep.
        modeSettings.setTheme(0, modeKey);
        startGame();
    }

    public void onClickTheme1(View view) {
        if (scrolling) return;
        AppBean.playSe("se_ok_l_%s");
        modeSettings.setTheme(1, modeKey);
        startGame();
    }

    @Override
    public void onClickBack(View view) {
        if (scrolling) return;
        AppBean.playSe("se_ok_s_%s");
        // stage is decremented first, and the new value picks the reverse slide. Arriving at 0
        // undoes onClickStart: the mode and content panels move right, the header is hidden and
        // the footer shown. Arriving at 1 undoes showThemeStep.
        if (stage > 0) {
            stage -= 1;
            updateStageImage();
        }

        View section;

        if (stage == 0) {
            setHeaderVisible(false);
            setFooterVisible(true);
            section = findViewById(R.id.modeButtonSection);
            if (section != null) {
                scrollView(section, backDirection);
            }
            section = findViewById(R.id.contentSection);
            if (section != null) {
                scrollView(section, backDirection);
            }
        } else if (stage == 1) {
            section = findViewById(R.id.contentSection);
            if (section != null) {
                scrollView(section, backDirection);
            }
            section = findViewById(R.id.themeButtonSection);
            if (section != null) {
                scrollView(section, backDirection);
            }
        }
    }
    public void onClickHiScore(View view) {
        AppBean.playSe("se_ok_l_%s");
        Intent intent = new Intent(this, HiScoreActivity.class);
        startActivity(intent);
    }
    public void onClickHelp(View view) {
        AppBean.playSe("se_ok_l_%s");
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }
    public void onClickInfo(View view) {
        AppBean.playSe("se_ok_l_%s");
        Intent intent = new Intent(this, InfoActivity.class);
        startActivity(intent);
    }
    public void onClickSetting(View view) {
        AppBean.playSe("se_ok_l_%s");
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }
    public void onClickCollection(View view) {
        AppBean.playSe("se_ok_l_%s");
        Intent intent = new Intent(this, CollectionActivity.class);
        startActivity(intent);
    }
    public void onClickReview(View view) {
        AppBean.playSe("se_ok_l_%s");
        MyHelpers.openReview(this);
    }

    public void onClickSound(View view) {
        ImageButton button = (ImageButton)findViewById(R.id.settingButton);
        if (button != null) {
            // The toggle reads the button's selected state, not GameOptions: effects and BGM are
            // both set to the inverse. BGM stops when sound was on, and when it was off it
            // restarts looping with getBgmResId.
            boolean isEnable = button.isSelected();
            int imageResId = !isEnable ? R.drawable.b_sound_off : R.drawable.b_sound_on;
            button.setImageResource(imageResId);
            button.setSelected(!isEnable);
            // ここでサウンドの設定
            GameOptions go = GameOptions.getInstance();
            go.setSeEnabled(!isEnable);
            go.setBgmEnabled(!isEnable);
            if (isEnable) {
                AppBean.stopBgm();
            } else {
                AppBean.playBgm(getApplicationContext(), getBgmResId(), true);
            }
        }
        AppBean.playSe("se_ok_l_%s");
    }

    public void onClickLeaderBoard(View view) {
        AppBean.playSe("se_ok_l_%s");
        Intent intent = new Intent(this, LeaderBoardActivity.class);
        startActivity(intent);
    }
}
