package jp.co.ixvomex.solitaire.activities;

import android.widget.SeekBar;

import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

/**
 * BGM slider listener. Volume changes live while dragging, but the setting is stored only when the
 * touch ends.
 */
class SettingActivity$1 implements SeekBar.OnSeekBarChangeListener {

    SettingActivity$1(SettingActivity activity) {
        this.activity = activity;
    }

    public void onStartTrackingTouch(SeekBar arg0) {
    }

    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        // バーを触ると音量が変わる
        float vol = (float)arg0.getProgress() * MyHelpers.getMasterVolume() / 100.0F;
        AppBean.setBgmVolume(vol);
    }

    public void onStopTrackingTouch(SeekBar arg0) {
        int progress = arg0.getProgress();
        GameOptions options = GameOptions.getInstance();
        // Progress 0 means BGM is disabled.
        options.setBgmEnabled(progress > 0);
        options.setVolumeBgm(progress);


        if( progress > 0 ) {
            // BGM is started only if it is not already playing, so a playing track is not
            // restarted.
            if( !AppBean.isBgmPlaying() ) {
                AppBean.playBgm(activity.getApplicationContext(), activity.getBgmResId(), true);
            }
        } else {
            AppBean.stopBgm();
        }
    }

    final SettingActivity activity;
}
