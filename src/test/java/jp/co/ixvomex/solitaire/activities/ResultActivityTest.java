/*
 * Builds ResultActivity under Robolectric with the extras a finished game would pass, then checks
 * the rank image, what each button starts, where the banner and house ad land, and how the play
 * time is drawn as digit images. The result helper sets the static game type and current game id
 * before building the activity, because setup runs onCreate straight away. The click helper
 * presses a labelled control and takes the next started intent, so each call sees only what that
 * press started. The ScreenSetup rule gives every test an ad config server and media info, and
 * stops the music afterwards.
 */
package jp.co.ixvomex.solitaire.activities;

import static jp.co.ixvomex.solitaire.activities.ScreensTest.find;
import static jp.co.ixvomex.solitaire.activities.ScreensTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.ixvomex.ranking.LeaderBoardActivity;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.ad.Ad;
import jp.co.ixvomex.solitaire.cardgame.AppR;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;

/** The result screen opened with the extras a finished game gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ResultActivityTest {

    /**
     * Every test here gets this config text from the server; the banner test depends on it to get
     * an AdView into the screen.
     */
    @Rule
    public final ScreensTest.ScreenSetup screen = new ScreensTest.ScreenSetup("admob\t1\t100\t*\n");

    /** As a game of this mode and type ends: the settings name the type, the extras the figures. */
    private static ResultActivity result(String gameId, int gameType, Intent extras) {
        // These singleton settings must be set before buildActivity, because setup reads them
        // during onCreate.
        ThreeMatchModeSettings.getInstance().setGameType(gameType);
        GameOptions.setCurrentGameId(gameId);
        // putExtra runs after putExtras, so isPlayGame and gameId replace any keys of the same
        // name in the caller's extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtras(extras)
                .putExtra("isPlayGame", true).putExtra("gameId", gameId);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /**
     * Returns null when the press started no activity. Tests use that to check that a dialog was
     * shown or that the screen finished instead.
     */
    private static Intent click(ResultActivity result, int label) {
        find(result.getWindow().getDecorView(), result.getString(label)).performClick();
        return shadowOf(result).getNextStartedActivity();
    }

    private static void installLine(ResultActivity result) {
        ResolveInfo line = new ResolveInfo();
        line.activityInfo = new ActivityInfo();
        line.activityInfo.packageName = "jp.naver.line.android";
        shadowOf(result.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/")), line);
    }

    @Test
    public void buttonsRetryGoToTheMenuAndOpenScoresCollectionLineAndRanking() {
        // With 500 and 100 already in the table, 300 falls between them, so registerScore returns
        // 2. That value goes in as the rank extra, and the screen must show result_rank_2.
        HiScoreActivity.registerScore("0", 500, false);
        HiScoreActivity.registerScore("0", 100, false);
        int rank = HiScoreActivity.registerScore("0", 300, false);
        ResultActivity result = result("0", 0, new Intent().putExtra("score", 300).putExtra("rank", rank));
        assertEquals(R.drawable.result_rank_2,
                shadowOf(((ImageView) result.findViewById(R.id.imageRank)).getDrawable()).getCreatedFromResId());

        // Child 0 of the list is the mode heading, and children 1 to 3 are the entries from best
        // to worst.
        HiScoreActivity scores = ScreensTest.open(result, R.string.label_hi_score, HiScoreActivity.class);
        ViewGroup list = (ViewGroup) scores.findViewById(R.id.hiScoreList);
        assertEquals(scores.getString(R.string.nocombo_mode), ((TextView) list.getChildAt(0)).getText());
        // For i = 0, 1, 2 this expects "1. 500", "2. 300" and "3. 100".
        for (int i = 0; i < 3; i++) {
            assertEquals((i + 1) + ". " + new int[]{500, 300, 100}[i],
                    ((TextView) list.getChildAt(i + 1)).getText().toString());
        }
        ScreensTest.open(result, R.string.label_collection, CollectionActivity.class);

        // No LINE app: an error; with LINE, the share text goes to it.
        assertNull(click(result, R.string.label_line));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        installLine(result);
        String sent = click(result, R.string.label_line).getDataString();
        // The share text is URL-encoded with + for spaces, and 300 comes from the score extra.
        assertTrue(sent, sent.startsWith("line://msg/text/I+scored+300+points"));

        // The register button sends board id "3" with the score as a string and a uuid. The
        // ranking button sends the same board with no score.
        Intent register = click(result, R.string.label_register_ranking);
        assertEquals(LeaderBoardActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("3", register.getStringExtra("leaderBoardId"));
        assertEquals("300", register.getStringExtra("score"));
        assertNotNull(register.getStringExtra("uuid"));
        Intent board = click(result, R.string.label_ranking);
        assertEquals("3", board.getStringExtra("leaderBoardId"));
        assertNull(board.getStringExtra("score"));

        // The menu button starts nothing; it finishes the screen and stops the music.
        assertNull(click(result, R.string.label_menu));
        assertTrue(result.isFinishing());
        assertFalse(AppBean.isBgmPlaying());

        // A new screen is built because the first one is already finishing. It gets no rank extra.
        ResultActivity again = result("0", 0, new Intent().putExtra("score", 300));
        Intent retry = click(again, R.string.label_retry);
        assertEquals(PlaySolitaireActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals("0", retry.getStringExtra("gameId"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void zeroScoreOffersOnlyTheBoard() {
        // With a score of 0, the ranking buttons, the rank icon and the coin text are hidden,
        // while linearLayout8 stays visible.
        ResultActivity result = result("0", 0, new Intent().putExtra("score", 0));
        assertFalse(result.findViewById(R.id.rankingButtons).isShown());
        assertTrue(result.findViewById(R.id.linearLayout8).isShown());
        assertFalse(result.findViewById(R.id.iconRank).isShown());
        assertFalse(result.findViewById(R.id.textDishCoin).isShown());
    }

    @Test
    public void bannerLandsInTheContainerAndTheHouseAdInItsWebView() throws Exception {
        // The first screen's ad start downloads the config, which the next start uses.
        SharedPreferences cache = result("2", 1, new Intent()).getSharedPreferences("adprofit", 0);
        // The download runs outside the paused main looper, so the loop polls with real 10 ms
        // sleeps, up to 500 rounds (about 5 s). It runs the looper each round so the callback that
        // writes prevDate can post its result.
        idle(1000);
        for (int i = 0; i < 500 && cache.getLong("prevDate", 0L) == 0L; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A second screen for game "2" of type 1. Its ad start uses the cached config, and its
        // house ad WebView loads the ad tag with a spot query.
        ResultActivity result = result("2", 1, new Intent().putExtra("totalCount", 50));
        WebView house = (WebView) result.findViewById(R.id.myad_webView);
        String url = shadowOf(house).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Ad.getAdTag() + "?spot="));
        // One more second of looper time lets the banner be attached at index 0 of mainLayout.
        idle(1000);
        ViewGroup container = (ViewGroup) result.findViewById(R.id.mainLayout);
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    /** m:ss.cc with two minute digits from 10 minutes on, capped at 99 minutes from 100 on; shared with minutes. */
    @Test
    public void playTimeShowsMinutesSecondsAndHundredths() {
        // 605 s is 10 min 5.00 s, which gives the digits 1,0,0,5,0,0. 6083.75 s is 101 min 23.75
        // s; the minutes are capped at 99, giving 9,9,2,3,7,5.
        float[] times = {605f, 6083.75f};
        int[][] digits = {{1, 0, 0, 5, 0, 0}, {9, 9, 2, 3, 7, 5}};
        int[] ids = {R.id.time_minute_10, R.id.time_minute_1, R.id.time_second_10, R.id.time_second_1,
            R.id.time_milsec_10, R.id.time_milsec_1};
        for (int t = 0; t < times.length; t++) {
            ResultActivity result = result("4", 2, new Intent().putExtra("playTime", times[t]));
            for (int i = 0; i < ids.length; i++) {
                ImageView digit = (ImageView) result.findViewById(ids[i]);
                // The message carries the time and the digit index, so a failure shows which digit
                // was wrong.
                assertEquals(times[t] + " " + i, AppR.digitImages[digits[t][i]],
                        shadowOf(digit.getDrawable()).getCreatedFromResId());
            }
            // The shared text names the minutes, uncapped.
            installLine(result);
            String sent = click(result, R.string.label_line).getDataString();
            // The share text uses the uncapped minutes, so the second time reads 101 min rather
            // than 99.
            assertTrue(sent, sent.contains(new String[]{"10+min+5+s", "101+min+23+s"}[t]));
        }
    }
}
