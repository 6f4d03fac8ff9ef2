/*
 * Robolectric tests for HelpActivity. Launched with only its component, it shows the title and
 * loads the help page from assets; its WebViewClient takes the review: scheme and starts the
 * market URL without leaving the page. Launched with isPlayGame and linkStr, its first media
 * player plays the three-match mode BGM. Once the page finishes, linkStr is turned into a
 * javascript show call, and mailto links become ACTION_SENDTO intents. Each test gives
 * ShadowMediaPlayer a media info provider before the activity is built.
 */
package jp.co.ixvomex.solitaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.Constant;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** The menu BGM this screen started must not carry over into the next test. */
    @After
    public void stopBgm() {
        // stopBgm is static, so the music keeps playing across tests unless stopped here.
        AppBean.stopBgm();
    }

    /** Opened as the title screen's help button opens it: the page loads and the app takes its review link. */
    @Test
    public void opensTheHelpPageAndTakesItsOwnLinks() {
        // ShadowMediaPlayer needs MediaInfo for any data source it is given. This provider gives
        // every source 1000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)).setup().get();
        // Runs the work posted to the main looper before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("How to play", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/help/index.html", shadowOf(webView).getLastLoadedUrl());

        // Returning true means the WebView does not load the link itself, so the last loaded URL
        // stays on the help page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "review:"));
        assertEquals(Constant.getMarketUrl(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("file:///android_asset/help/index.html", shadowOf(webView).getLastLoadedUrl());
    }

    /** Opened from the game with a link: the page opens at that part, with the game's music. */
    @Test
    public void fromTheGameItJumpsToTheLinkKeepsTheGamesMusicAndTakesTheMailLink() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Collects each player's shadow as it is created. The first one created is expected to
        // carry the mode BGM.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)
                .putExtra("isPlayGame", true).putExtra("linkStr", "mode_2");
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals(ThreeMatchModeSettings.getModeBgmRes(), players.get(0).getSourceResId());

        WebView webView = activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The shadow WebView does not load pages, so the page-finished callback is called by hand.
        // That is when linkStr mode_2 becomes a call to show('mode_2').
        client.onPageFinished(webView, activity.getString(R.string.help_html_url));
        assertEquals("javascript:show('mode_2');", shadowOf(webView).getLastLoadedUrl());

        // The mail link is taken by the app and reaches the started SENDTO intent unchanged.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:support@help.example"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@help.example", mail.getDataString());
    }
}
