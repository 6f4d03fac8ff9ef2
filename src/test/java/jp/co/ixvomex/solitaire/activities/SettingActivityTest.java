/*
 * Tests SettingActivity under Robolectric. Its sliders start from the GameOptions singleton.
 * Moving a slider changes the live volume, and releasing it writes the volume and the on/off flag
 * to the default preferences, with 0 turning that sound off. GameOptions and the BGM player are
 * shared static state, so @After stops the music and puts both flags back to true and both volumes
 * to 50. That way the tests do not depend on their order. soundPool reaches the app's private
 * effect pool by reflection, and slide imitates a drag that is let go.
 */
package jp.co.ixvomex.solitaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;
import jp.co.ixvomex.solitaire.manager.SoundEffectController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The menu BGM this screen started must not carry over into the next test. */
    @After
    public void stopBgm() {
        AppBean.stopBgm();
        GameOptions options = GameOptions.getInstance();
        // Both flags go back to true and both volumes to 50, in memory only.
        options.bgmEnabled = options.seEnabled = true;
        options.volumeBgm = options.volumeSe = 50;
    }

    /** Opened as the title screen's settings button opens it: title and both volume sliders. */
    @Test
    public void opensWithTitleAndVolumeSliders() {
        // The screen starts the menu music in setup, which needs media info to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        // Runs work posted during setup before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Settings", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());
        GameOptions options = GameOptions.getInstance();
        SeekBar bgm = activity.findViewById(R.id.bgmSeekBar);
        SeekBar se = activity.findViewById(R.id.seSeekBar);
        assertEquals(100, bgm.getMax());
        // A sound that is off shows 0, whatever volume is stored for it.
        assertEquals(options.bgmEnabled ? options.volumeBgm : 0, bgm.getProgress());
        assertEquals(options.seEnabled ? options.volumeSe : 0, se.getProgress());
    }

    /** The app's sound effect pool, to see what it played. */
    public static ShadowSoundPool soundPool() throws Exception {
        // Reads the private field named soundPool, so renaming that field breaks this helper.
        Field pool = SoundEffectController.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(AppBean.getSoundEffects()));
    }

    /** Slides a bar to progress and lets go of it, as a finger does. */
    private static void slide(SeekBar bar, int progress) {
        // setProgress runs the listener's change callback. The release callback is called by hand
        // because no real touch happens.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void slidersSetAndKeepTheVolumesAndZeroTurnsThatSoundOff() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each player created goes into players in order; index 0 is the menu music started by
        // setup.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SeekBar bgm = activity.findViewById(R.id.bgmSeekBar);
        SeekBar se = activity.findViewById(R.id.seSeekBar);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // Without a release, 40 out of a max of 100 only sets the live player's volume to 0.4.
        bgm.setProgress(40);
        assertEquals("the music follows the bar", 0.4f, players.get(0).getLeftVolume(), 1e-6f);
        // Releasing at 0 stops the music and stores BGM as off.
        slide(bgm, 0);
        assertFalse(AppBean.isBgmPlaying());
        assertFalse(prefs.getBoolean("options_enable_bgm", true));
        // Releasing at 70 starts the music again on a new player, index 1, at 0.7, and stores both
        // the volume and the on flag.
        slide(bgm, 70);
        assertTrue(AppBean.isBgmPlaying());
        assertEquals(0.7f, players.get(1).getLeftVolume(), 1e-6f);
        assertEquals(70, prefs.getInt("options_volumeBGM", 0));
        assertTrue(prefs.getBoolean("options_enable_bgm", false));

        ShadowSoundPool pool = soundPool();
        // Earlier plays are cleared, so only the sliders' preview sounds count.
        pool.clearPlayed();
        // The preview resource id is se_ok_l_0 plus the number that formatWithTheme gives for the
        // current theme.
        int preview = R.raw.se_ok_l_0 + Integer.parseInt(ThreeMatchModeSettings.formatWithTheme("%s"));
        // At 0, the effects are stored as off and no preview plays.
        slide(se, 0);
        assertFalse(prefs.getBoolean("options_enable_se", true));
        assertFalse(pool.wasResourcePlayed(preview));
        slide(se, 60);
        // At 60, the first preview play has volume 0.6 and the volume is stored.
        assertEquals(0.6f, pool.getResourcePlaybacks(preview).get(0).leftVolume, 1e-6f);
        assertEquals(60, prefs.getInt("options_volumeSE", 0));
        assertTrue(prefs.getBoolean("options_enable_se", false));

        // Opened again, the screen shows the kept volumes; a sound that is off shows 0.
        GameOptions.getInstance().seEnabled = false;
        // The reopened screen reads from GameOptions: BGM shows the kept 70, and effects show 0
        // because seEnabled is now false.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(70, ((SeekBar) activity.findViewById(R.id.bgmSeekBar)).getProgress());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seSeekBar)).getProgress());
    }
}
