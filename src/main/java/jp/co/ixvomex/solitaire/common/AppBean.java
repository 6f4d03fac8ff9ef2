package jp.co.ixvomex.solitaire.common;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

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
     * Double-checked locking: the volatile field and the lock let only one thread create the
     * controller and load the sounds. MyHelpers.getContext() must return a context on the first
     * call.
     */
    public static SoundEffectController getSoundEffects() {
        if (soundEffects == null) {
            synchronized(SoundEffectController.class) {
                if (soundEffects == null) {
                    soundEffects = new SoundEffectController(MyHelpers.getContext());
                    
                    //2タイプの効果音を読み込み（リソースIDはタイプごとに連番）
                    for (int j = 0; j < 2; j++) {
                        soundEffects.loadSound(String.format("se_ok_l_%s", j), 2131034147 + j);
                        soundEffects.loadSound(String.format("se_ok_s_%s", j), 2131034149 + j);
                        soundEffects.loadSound(String.format("se_start_%s", j), 2131034155 + j);
                        soundEffects.loadSound(String.format("se_touch_%s", j), 2131034159 + j);
                        soundEffects.loadSound(String.format("se_cancel_%s", j), 2131034121 + j);
                        soundEffects.loadSound(String.format("se_erace_%s", j), 2131034125 + j);
                        soundEffects.loadSound(String.format("se_hint_%s", j), 2131034139 + j);
                        soundEffects.loadSound(String.format("se_clear_%s", j), 2131034123 + j);
                        soundEffects.loadSound(String.format("se_levelup_%s", j), 2131034141 + j);
                        soundEffects.loadSound(String.format("se_timeup_%s", j), 2131034157 + j);
                        soundEffects.loadSound(String.format("se_nomove_%s", j), 2131034145 + j);
                        
                        soundEffects.loadSound(String.format("se_erace_chain_%s", j), 2131034127 + j);
                        soundEffects.loadSound(String.format("se_erace_magical_%s", j), 2131034129 + j);
                        soundEffects.loadSound(String.format("se_erace_princess_%s", j), 2131034131 + j);
                        soundEffects.loadSound(String.format("se_erace_special_%s", j), 2131034133 + j);
                        soundEffects.loadSound(String.format("se_erace_time_%s", j), 2131034137 + j);
                        soundEffects.loadSound(String.format("se_erase_lane_%s", j), 2131034135 + j);                          
                        soundEffects.loadSound(String.format("se_rotate_%s", j), 2131034151 + j);       
                    }
                    
                    //テーマ共通の効果音
                    soundEffects.loadSound(String.format("se_lottery"), 2131034143);
                    soundEffects.loadSound(String.format("se_lottery_result"), 2131034144);
                    soundEffects.loadSound(String.format("se_secret_anime"), 2131034153);
                    soundEffects.loadSound(String.format("se_secret_anime_result"), 2131034154);   
                }
            }
        }
        return soundEffects;
    }
    
    // 効果音を設定された特定のテーマで実行する
    public static int getSeId(String prefix) {
        ThreeMatchModeSettings.getInstance();
        String seName = ThreeMatchModeSettings.formatWithTheme(prefix);
        GameOptions options = GameOptions.getInstance();
        int id = 0;
        if (options.seEnabled && options.volumeSe != 0) {
            id = getSoundEffects().playSound(seName);
        }
        return id;
    }
    
    /**
     * Stops the sound with an id from getSeId. 0 is ignored because it means nothing played.
     */
    public static void playSound(int id) {
        if (id != 0) {
            getSoundEffects().stopSound(id);
        }
    }

    /**
     * Volume is the master volume scaled by the volumeBgm percent, e.g. 0.8 at 50 gives 0.4. While
     * a player exists, further calls do nothing, even with another resId; call stopBgm first.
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
     * The value goes to the player as given, without the master or option scaling used by playBgm.
     */
    public static void setBgmVolume(float volume) {
        if (bgmPlayer != null) {
            bgmPlayer.setVolume(volume, volume);
        }
    }
    
    /**
     * Nulling the field lets the next playBgm create a new player.
     */
    public static void stopBgm() {
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
            bgmPlayer = null;
        }
    }
    
    public static boolean isBgmPlaying() {
        return (bgmPlayer != null) ? bgmPlayer.isPlaying() : false;
    }

}
