package jp.co.ixvomex.solitaire.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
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
import jp.co.ixvomex.solitaire.common.GameOptions;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The menu BGM this screen started must not carry over into the next test. */
    @After
    public void stopBgm() {
        AppBean.stopBgm();
    }

    /** Opened as the title screen's settings button opens it: title and both volume sliders. */
    @Test
    public void opensWithTitleAndVolumeSliders() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Settings", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());
        GameOptions options = GameOptions.getInstance();
        SeekBar bgm = activity.findViewById(R.id.bgmSeekBar);
        SeekBar se = activity.findViewById(R.id.seSeekBar);
        assertEquals(100, bgm.getMax());
        assertEquals(options.bgmEnabled ? options.volumeBgm : 0, bgm.getProgress());
        assertEquals(options.seEnabled ? options.volumeSe : 0, se.getProgress());
    }
}
