/*
 * Lets the player set background music and sound effect volumes with two 0 to 100 seek bars backed
 * by the GameOptions singleton, and shows a delayed ad like the other screens. Each bar starts at
 * the stored volume, or at 0 when that sound is disabled. Dragging the BGM bar changes playback
 * volume live, while releasing either bar writes enabled = progress > 0 and the volume back to
 * GameOptions. On release the BGM listener also starts or stops the music, using the activity's
 * getBgmResId.
 */
package jp.co.ixvomex.solitaire.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Method;

import jp.co.ixvomex.ad.adprofit.Adprofit;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.ad.Ad;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

public class SettingActivity extends SolitaireBaseActivity {
    /**
     * Null until the delayed onStartAd runs, hence the checks in onPause and onDestroy.
     */
    Adprofit adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        TextView textViewTitle = (TextView)findViewById(R.id.textViewTitle);
        textViewTitle.setText(R.string.menu_settings);

        getResources().getConfiguration();

        final SeekBar seekBarbgm = (SeekBar)findViewById(R.id.bgmSeekBar);
        final SeekBar seekBarse = (SeekBar)findViewById(R.id.seSeekBar);
        // Both bars must exist in the layout; if either is missing, neither gets a value or a
        // listener.
        if (seekBarbgm != null && seekBarse != null) {
            GameOptions options = GameOptions.getInstance();
            // BGMシークバー
            seekBarbgm.setMax(100);
            seekBarbgm.setProgress(options.volumeBgm);
            // A disabled sound shows 0 even when a nonzero volume is stored; releasing the bar at
            // 0 keeps it disabled.
            if( !options.bgmEnabled ) {
                seekBarbgm.setProgress(0);
            }
            seekBarbgm.setOnSeekBarChangeListener(new BgmSeekBarListener(this));

            // SEシークバー
            seekBarse.setMax(100);
            seekBarse.setProgress(options.volumeSe);
            if( !options.seEnabled ) {
                seekBarse.setProgress(0);
            }
            seekBarse.setOnSeekBarChangeListener(new SeSeekBarListener(this));
        }

        Method method =  MyHelpers.findMethod(this, "onStartAd", new Class<?>[0]);
        MyHelpers.invokeLater(this, method, 1.0d);
    }

    /**
     * 広告を開始します。
     */
    public void onStartAd()
    {
        adView = Ad.createAdprofit();
        adView.showAd(this, (ViewGroup) findViewById(R.id.adMobContainer) );
    }

    /**
     * 一時停止時に広告の自動更新を停止する
     */
    @Override
    public void onPause(){
        if(adView != null){    //nullではない時のみ行う
            adView.pauseAds();
        }
        super.onPause();
    }

    /**
     * 終了時に広告を破棄する
     */
    @Override
    public void onDestroy(){
        //nullではない時のみ行う
        if(adView != null){
            adView.destroyAds();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getResources().getConfiguration();
    }

    static class BgmSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        BgmSeekBarListener(SettingActivity activity) {
            this.activity = activity;
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // バーを触ると音量が変わる
            float vol = seekBar.getProgress() * MyHelpers.getMasterVolume() / 100.0F;
            AppBean.setBgmVolume(vol);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            GameOptions options = GameOptions.getInstance();
            // Progress 0 disables BGM, so one bar works as both volume control and on/off switch.
            options.setBgmEnabled(progress > 0);
            options.setVolumeBgm(progress);


            if( progress > 0 ) {
                // Playback starts only when nothing is playing, so releasing after a volume change
                // does not restart the track.
                if( !AppBean.isBgmPlaying() ) {
                    AppBean.playBgm(activity.getApplicationContext(), activity.getBgmResId(), true);
                }
            } else {
                AppBean.stopBgm();
            }
        }

        final SettingActivity activity;
    }

    static class SeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        SeSeekBarListener(SettingActivity activity) {
            this.activity = activity;
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            GameOptions options = GameOptions.getInstance();
            options.setSeEnabled(progress > 0);
            options.setVolumeSe(progress);
            // Plays an effect after the new setting is stored; nothing is saved while dragging,
            // only on release.
            AppBean.playSe("se_ok_l_%s");
        }

        final SettingActivity activity;
    }
}
