/*
 * Shows the player's lifetime count of removed pieces, read from default shared preferences, as a
 * distance, plate counts, a digit-image counter and a column of stars, and unlocks five milestone
 * buttons by that count. onCreate derives every figure once from totalPieces. updateDigitImages
 * also caps totalPieces, which is why it runs after the distance text and stars are built. A
 * milestone button opens an overlay that onOkButton closes, and clicks on the milestone buttons
 * are blocked while it is open. Share buttons send a text built from distanceText to an in-app
 * Twitter screen or to LINE, and an ad starts after a delayed reflective call to onStartAd.
 */
package jp.co.ixvomex.solitaire.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import jp.co.ixvomex.ad.adprofit.Adprofit;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.ad.Ad;
import jp.co.ixvomex.solitaire.cardgame.AppR;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.util.MyHelpers;

/**
 * 皿カウンターアクティビティ
 */
public class SaraCounterActivity extends SolitaireBaseActivity {
    /**
     * 最大値
     */
    private static int maxPieces = 99999999;

    /**
     * 最大桁数
     */
    private    static int maxDigits = 8;

    /**
     * 桁を走査する位の上限
     */
    private    static int maxPlace  = 100000000;

    // 内部変数
    private    TextView       distanceView;
    private    TextView       midCountView;
    private    TextView       bigCountView;
    private    FrameLayout    starContainer;

    private    ImageButton    button100kView;
    private    ImageButton    button3776View;
    private    ImageButton    button634View;
    private    ImageButton    button93View;
    private    ImageButton    button8View;

    /**
     * Formatted distance set once in onCreate and reused by buildShareText, so shared text shows
     * the value from when the screen opened.
     */
    private    String         distanceText;
    /**
     * Lifetime piece count; updateDigitImages lowers it to maxPieces when it is larger, so code
     * running after that call sees the capped value.
     */
    private    long           totalPieces;

    private    TextView       titleView;
    /**
     * Stays null until onStartAd runs after its delay, which is why onPause and onDestroy check it
     * first.
     */
    Adprofit               adView;

    /**
     * Pieces per starred row in addStars: 6000 pieces gives 6000 / 2500 = 2 starred rows.
     */
    private    final int      piecesPerStar    = 2500;

    /**
     * Plate counts divide the meter value: big plates are pieces / 50 / 15 and mid plates are
     * pieces / 50 / 3.
     */
    private    final int      thirdDivisor     = 3;

