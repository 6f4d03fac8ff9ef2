/*
 * Holds the shared screen-test helpers that other test classes import, plus smoke tests for the
 * splash, title, mode and theme choice, the title's buttons and the hi-score table. The
 * ScreenSetup rule starts a local ConfigServer for each test, points the ad code at it through a
 * system property, and sets the helper context and media info. After the test, it stops the music
 * and the server. find walks the view tree depth-first; assertShows and open are built on it. idle
 * moves the paused main looper's clock forward, so delayed work and slides run without real
 * waiting.
 */
package jp.co.ixvomex.solitaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Locale;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.ixvomex.ad.stub.ConfigServer;
import jp.co.ixvomex.ranking.LeaderBoardActivity;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.util.MyHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScreensTest {

    /**
     * These tests give the ad config server empty text.
     */
    @Rule
    public final ScreenSetup screen = new ScreenSetup("");

    /**
     * Per test: the screens' ads fetch their config from a stand-in on this machine, the app's context and a
     * music player are there, and the static BGM player is stopped afterwards so it does not carry over.
     */
    static class ScreenSetup extends ExternalResource {
        /**
         * The text the server returns to the ad code.
         */
        private final String config;
        private ConfigServer adConfig;

        ScreenSetup(String config) {
            this.config = config;
        }

        @Override
        protected void before() throws Exception {
            // The ad code finds the server through this system property, so it is set before any
            // screen is built.
            adConfig = new ConfigServer(config);
            System.setProperty("jp.co.ixvomex.ad.config.url", adConfig.getUrlPattern());
            // Robolectric makes a new application for each test, so the static helper context is
            // reset to it every time.
            MyHelpers.context = RuntimeEnvironment.getApplication();
            // Every media source reports a 1000 ms duration, so the shadow players can prepare the
            // app's sound resources.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        }

        @Override
        protected void after() {
            // The BGM player is static and would otherwise keep playing into the next test. The
            // server is stopped last.
            AppBean.stopBgm();
            adConfig.stop();
        }
    }

    static void idle(long millis) {
        // Runs every task on the main looper that is due within millis of simulated time. Nothing
        // sleeps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view showing text, as its label or its content description. */
    public static View find(View view, String text) {
        // String.valueOf turns a missing description into "null", so such a view can match only by
        // its text. The node itself is checked before its children, so a parent that matches wins
        // over its child.
        if (text.equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Children are searched in order, depth-first, and the first match is returned. Null means
        // no view matched; callers either assert on it or would throw on it.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void assertShows(Activity activity, int textRes) {
        View view = find(activity.getWindow().getDecorView(), activity.getString(textRes));
        assertNotNull(activity.getString(textRes), view);
        // isShown is true only if the view and all its ancestors are visible and attached.
        assertTrue(view.isShown());
    }

    /** Clicks the control labelled textRes and opens the screen that it starts, as the phone does. */
    public static <T extends Activity> T open(Activity from, int textRes, Class<T> type) {
        View button = find(from.getWindow().getDecorView(), from.getString(textRes));
        assertNotNull(from.getString(textRes), button);
        // performClick runs the listener at once. getNextStartedActivity then removes the intent
        // from the shadow's queue.
        button.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getString(textRes), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built from the intent that was actually started, so its extras reach it.
        // The 100 ms idle lets work posted in setup run.
        T screen = Robolectric.buildActivity(type, next).setup().get();
        idle(100);
        return screen;
    }

    static ActivityController<TopActivity> title() {
        // setup runs create, start and resume. The 1500 ms idle runs delayed work posted during
        // them before a test presses anything.
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class).setup();
        idle(1500);
        return controller;
    }

    @Test
    public void splashShowsTheTitleScreenAfter300msAndCloses() {
        // The timer starts in onCreate; the later steps of the start advance the clock a little.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // After 299 ms nothing has started yet. peek leaves the queue as it is, so the get after
        // the next millisecond sees the title intent.
        idle(299);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The title is built from the splash's own intent, as the device would build it.
        TopActivity top = Robolectric.buildActivity(TopActivity.class, next).setup().get();
        assertShows(top, R.string.label_start);
        assertShows(top, R.string.label_hi_score);
    }

    @Test
    public void backLeavesTheTitleScreenAlsoWithTheJapaneseExitAd() {
        // The default locale is saved and restored in finally, so the other tests keep theirs.
        Locale locale = Locale.getDefault();
        try {
            for (Locale each : new Locale[]{Locale.US, Locale.JAPAN}) {
                Locale.setDefault(each);
                TopActivity top = title().get();
                // A down then an up event make one full back press.
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                assertTrue(each.toString(), top.isFinishing());
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void themeChoiceStartsTheGameOfTheChosenMode() {
        TopActivity top = title().get();
        find(top.getWindow().getDecorView(), top.getString(R.string.label_start)).performClick();
        // Each idle lets the section slide finish. Time attack with theme 1 must open the game
        // with gameId "2".
        idle(1000);
        find(top.getWindow().getDecorView(), top.getString(R.string.label_mode_time_attack)).performClick();
        idle(1000);
        PlaySolitaireActivity game = open(top, R.string.label_theme_1, PlaySolitaireActivity.class);
        assertEquals("2", game.getIntent().getStringExtra("gameId"));
        assertTrue(game.findViewById(R.id.game_view).isShown());
    }

    @Test
    public void titleButtonsOpenTheirScreens() {
        // 75.5 is stored as a time, so the table shows it as 1:15.50 (1 min 15.50 s).
        HiScoreActivity.registerScore("2", 75.5f, true);
        // A registered ranking user: the ranking asks the server for no new user.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("rankingUserId", "u1").commit();
        TopActivity top = title().get();
        HiScoreActivity scores = open(top, R.string.label_hi_score, HiScoreActivity.class);
        assertShows(scores, R.string.hiscore_title);
        assertShows(scores, R.string.nocombo_mode);
        assertShows(scores, R.string.score_mode);
        assertTrue(find(scores.getWindow().getDecorView(), "1. 1:15.50").isShown());

        // open does not finish the title, so each button is pressed on the same TopActivity.
        InfoActivity info = open(top, R.string.label_info, InfoActivity.class);
        assertShows(info, R.string.info_title);
        String version = ((TextView) info.findViewById(R.id.infoVersion)).getText().toString();
        assertTrue(version, version.startsWith(info.getString(R.string.app_name)));

        CollectionActivity collection = open(top, R.string.label_collection, CollectionActivity.class);
        assertEquals(collection.getString(R.string.collection_title),
                ((TextView) collection.findViewById(R.id.title)).getText().toString());

        HelpActivity help = open(top, R.string.label_help, HelpActivity.class);
        assertEquals(help.getString(R.string.how_to_play_title),
                ((TextView) help.findViewById(R.id.title)).getText().toString());
        SettingActivity settings = open(top, R.string.label_settings, SettingActivity.class);
        assertEquals(settings.getString(R.string.menu_settings),
                ((TextView) settings.findViewById(R.id.textViewTitle)).getText().toString());
        assertTrue(settings.findViewById(R.id.bgmSeekBar).isShown());
        LeaderBoardActivity ranking = open(top, R.string.label_ranking, LeaderBoardActivity.class);
        WebView page = (WebView) ranking.findViewById(R.id.webview);
        // The ranking page's URL includes the user id stored in the preferences above.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/u1/"));
    }

    @Test
    public void registerScoreRanksTheBestFiveOfEachType() {
        // The table is best-first, at most five long, and an equal value ranks below the one
        // already there. 100 gives 1. 300 gives 1. 100 again gives 3. 200 gives 2
        // (300,200,100,100). 50 gives 5. A second 50 ties the fifth and returns 0. 400 gives 1 and
        // drops 50. A third 50 gives 0.
        assertEquals(1, HiScoreActivity.registerScore("0", 100, false));
        assertEquals(1, HiScoreActivity.registerScore("0", 300, false));
        assertEquals(3, HiScoreActivity.registerScore("0", 100, false));
        assertEquals(2, HiScoreActivity.registerScore("0", 200, false));
        assertEquals(5, HiScoreActivity.registerScore("0", 50, false));
        assertEquals(0, HiScoreActivity.registerScore("0", 50, false));
        assertEquals(1, HiScoreActivity.registerScore("0", 400, false));
        assertEquals(0, HiScoreActivity.registerScore("0", 50, false));
        // Another type keeps its own table; for times the smaller value ranks higher.
        assertEquals(1, HiScoreActivity.registerScore("2", 90.5f, true));
        assertEquals(1, HiScoreActivity.registerScore("2", 60.25f, true));
        assertEquals(3, HiScoreActivity.registerScore("2", 120, true));
    }
}
