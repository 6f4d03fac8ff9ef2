package jp.co.ixvomex.solitaire.activities;

import android.widget.SeekBar;

import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.GameOptions;

/**
 * SE slider listener. Dragging does nothing; the setting is stored only when the touch ends.
 */
class SettingActivity$2 implements SeekBar.OnSeekBarChangeListener {

    SettingActivity$2(SettingActivity activity) {
        this.activity = activity;
    }

    public void onStartTrackingTouch(SeekBar arg0) {
    }

    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
    }

    public void onStopTrackingTouch(SeekBar arg0) {
        int progress = arg0.getProgress();
        GameOptions options = GameOptions.getInstance();
        // Progress 0 means sound effects are disabled.
        options.setSeEnabled(progress > 0);
        options.setVolumeSe(progress);
        AppBean.getSeId("se_ok_l_%s");
    }

    final SettingActivity activity;
}