    private    final int      fifteenthDivisor = 15;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter);

        titleView = (TextView) findViewById(R.id.textViewTitle);
        titleView.setText(getString(R.string.saraCounterTitle));

        distanceView    = (TextView) findViewById(R.id.saraDistance);
        midCountView    = (TextView) findViewById(R.id.saraCountMid);
        bigCountView    = (TextView) findViewById(R.id.saraCountBig);
        button100kView  = (ImageButton) findViewById(R.id.button100k);
        button3776View  = (ImageButton) findViewById(R.id.button3776);
        button634View   = (ImageButton) findViewById(R.id.button634);
        button93View    = (ImageButton) findViewById(R.id.button93);
        button8View     = (ImageButton) findViewById(R.id.button8);

        // A missing key yields 0, so a first run shows 0.0m, no stars and every milestone locked.
        totalPieces = PreferenceManager.
                getDefaultSharedPreferences(MyHelpers.getContext()).
                getLong("delete_total_piece_count", 0L);

        // One meter per 50 pieces, with a thousands separator and one decimal: 12,345 pieces gives
        // 246.9, shown as "246.9m".
        distanceText = String.format("%,4.1f", totalPieces / 50.0d);
        distanceView.setText(distanceText + "m");
        starContainer = (FrameLayout) findViewById(R.id.saraStarContainer);
        // addStars reads totalPieces before updateDigitImages may cap it, so the star rows use the
        // uncapped count.
        addStars();

        updateDigitImages();

        // 大皿枚数計算
        long  totalBigPlatesL = totalPieces / 50L / fifteenthDivisor;
        // Only the exact Japan locale (Japanese language, JP country) puts the count before the
        // plate label; any other locale, including Japanese without a country, puts the label
        // first.
        Locale locale = Locale.getDefault();
        String bigCountStr;
        if( locale.equals(Locale.JAPAN) ) {
            bigCountStr = String.format("%3d%s", totalBigPlatesL, getString(R.string.saraPlate));
        } else {
            bigCountStr = String.format("%s%3d", getString(R.string.saraPlate), totalBigPlatesL);
        }
        bigCountView.setText(bigCountStr);

        // 中皿枚数計算
        long  totalMidPlatesL = totalPieces / 50L / thirdDivisor;
        // Both plate counts truncate at each division: 12,345 pieces gives 12345 / 50 = 246, then
        // 246 / 15 = 16 big plates and 246 / 3 = 82 mid plates; %3d pads counts under 100 to three
        // characters.
        String midCountStr = String.format("%3d%s", totalMidPlatesL, getString(R.string.saraPlateMid));
        midCountView.setText(midCountStr);

        TextView star100kText = (TextView) findViewById(R.id.textStar100k);
        TextView star3776Text = (TextView) findViewById(R.id.textStar3776);
        TextView star634Text  = (TextView) findViewById(R.id.textStar634);
        TextView star93Text   = (TextView) findViewById(R.id.textStar93);
        TextView star8Text    = (TextView) findViewById(R.id.textStar8);
        // Each milestone is checked on its own against the piece count; 400 / 50 = 8 and 4650 / 50
        // = 93 match the 8m and 93m buttons. A locked button is disabled and its label hidden with
        // INVISIBLE, so the label still takes its layout space.
        if( totalPieces >= 400L ) {
            button8View.setEnabled(true);
            star8Text.setVisibility(View.VISIBLE);
        } else {
            button8View.setEnabled(false);
            star8Text.setVisibility(View.INVISIBLE);
        }
        if( totalPieces >= 4650L ) {
            button93View.setEnabled(true);
            star93Text.setVisibility(View.VISIBLE);
        } else {
            button93View.setEnabled(false);
            star93Text.setVisibility(View.INVISIBLE);
        }
        if( totalPieces >= 31700L ) {
            button634View.setEnabled(true);
            star634Text.setVisibility(View.VISIBLE);
        } else {
            button634View.setEnabled(false);
            star634Text.setVisibility(View.INVISIBLE);
        }
        if( totalPieces >= 188800L ) {
            button3776View.setEnabled(true);
            star3776Text.setVisibility(View.VISIBLE);
        } else {
            button3776View.setEnabled(false);
            star3776Text.setVisibility(View.INVISIBLE);
        }
        if( totalPieces >= 4000000L ) {
            button100kView.setEnabled(true);
            star100kText.setVisibility(View.VISIBLE);
        } else {
            button100kView.setEnabled(false);
            star100kText.setVisibility(View.INVISIBLE);
        }

        // The lookup is by name, so this string must match onStartAd and its empty parameter list.
        Method method =  MyHelpers.findMethod(this, "onStartAd", new Class<?>[0]);
        MyHelpers.invokeLater(this, method, 1.0d);

    }


    /**
     * 「貯めた星」ボタンクリックイベント
     */
    public void onCounterButton(View view){
        // The overlay contents are chosen by comparing the clicked view with each stored button
        // reference; a view matching none leaves the previous images and text in place but still
        // opens the overlay.
        AppBean.playSe("se_ok_s_%s");
        ImageView starGot        = (ImageView) findViewById(R.id.imageStarGot);
        ImageView star1          = (ImageView) findViewById(R.id.imageStar);
        TextView textDistance    = (TextView) findViewById(R.id.textDistance);

        if( view == button100kView ) {
            starGot.setImageResource(R.drawable.minigame_ichi);
            star1.setImageResource(R.drawable.star_yellow);
            textDistance.setText("100,000m");
        } else if( view == button3776View ) {
            starGot.setImageResource(R.drawable.minigame_maru);
            star1.setImageResource(R.drawable.star_red);
            textDistance.setText("3,776m");
        } else if( view == button634View ) {
            starGot.setImageResource(R.drawable.minigame_san);
            star1.setImageResource(R.drawable.star_orange);
            textDistance.setText("634m");
        } else if( view == button93View ) {
            starGot.setImageResource(R.drawable.minigame_ku);
            star1.setImageResource(R.drawable.star_pink);
            textDistance.setText("93m");
        } else if( view == button8View ) {
            starGot.setImageResource(R.drawable.minigame_hachi);
            star1.setImageResource(R.drawable.star_green);
            textDistance.setText("8m");
        }
        // Clicks stay blocked until onOkButton restores them; this uses setClickable, so buttons
        // locked through setEnabled stay disabled either way.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameCouterOkContainer);
        frameLayout.setVisibility(View.VISIBLE);
        setCounterButtonsClickable(false);
    }

    /**
     * OK ボタンのクリックイベント
     */
    public void onOkButton(View view){
        AppBean.playSe("se_ok_s_%s");

        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.frameCouterOkContainer);
        frameLayout.setVisibility(View.INVISIBLE);
        setCounterButtonsClickable(true);
    }

    /**
     * カウントを開始する星ボタンのクリックを可能にする。
     *
     * @param clickable true: ボタンクリック可、false 不可
     */
    private void setCounterButtonsClickable(boolean clickable){
        button100kView.setClickable(clickable);
        button3776View.setClickable(clickable);
        button634View.setClickable(clickable);
        button93View.setClickable(clickable);
        button8View.setClickable(clickable);
    }

    /**
     * 総ピース数を上限で切り詰め、桁ごとの数字画像で表示する。
     * 桁数に応じて区切り画像の表示を切り替える。
     */
    private void updateDigitImages() {
        // 桁区切りの画像
        ImageView root10k = (ImageView) findViewById(R.id.imageViewRootCount10k);
        ImageView root1m  = (ImageView) findViewById(R.id.imageViewRootCount1m);

        // For a negative count nothing here runs, leaving the digit labels and separators as the
        // layout defines them.
        if (totalPieces >= 0) {
            // Caps at maxPieces = 99999999 so at most maxDigits = 8 digits reach the images.
            totalPieces = totalPieces > maxPieces ? maxPieces : totalPieces;
            long        number      = totalPieces;
            int         digits      = String.valueOf(number).length();
            int         numDigits   = digits <= maxDigits ? digits  : maxDigits;
            int         calcDig;
            int[]       calcRest    = new int[numDigits];
            // place runs 1, 10, ..., 10^8, and number / place stays positive up to the leading
            // digit, so inner zeros are kept: 1005 fills calcRest with 5, 0, 0, 1 and place 10000
            // gives 0 and is skipped. For 0 nothing is stored and calcRest[0] keeps its default 0,
            // shown as a single 0.
            for(int place = 1, i = 0; place <= maxPlace; place *= 10) {
                calcDig = (int)number / place;
                if( calcDig > 0 ) {
                    calcRest[i] = calcDig % 10;
                    i++;
                }
            }

            // Separators follow the digit count: up to 3 digits shows neither, 4 to 6 digits only
            // root1m, and 7 or 8 digits both.
            if( calcRest.length < 4 ) {
                root10k.setVisibility(View.GONE);
                root1m.setVisibility(View.GONE);
            } else if( calcRest.length < 7 ) {
                root10k.setVisibility(View.GONE);
                root1m.setVisibility(View.VISIBLE);
            } else {
                root10k.setVisibility(View.VISIBLE);
                root1m.setVisibility(View.VISIBLE);
            }

            // Labels at or past the digit count are hidden, so 1005 shows four digit images and
            // hides the rest; an id that does not resolve under MyHelpers.rootView is skipped.
            for(int i = 0; i < AppR.labelIds.length; i++) {
                ImageView iv = (ImageView) MyHelpers.rootView.findViewById(AppR.labelIds[i]);
                if( iv != null ) {
                    if( i < calcRest.length ) {
                        // calcRest[i] is a digit from 0 to 9 used as an index, so
                        // AppR.counterDigitImages needs at least ten entries. Label i shows the digit at
                        // 10^i.
                        iv.setImageResource(AppR.counterDigitImages[calcRest[i]]);
                        iv.setVisibility(View.VISIBLE);
                    }
                }
                if( iv != null && calcRest.length <= i ) {
                    iv.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

     /**
     * 画面一杯に星の画像を貼る。
     */
    private void addStars() {
        // One row per 12 pixels of display height plus the row at 0: a 1920-pixel display gives i
        // = 0 to 160, so 161 rows.
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = manager.getDefaultDisplay();
        for(int i = 0; i*12 <= d.getHeight(); i++){
            ImageView barLeft = new ImageView(this);

            // totalPieces / piecesPerStar is integer division, so a partial 2500 earns no starred
            // row.
            if( i < (totalPieces / piecesPerStar) ) {
                // 貯めたピース数分、下から星を貼る
                barLeft.setImageResource(R.drawable.star_black);
            } else {
                barLeft.setImageResource(R.drawable.bar_pink);
            }

            FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            // The bottom margin lifts row i by i*12 pixels, stacking rows upward from the
            // container's bottom edge.
            barParams.setMargins(0, 0, 0, i*12);
            barLeft.setLayoutParams(barParams);

            // 下になるアイコンの方が Z Index は小さい
            starContainer.addView(barLeft);
        }
    }

    /**
     * Twitter でツイートする。
     * @param view view
     */
    public void onClickTwitter(View view) {
        AppBean.playSe("se_ok_s_%s");

        // The text is passed as the tweetText extra to TwitterActivity inside this app.
        String tweet = buildShareText();
        Intent intent = new Intent(this, TwitterActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("tweetText", tweet);
        startActivity(intent);
    }

    /**
     * LINE で送信する。
     * @param view view
     */
    public void onClickLine(View view) {
        AppBean.playSe("se_ok_s_%s");

        boolean lineInstalled = false;

        Intent lineIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/"));

        PackageManager pm = MyHelpers.getContext().getPackageManager();
        List<ResolveInfo> resolves = pm.queryIntentActivities(lineIntent, 0);
        if (resolves.size() > 0) {
            ResolveInfo ri = resolves.get(0);
            if (ri != null && ri.activityInfo != null && ri.activityInfo.packageName != null &&
                    ri.activityInfo.packageName.equals("jp.naver.line.android")) {
                lineInstalled = true;
            }
        }

        if (!lineInstalled) {
            // LINEが無い場合、メッセージ表示
            MyHelpers.showAlert("ERROR", getString(R.string.noLineMessage));
        } else {
            // LINEで送信できる内容をテキストで書く
            String lineText = buildShareText();
            String urlPart = null;
            try {
                urlPart = URLEncoder.encode(lineText, "UTF-8");
            } catch(UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String urlString = String.format("line://msg/text/%s", urlPart);
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            shareIntent.setData(Uri.parse(urlString));
            startActivity(shareIntent);
        }
    }

    /**
     * 共有するテキストを作成
     *
     * @return 共有テキスト
     */
    private String buildShareText() {
        // The joined text is then used as a format pattern, so a placeholder such as %s in the
        // first string resource receives distanceText, and any literal % in either resource is
        // read as a format specifier.
        String tweet   = String.format("%s\n%s", getString(R.string.playWithGirlfriend), getString(R.string.gamePackageName));
        return String.format(tweet, distanceText);
    }

    /**
     * 広告を開始します。
     */
    public void onStartAd()
    {
        // Called by reflection from onCreate's delayed invoke; the ad is placed in the
        // adMobContainer view of this layout.
        adView = Ad.createAdprofit();
        adView.showAd(this, (ViewGroup) findViewById(R.id.adMobContainer) );
    }

    /**
     * 一時停止時に広告の自動更新を停止する
     */
    @Override
    public void onPause(){
        if(adView != null){    //nullではない時のみ行う
            adView.pauseAds();
        }
        super.onPause();
    }

    /**
     * 終了時に広告を破棄する
     */
    @Override
    public void onDestroy(){
        //nullではない時のみ行う
        if(adView != null){
            adView.destroyAds();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
