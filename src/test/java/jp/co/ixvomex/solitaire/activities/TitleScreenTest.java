/*
 * Tests TopActivity under Robolectric as a user goes through it: sliding between stages, starting
 * a game for each mode and theme, the sound toggle and its saved choice, the review link, music
 * across screens and the app being left, and ad banners. setUp starts a ConfigServer with empty
 * text, which the banner test changes, and points the ad code at it. It also sets the helper
 * context and media info, and records every created player in players; the music assertions index
 * that list. tearDown stops the music, turns both sounds back on and stops the server. click waits
 * 600 ms after each press, so a slide has finished before the next press or assertion.
 */
package jp.co.ixvomex.solitaire.activities;

import static jp.co.ixvomex.solitaire.activities.ScreensTest.find;
import static jp.co.ixvomex.solitaire.activities.ScreensTest.idle;
import static jp.co.ixvomex.solitaire.activities.ScreensTest.open;
import static jp.co.ixvomex.solitaire.activities.ScreensTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.ixvomex.ad.stub.ConfigServer;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.ad.Ad;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.Constant;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

/** The title screen as a user goes through it: stages, sound button, review, music and ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TitleScreenTest {

    /**
     * A new server for each test. setText changes what it serves to later requests.
     */
    private ConfigServer adConfig;
    /** Each music player the app creates, in order. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        adConfig = new ConfigServer("");
        System.setProperty("jp.co.ixvomex.ad.config.url", adConfig.getUrlPattern());
        MyHelpers.context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Music and the in-memory sound options outlive a test: back to the first start's state. */
    @After
    public void tearDown() {
        AppBean.stopBgm();
        GameOptions.getInstance().seEnabled = GameOptions.getInstance().bgmEnabled = true;
        adConfig.stop();
    }

    private static void click(Activity activity, int textRes) {
        find(activity.getWindow().getDecorView(), activity.getString(textRes)).performClick();
        // Clicks made while a slide is running are ignored, so without this wait the next click
        // could be lost.
        idle(600);
    }

    /** The step image of the stage and its section slid fully onto the screen. */
    private static void assertStage(Activity top, int stepImage, int section) {
        // The stage's step image must match, and the section must have left margin 0, which means
        // it has slid fully into place.
        ImageView step = top.findViewById(R.id.stepImage);
        assertEquals(stepImage, shadowOf(step.getDrawable()).getCreatedFromResId());
        View shown = top.findViewById(section);
        assertEquals(0, ((FrameLayout.LayoutParams) shown.getLayoutParams()).leftMargin);
        assertTrue(shown.isShown());
    }

    @Test
    public void eachModeAndThemeStartsItsGameAndBackStepsBack() {
        // Parallel arrays by round: the mode label, the game key, the game type and the music that
        // should play.
        int[] modes = {R.string.label_mode_time_attack, R.string.label_mode_lane_clear, R.string.label_mode_stage};
        String[] keys = {"2", "4", "0"};
        int[] types = {1, 2, 0};
        int[] music = {R.raw.bgm_time_attack_0, R.raw.bgm_lane_1, R.raw.bgm_stage_0};
        ActivityController<TopActivity> controller = title();
        TopActivity top = controller.get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(top);
        for (int i = 0; i < 3; i++) {
            // The theme alternates 0, 1, 0 across the three rounds.
            int theme = i % 2;
            assertStage(top, R.drawable.step_1_title, R.id.modeButtonSection);
            click(top, R.string.label_start);
            assertStage(top, R.drawable.step_2_title, R.id.contentSection);
            click(top, modes[i]);
            assertStage(top, R.drawable.top_start_button, R.id.themeButtonSection);
            click(top, R.string.label_back);
            assertStage(top, R.drawable.step_2_title, R.id.contentSection);
            click(top, R.string.label_back);
            assertStage(top, R.drawable.step_1_title, R.id.modeButtonSection);
            // On step 1 the header margin is hidden.
            assertFalse(top.findViewById(R.id.headerMargin).isShown());

            // A click while the sections slide is ignored.
            find(top.getWindow().getDecorView(), top.getString(R.string.label_start)).performClick();
            find(top.getWindow().getDecorView(), top.getString(R.string.label_back)).performClick();
            idle(600);
            assertStage(top, R.drawable.step_2_title, R.id.contentSection);
            click(top, modes[i]);
            click(top, theme == 0 ? R.string.label_theme_0 : R.string.label_theme_1);

            // get removes the intent, so the next round starts with an empty queue.
            Intent game = shadowOf(top).getNextStartedActivity();
            assertEquals(PlaySolitaireActivity.class.getName(), game.getComponent().getClassName());
            assertEquals(keys[i], game.getStringExtra("gameId"));
            assertEquals(theme, ThreeMatchPuzzleOptions.theme);
            // The last player created plays the chosen mode's music. The preferences keep the
            // type, the theme per game key and the current game id.
            assertEquals(music[i], players.get(players.size() - 1).getSourceResId());
            assertEquals(types[i], prefs.getInt("setting.gameType", -1));
            assertEquals(theme, prefs.getInt("setting.gameTheme." + keys[i], -1));
            assertEquals(keys[i], prefs.getString("options_current_game_id", null));
            // Back from the game: the title starts over.
            controller.pause().resume();
        }
    }

    @Test
    public void soundButtonSwitchesEffectsAndMusicTogetherAndTheChoiceIsKept() {
        TopActivity top = title().get();
        ImageButton sound = top.findViewById(R.id.settingButton);
        // Selected goes with sound on and music playing.
        assertTrue(sound.isSelected());
        assertTrue(AppBean.isBgmPlaying());

        sound.performClick();
        assertFalse(sound.isSelected());
        assertEquals(R.drawable.b_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertFalse(AppBean.isBgmPlaying());
        // While effects are off, playSe returns 0.
        assertEquals(0, AppBean.playSe("se_ok_l_%s"));
        // The next start reads the choice back.
        GameOptions next = new GameOptions();
        // A new GameOptions reads the stored choice back; both sounds are off.
        assertFalse(next.seEnabled || next.bgmEnabled);

        sound.performClick();
        assertTrue(sound.isSelected());
        assertEquals(R.drawable.b_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertTrue(AppBean.isBgmPlaying());
        next = new GameOptions();
        // Turning the toggle on again stores both sounds as on.
        assertTrue(next.seEnabled && next.bgmEnabled);
    }

    @Test
    public void reviewOpensTheStorePage() {
        TopActivity top = title().get();
        click(top, R.string.label_review);
        Intent store = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The VIEW intent's data is the URL from Constant.getMarketUrl.
        assertEquals(Constant.getMarketUrl(), store.getDataString());
    }

    @Test
    public void musicGoesOnFromScreenToScreenAndStopsWhenTheAppIsLeft() throws Exception {
        ActivityController<TopActivity> top = title();
        assertTrue(AppBean.isBgmPlaying());
        find(top.get().getWindow().getDecorView(), top.get().getString(R.string.label_settings)).performClick();
        Intent next = shadowOf(top.get()).getNextStartedActivity();
        // The lifecycle runs in device order: the title pauses, the settings screen is set up,
        // then the title stops.
        top.pause();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, next).setup();
        top.stop();
        // Back: the settings close and the title comes again.
        click(settings.get(), R.string.label_back);
        assertTrue(settings.get().isFinishing());
        // This follows the device's order for going back: settings pause, the title restarts and
        // resumes, then settings stop and are destroyed.
        settings.pause();
        top.restart().resume();
        settings.stop().destroy();
        // After a real 800 ms wait the music is still playing and there is still only one player,
        // so it was never restarted.
        Thread.sleep(800);
        assertTrue(AppBean.isBgmPlaying());
        assertEquals(1, players.size());

        // Back from a game: the game's music stops and the title's plays again.
        top.get().startGame("0");
        top.pause();
        ActivityController<PlaySolitaireActivity> game =
                Robolectric.buildActivity(PlaySolitaireActivity.class, shadowOf(top.get()).getNextStartedActivity()).setup();
        top.stop();
        // Back finishes the game and stops its music before the title resumes.
        game.get().onBackPressed();
        assertTrue(game.get().isFinishing());
        assertFalse(AppBean.isBgmPlaying());
        game.pause();
        top.restart().resume();
        game.stop().destroy();
        // The last player created plays the menu music, which shows the title started its music
        // again.
        assertEquals(R.raw.bgm_menu, players.get(players.size() - 1).getSourceResId());
        assertTrue(AppBean.isBgmPlaying());

        // Home: the title goes to the background and its music stops half a second later.
        top.pause().stop();
        // Polls with real 10 ms sleeps for up to 300 rounds (about 3 s) until the delayed stop has
        // run.
        for (int i = 0; i < 300 && AppBean.isBgmPlaying(); i++) {
            Thread.sleep(10);
        }
        assertFalse(AppBean.isBgmPlaying());
    }

    /** Lets the main looper run until a banner is in the container, or fails. */
    private static void assertBanner(Activity screen, int container) throws InterruptedException {
        ViewGroup ads = screen.findViewById(container);
        // Up to 500 rounds of a real 10 ms sleep, each followed by running the looper's due tasks:
        // about 5 s before it fails.
        for (int i = 0; i < 500 && ads.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(ads.getChildAt(0) instanceof AdView);
    }

    @Test
    public void bannersLandInTheScreensAdContainersTheTitlesNextAdReleasesItsLastAndTheHouseAdShows() throws Exception {
        // The config is set before the title is built, so the title's first ad fetch receives it.
        adConfig.setText("admob\t1\t100\t*\n");
        ActivityController<TopActivity> controller = title();
        TopActivity top = controller.get();
        String houseAd = shadowOf((WebView) top.findViewById(R.id.infoWebView)).getLastLoadedUrl();
        // The house ad is loaded into infoWebView with the ad tag and a corner query.
        assertTrue(houseAd, houseAd.startsWith(Ad.getAdTag() + "?corner=YOUR_CORNER_ID"));
        // The first start fetches the ad config; the banner shows from the next start of an ad on.
        SharedPreferences cache = top.getSharedPreferences("adprofit", 0);
        // Waits, with real sleeps, until the fetched config has been cached with a prevDate in the
        // adprofit preferences.
        for (int i = 0; i < 500 && cache.getLong("prevDate", 0L) == 0L; i++) {
            Thread.sleep(10);
            idle(0);
        }
        // Resuming starts a new ad load that reads the cached config.
        controller.pause().resume();
        idle(1000);
        assertBanner(top, R.id.adContainer);
        // The next resume's ad releases the banner before it.
        AdView first = (AdView) ((ViewGroup) top.findViewById(R.id.adContainer)).getChildAt(0);
        // Another resume must destroy the AdView that was shown before.
        controller.pause().resume();
        idle(1000);
        assertTrue(first.isDestroyed());

        // Settings and help each put their banner in their own container id.
        SettingActivity settings = open(top, R.string.label_settings, SettingActivity.class);
        idle(1000);
        assertBanner(settings, R.id.adMobContainer);
        HelpActivity help = open(top, R.string.label_help, HelpActivity.class);
        idle(1000);
        assertBanner(help, R.id.adContainer);
    }
}
