package jp.co.ixvomex.solitaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.AppBean;

@RunWith(RobolectricTestRunner.class)
public class TwitterActivityTest {

    /** The menu BGM this screen started must not carry over into the next test. */
    @After
    public void stopBgm() {
        AppBean.stopBgm();
    }

    /** Opened as the result screen's tweet button opens it, logged in (so nothing asks Twitter for a login). */
    @Test
    public void opensWithTheTextItsCountAndTheUser() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("t4jdata", Context.MODE_PRIVATE).edit()
                .putString("token", "t").putString("token_secret", "s").putString("user_name", "alice").commit();
        Intent intent = new Intent(context, TwitterActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("tweetText", "I scored 120 points!");
        TwitterActivity activity = Robolectric.buildActivity(TwitterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("@alice", ((TextView) activity.findViewById(R.id.twitter_username)).getText().toString());
        assertEquals("I scored 120 points!",
                ((TextView) activity.findViewById(R.id.twiiter_text_edit)).getText().toString());
        assertEquals("120", ((TextView) activity.findViewById(R.id.twiiter_count_view)).getText().toString());
        assertTrue(activity.findViewById(R.id.twitter_send_button).isEnabled());
    }
}
