/*
 * Application subclass holding process-wide sound state in static fields: a lazily built
 * SoundEffectController with every effect preloaded, and at most one MediaPlayer for background
 * music. playSe turns a prefix into a themed name through ThreeMatchModeSettings and plays it only
 * when effects are enabled at nonzero volume. It returns the id that stopSe takes. playBgm starts
 * music only while no player exists, and stopBgm releases the player so that a later playBgm can
 * start again.
 */
package jp.co.ixvomex.solitaire.common;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;
import jp.co.ixvomex.solitaire.manager.SoundEffectController;
import jp.co.ixvomex.solitaire.util.MyHelpers;

/**
 * アプリ共通値の保持
 *
 */
public class AppBean extends Application {
    
    // 効果音用
    private static volatile SoundEffectController soundEffects;
    // ＢＧＭ用
    private static MediaPlayer bgmPlayer;
    
    @Override
    public void onCreate() {
        super.onCreate();
        
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the controller
     * exists, and the inner check stops two threads that both saw null from loading everything
     * twice.
     */
    public static SoundEffectController getSoundEffects() {
        if (soundEffects == null) {
            synchronized(SoundEffectController.class) {
                if (soundEffects == null) {
                    soundEffects = new SoundEffectController(MyHelpers.getContext());
                    
                    //2タイプの効果音を読み込み（リソースIDはタイプごとに連番）
                    for (int j = 0; j < 2; j++) {
                        // Each key ends in the type index: se_ok_l_0 maps to R.raw.se_ok_l_0 and
                        // se_ok_l_1 to R.raw.se_ok_l_0 + 1.
                        soundEffects.loadSound(String.format("se_ok_l_%s", j), R.raw.se_ok_l_0 + j);
                        soundEffects.loadSound(String.format("se_ok_s_%s", j), R.raw.se_ok_s_0 + j);
                        soundEffects.loadSound(String.format("se_start_%s", j), R.raw.se_start_0 + j);
                        soundEffects.loadSound(String.format("se_touch_%s", j), R.raw.se_touch_0 + j);
                        soundEffects.loadSound(String.format("se_cancel_%s", j), R.raw.se_cancel_0 + j);
                        soundEffects.loadSound(String.format("se_erace_%s", j), R.raw.se_erace_0 + j);
                        soundEffects.loadSound(String.format("se_hint_%s", j), R.raw.se_hint_0 + j);
                        soundEffects.loadSound(String.format("se_clear_%s", j), R.raw.se_clear_0 + j);
                        soundEffects.loadSound(String.format("se_levelup_%s", j), R.raw.se_levelup_0 + j);
                        soundEffects.loadSound(String.format("se_timeup_%s", j), R.raw.se_timeup_0 + j);
                        soundEffects.loadSound(String.format("se_nomove_%s", j), R.raw.se_nomove_0 + j);
                        
                        soundEffects.loadSound(String.format("se_erace_chain_%s", j), R.raw.se_erace_chain_0 + j);
                        soundEffects.loadSound(String.format("se_erace_magical_%s", j), R.raw.se_erace_magical_0 + j);
                        soundEffects.loadSound(String.format("se_erace_princess_%s", j), R.raw.se_erace_princess_0 + j);
                        soundEffects.loadSound(String.format("se_erace_special_%s", j), R.raw.se_erace_special_0 + j);
                        soundEffects.loadSound(String.format("se_erace_time_%s", j), R.raw.se_erace_time_0 + j);
                        soundEffects.loadSound(String.format("se_erase_lane_%s", j), R.raw.se_erase_lane_0 + j);                          
                        soundEffects.loadSound(String.format("se_rotate_%s", j), R.raw.se_rotate_0 + j);       
                    }
                    
                    //テーマ共通の効果音
                    soundEffects.loadSound("se_lottery", R.raw.se_lottery);
                    soundEffects.loadSound("se_lottery_result", R.raw.se_lottery_result);
                    soundEffects.loadSound("se_secret_anime", R.raw.se_secret_anime);
                    soundEffects.loadSound("se_secret_anime_result", R.raw.se_secret_anime_result);   
                }
            }
        }
        return soundEffects;
    }
    
    // 効果音を設定された特定のテーマで実行する
    public static int playSe(String prefix) {
        ThreeMatchModeSettings.getInstance();
        String seName = ThreeMatchModeSettings.formatWithTheme(prefix);
        GameOptions options = GameOptions.getInstance();
        int id = 0;
        // Returns 0 when effects are off or the effect volume is 0, which stopSe treats as nothing
        // to stop; otherwise it returns whatever playSound gives.
        if (options.seEnabled && options.volumeSe != 0) {
            id = getSoundEffects().playSound(seName);
        }
        return id;
    }
    
    /**
     * Stops the sound with an id from playSe. 0 is ignored because it means nothing played.
     */
    public static void stopSe(int id) {
        if (id != 0) {
            getSoundEffects().stopSound(id);
        }
    }

    /**
     * Volume is the master volume scaled by volumeBgm as a percentage: master 0.8 with volumeBgm
     * 50 gives 0.4. Nothing starts if a player already exists, music is disabled or the product is
     * 0, so a second call with another resId leaves the current track playing.
     */
    public static void playBgm(Context context, int resId, boolean looping) {
        float volume = MyHelpers.getMasterVolume();
        GameOptions options = GameOptions.getInstance();
        volume = (volume * options.volumeBgm) / 100; 
        boolean enabled = options.bgmEnabled;
        if (bgmPlayer == null && enabled && volume != 0) {
            bgmPlayer = MediaPlayer.create(context, resId);
            bgmPlayer.setLooping(looping);
            bgmPlayer.setVolume(volume, volume);
            bgmPlayer.seekTo(0);
            bgmPlayer.start();
        }
    }

    /**
     * Applies the value directly to both channels, without the master and volumeBgm scaling used
     * in playBgm; does nothing when no player exists.
     */
    public static void setBgmVolume(float volume) {
        if (bgmPlayer != null) {
            bgmPlayer.setVolume(volume, volume);
        }
    }
    
    /**
     * Clearing the field after release lets the next playBgm create a new player.
     */
    public static void stopBgm() {
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
            bgmPlayer = null;
        }
    }
    
    /**
     * False when no player exists.
     */
    public static boolean isBgmPlaying() {
        return (bgmPlayer != null) ? bgmPlayer.isPlaying() : false;
    }

}
