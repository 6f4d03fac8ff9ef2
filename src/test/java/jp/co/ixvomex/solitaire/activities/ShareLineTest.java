/*
 * Presses the share button on ResultActivity twice: once with no app handling the line scheme,
 * where an error dialog shows and nothing starts, and once after such an app is registered, where
 * the score text is sent to it. result builds the screen for game type 0 with 1234 points, and
 * @After stops the static music. The handler here is an activity with an intent filter, so the
 * screen's query is resolved by matching that filter.
 */
package jp.co.ixvomex.solitaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;

@RunWith(RobolectricTestRunner.class)
public class ShareLineTest {

    @After
    public void stopBgm() {
        AppBean.stopBgm();
    }

    /** The result screen of a game of type 0 with 1234 points, as the game's end opens it. */
    private ResultActivity result() {
        // Gives the screen's music player media info so it can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ThreeMatchModeSettings.getInstance().setGameType(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("isPlayGame", true).putExtra("gameId", "0").putExtra("score", 1234).putExtra("totalCount", 1);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void withLineTheTextOpensInLineWithoutItAnErrorShows() {
        ResultActivity activity = result();
        ScreensTest.find(activity.getWindow().getDecorView(), activity.getString(R.string.label_line)).performClick();
        // Running the looper lets the dialog show before its message is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.noLine),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName line = new ComponentName("jp.naver.line.android", "jp.naver.line.android.Share");
        // The filter needs the VIEW action, the DEFAULT category and the line scheme to match an
        // implicit VIEW intent.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("line");
        // The activity is added before its filter is attached to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(line);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(line, filter);
        ScreensTest.find(activity.getWindow().getDecorView(), activity.getString(R.string.label_line)).performClick();
        Uri sent = shadowOf(activity).getNextStartedActivity().getData();
        assertTrue(sent.toString(), sent.toString().startsWith("line://msg/text/"));
        // The score is URL-encoded in the data, so the data is decoded before looking for 1234.
        assertTrue(Uri.decode(sent.toString()), Uri.decode(sent.toString()).contains("1234"));
    }
}
