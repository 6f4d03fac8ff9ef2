/*
 * Checks AppBean's sound: one background-music player shared across the process, and sound effects
 * that are picked by the current game's theme, both gated by the switches and volumes in
 * GameOptions. setUp records the shadow of every MediaPlayer created, so a test can count how many
 * players were made and inspect each one. Because the options and the player are static, tearDown
 * stops the music and restores the first-start values; the effects test resets the theme it
 * changed itself.
 */
package jp.co.ixvomex.solitaire.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.activities.SettingActivityTest;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;
import jp.co.ixvomex.solitaire.util.MyHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppBeanTest {

    /**
     * Filled by the create listener in setUp, in creation order, so index 1 is the second player
     * made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Context context;
    private GameOptions options;

    @Before
    public void setUp() {
        context = MyHelpers.context = RuntimeEnvironment.getApplication();
        options = GameOptions.getInstance();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each new MediaPlayer adds its shadow here, which lets players.size() count how many were
        // created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The options and the player are process-wide: back to a first start's state. */
    @After
    public void tearDown() {
        AppBean.stopBgm();
        options.bgmEnabled = options.seEnabled = true;
        options.volumeBgm = options.volumeSe = 50;
        options.currentGameId = "0";
    }

    @Test
    public void musicPlaysAtItsVolumeOnlyWhenOnAndOneTrackAtATime() {
        options.bgmEnabled = false;
        AppBean.playBgm(context, R.raw.bgm_menu, true);
        options.bgmEnabled = true;
        options.volumeBgm = 0;
        AppBean.playBgm(context, R.raw.bgm_menu, true);
        // With music switched off, or with the volume at 0, no player is created at all.
        assertTrue(players.isEmpty());

        options.volumeBgm = 30;
        AppBean.playBgm(context, R.raw.bgm_menu, true);
        // A second request while a track is playing creates no new player: the count stays at 1.
        AppBean.playBgm(context, R.raw.jingle, false);
        assertEquals(1, players.size());
        // The volume setting of 30 becomes 0.3f on the player.
        assertEquals(0.3f, players.get(0).getLeftVolume(), 1e-6f);
        assertTrue(AppBean.isBgmPlaying());

        AppBean.stopBgm();
        assertFalse(AppBean.isBgmPlaying());
        // Once stopped, a new request creates a second player, and that player holds the jingle.
        AppBean.playBgm(context, R.raw.jingle, false);
        assertEquals(R.raw.jingle, players.get(1).getSourceResId());
    }

    @Test
    public void effectsPlayInTheThemeOfTheCurrentGameOnlyWhenOn() throws Exception {
        ShadowSoundPool pool = SettingActivityTest.soundPool();
        pool.clearPlayed();
        options.seEnabled = false;
        // playSe returns 0 when it plays nothing: with effects switched off, and again at volume
        // 0.
        assertEquals(0, AppBean.playSe("se_ok_l_%s"));
        options.seEnabled = true;
        options.volumeSe = 0;
        assertEquals(0, AppBean.playSe("se_ok_l_%s"));
        assertFalse(pool.wasResourcePlayed(R.raw.se_ok_l_0) || pool.wasResourcePlayed(R.raw.se_ok_l_1));

        ThreeMatchModeSettings settings = ThreeMatchModeSettings.getInstance();
        settings.load();
        // Theme 1 for game "4" fills the pattern's %s, so "se_ok_l_%s" plays se_ok_l_1 at 0.8
        // (volume 80), and se_ok_l_0 stays silent.
        settings.setTheme(1, "4");
        GameOptions.setCurrentGameId("4");
        options.volumeSe = 80;
        assertNotEquals(0, AppBean.playSe("se_ok_l_%s"));
        assertEquals(0.8f, pool.getResourcePlaybacks(R.raw.se_ok_l_1).get(0).leftVolume, 1e-6f);
        assertFalse(pool.wasResourcePlayed(R.raw.se_ok_l_0));
        // tearDown does not restore themes, so the theme is put back to 0 here.
        settings.setTheme(0, "4");
    }
}
