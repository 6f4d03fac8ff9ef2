package jp.co.ixvomex.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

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
public class LeaderBoardActivityTest {

    /** The menu BGM this screen started must not carry over into the next test. */
    @After
    public void stopBgm() {
        AppBean.stopBgm();
    }

    /**
     * Opened as the title screen's ranking button opens it, by a user already registered (so no request goes to
     * the server): the first (agreement) page of the default board, with the tab bar hidden.
     */
    @Test
    public void opensTheFirstPageOfTheDefaultBoard() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("rankingUserId", "u1").commit();
        LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class,
                new Intent(context, LeaderBoardActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String board = context.getResources().getStringArray(R.array.game_titles)[0];
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://game-server.example/ranking/en/u1/2/" + board + "/first/",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_overlay).getVisibility());
        assertTrue(activity.findViewById(R.id.games_button).isSelected());
    }
}
