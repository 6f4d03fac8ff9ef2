/*
 * Plays time attack (game "2") and lane clear (game "4") to their end using the helpers in
 * ThreeMatchPuzzleTest and GameModesTest. It then checks what the end wrote to the default
 * preferences (statistics, high scores, coins) and the ResultActivity that the ended game started.
 * Once gameEnding is set, the test writes the final figures straight into the game, and the result
 * step that runs about 3 s later uses them. @After stops the music and the game clocks so that
 * neither carries into the next test.
 */
package jp.co.ixvomex.solitaire.games;

import static jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleTest.game;
import static jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleTest.idle;
import static jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.activities.HiScoreActivity;
import jp.co.ixvomex.solitaire.activities.PlaySolitaireActivity;
import jp.co.ixvomex.solitaire.activities.ResultActivity;
import jp.co.ixvomex.solitaire.activities.SaraCounterActivity;
import jp.co.ixvomex.solitaire.activities.ScreensTest;
import jp.co.ixvomex.solitaire.cardgame.AppR;
import jp.co.ixvomex.solitaire.common.AppBean;

/** Time attack and lane clear played to their end, and the result screen each opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GameEndModesTest {

    @After
    public void stopBgm() {
        AppBean.stopBgm();
        new ThreeMatchPuzzleTest().stopClocks();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The result screen that the ended game started, after the game screen closed. */
    private static ResultActivity result(ActivityController<PlaySolitaireActivity> controller) {
        // getNextStartedActivity hands over the intent only once, so result() may be called just
        // once per game.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        return Robolectric.buildActivity(ResultActivity.class, next).setup().get();
    }

    private static void assertDigit(ResultActivity result, int id, int digit) {
        ImageView view = (ImageView) result.findViewById(id);
        assertTrue(view.isShown());
        // The drawable is compared against digitImages, which is indexed by the digit it shows.
        assertEquals(AppR.digitImages[digit], shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void timeUpRanksTheCountSavesStatisticsAndCoinsAndShowsTheAchievement() throws Exception {
        // Starts the total at 390; with this game's 120 erased pieces it ends at 510, which
        // crosses the 400 achievement.
        prefs().edit().putLong("delete_total_piece_count", 390).commit();
        ActivityController<PlaySolitaireActivity> controller = open("2", 1);
        ThreeMatchPuzzle game = game(controller);
        // Adds the full 60 s limit of this mode to the clock, so the next tick finds the time up.
        game.savedTimeMillis += 60000;
        GameModesTest.tick(0.6);
        assertTrue(game.gameEnding);
        // The game is over: the figures it ends with are set before the result is taken.
        game.erasedCount = 120;
        game.pieceTypeCounts[0] = 7;
        // The extra 0.1 s gets past the result step, which is posted 3 s after the end.
        idle(3.1);

        SharedPreferences prefs = prefs();
        assertEquals(510, prefs.getLong("delete_total_piece_count", 0));
        // The 7 set in pieceTypeCounts[0] is saved under block0.
        assertEquals(7, prefs.getLong("delete_piece_count_block0_01", 0));
        assertEquals(110, prefs.getLong("total_dish_coin_num", 0));
        // A score of 120 goes to the first high-score place of mode 1.
        assertEquals(120f, prefs.getFloat("hiscore_1_0", 0), 0f);

        ResultActivity result = result(controller);
        assertEquals(result.getString(R.string.score_mode),
                ((TextView) result.findViewById(R.id.Mode)).getText().toString());
        // Digits are shown with the lowest first: 120 gives digit_0 = 0, digit_1 = 2 and digit_2 =
        // 1, and digit_3 stays hidden because there is no fourth digit.
        assertDigit(result, R.id.score_digit_0, 0);
        assertDigit(result, R.id.score_digit_1, 2);
        assertDigit(result, R.id.score_digit_2, 1);
        assertFalse(result.findViewById(R.id.score_digit_3).isShown());
        assertEquals(R.drawable.result_rank_1,
                shadowOf(((ImageView) result.findViewById(R.id.imageRank)).getDrawable()).getCreatedFromResId());
        assertEquals("10", ((TextView) result.findViewById(R.id.textDishCoin)).getText().toString());
        MediaPlayer jingle = ReflectionHelpers.getStaticField(AppBean.class, "bgmPlayer");
        assertEquals(R.raw.jingle, shadowOf(jingle).getSourceResId());

        // 510 erased pieces passed 400: the popup shows once, and leads to the plate counter.
        assertTrue(result.findViewById(R.id.Achiev).isShown());
        // This saved flag is what keeps the popup from showing a second time, as the fresh result
        // screen built from the same intent shows.
        assertTrue(prefs.getBoolean("sara_counter_achieve_lion", false));
        ScreensTest.open(result, R.string.label_plate_counter, SaraCounterActivity.class);
        ScreensTest.find(result.getWindow().getDecorView(), result.getString(R.string.label_back)).performClick();
        assertFalse(result.findViewById(R.id.Achiev).isShown());
        ResultActivity again = Robolectric.buildActivity(ResultActivity.class, result.getIntent()).setup().get();
        assertFalse(again.findViewById(R.id.Achiev).isShown());
    }

    @Test
    public void clearedLaneRanksTheShorterTimeFirstAndShowsIt() {
        ActivityController<PlaySolitaireActivity> controller = open("4", 2);
        // Records 90.5 s as an earlier result for mode 2, so that this game's shorter time must
        // push it down to the second place.
        HiScoreActivity.registerScore("2", 90.5f, true);
        ThreeMatchPuzzle game = game(controller);
        // Lane cells form the board's border: 2 × columns + 2 × rows − 4 corners. One short of
        // that means the next lane piece erased completes the lane.
        game.outsideEraseCount = game.columns * 2 + game.rows * 2 - 4 - 1;
        GameModesTest.settle(game);
        game.pieceGrid[4][3].setType(-12);
        ThreeMatchPuzzleTest.tap(controller, game.pieceGrid[4][3]);
        // Waits up to 10 s, in 0.1 s steps, for the erase to end the game.
        for (int i = 0; i < 100 && !game.gameEnding; i++) {
            idle(0.1);
        }
        assertTrue(game.gameEnding);
        // The clock has stopped; it had counted 83450 ms.
        game.elapsedSeconds = 83450 / 1000.0f;
        idle(3.1);

        SharedPreferences prefs = prefs();
        // 83.45 takes place 0 and 90.5 moves to place 1, so the shorter time ranks first.
        assertEquals(83.45f, prefs.getFloat("hiscore_2_0", 0), 0f);
        assertEquals(90.5f, prefs.getFloat("hiscore_2_1", 0), 0f);
        assertEquals(120, prefs.getLong("total_dish_coin_num", 0));

        ResultActivity result = result(controller);
        assertEquals(result.getString(R.string.time_mode),
                ((TextView) result.findViewById(R.id.Info)).getText().toString());
        // 83.45 s is shown as 1:23.45, which is minute 1, seconds 2 and 3, hundredths 4 and 5; the
        // tens-of-minutes digit is hidden.
        assertFalse(result.findViewById(R.id.time_minute_10).isShown());
        assertDigit(result, R.id.time_minute_1, 1);
        assertDigit(result, R.id.time_second_10, 2);
        assertDigit(result, R.id.time_second_1, 3);
        assertDigit(result, R.id.time_milsec_10, 4);
        assertDigit(result, R.id.time_milsec_1, 5);
        assertTrue(result.findViewById(R.id.iconRank).isShown());
        // This game's coins are 20, while the stored total is 120.
        assertEquals("20", ((TextView) result.findViewById(R.id.textDishCoin)).getText().toString());
    }
}
