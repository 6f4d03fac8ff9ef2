/*
 * Ends a stage-mode game (game "0") with a set score by calling the failed-stage end directly,
 * then follows its result screen through to the tweet screen. It checks the rank passed in the
 * intent, the mode label, the score digits and the rank icon, and that the tweet text carries the
 * score.
 */
package jp.co.ixvomex.solitaire.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.activities.PlaySolitaireActivity;
import jp.co.ixvomex.solitaire.activities.ResultActivity;
import jp.co.ixvomex.solitaire.activities.ScreensTest;
import jp.co.ixvomex.solitaire.activities.TwitterActivity;
import jp.co.ixvomex.solitaire.common.AppBean;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GameEndTest {

    @After
    public void stopBgm() {
        AppBean.stopBgm();
        new ThreeMatchPuzzleTest().stopClocks();
    }

    @Test
    public void gameEndRegistersTheScoreAndOpensTheResultScreen() {
        PlaySolitaireActivity play = ThreeMatchPuzzleTest.open("0", 0).get();
        // The test reaches the running game through the activity's game field and sets the score
        // before ending the game.
        ThreeMatchPuzzle game = (ThreeMatchPuzzle) play.game;
        game.scoreValue = 1234;
        ThreeMatchPuzzle.delayStageEndFailed(game);
        // The 3.1 s idle runs the result step that the end posted, which starts ResultActivity and
        // finishes the game screen.
        ThreeMatchPuzzleTest.idle(3.1);

        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(play.isFinishing());
        // The first score registered takes rank 1.
        assertEquals(1, next.getIntExtra("rank", 0));

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        assertEquals(result.getString(R.string.nocombo_mode),
                ((TextView) result.findViewById(R.id.Mode)).getText().toString());
        // 1234 is shown with the lowest digit first: digit_0 shows 4 and digit_3 shows 1.
        int[] digits = {4, 3, 2, 1};
        int[] ids = {R.id.score_digit_0, R.id.score_digit_1, R.id.score_digit_2, R.id.score_digit_3};
        int[] images = {R.drawable.result_digit_4, R.drawable.result_digit_3, R.drawable.result_digit_2,
            R.drawable.result_digit_1};
        for (int i = 0; i < digits.length; i++) {
            ImageView digit = (ImageView) result.findViewById(ids[i]);
            assertTrue(digit.isShown());
            assertEquals(images[i], shadowOf(digit.getDrawable()).getCreatedFromResId());
        }
        assertTrue(result.findViewById(R.id.iconRank).isShown());

        // Logged in to Twitter, so the tweet screen asks Twitter for no login.
        result.getSharedPreferences("t4jdata", Context.MODE_PRIVATE).edit()
                .putString("token", "t").putString("token_secret", "s").putString("user_name", "alice").commit();
        // The tweet screen is opened through the result screen's tweet button, so its text is the
        // one the result screen builds.
        TwitterActivity tweet = ScreensTest.open(result, R.string.label_tweet, TwitterActivity.class);
        String text = ((TextView) tweet.findViewById(R.id.twiiter_text_edit)).getText().toString();
        assertTrue(text, text.contains("1234"));
    }
}
