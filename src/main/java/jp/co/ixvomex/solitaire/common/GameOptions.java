/*
 * Process-wide settings singleton, created eagerly when the class loads. The constructor reads
 * resources and default SharedPreferences, so the context in MyHelpers must be ready before first
 * use. It builds a list item per game id from three string arrays and restores the sound flags,
 * volumes and favorite games. Each setter updates its field and writes the matching preference.
 * gameItems and favoriteGames are static lists that the constructor appends to.
 */
package jp.co.ixvomex.solitaire.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.util.MyHelpers;
import jp.co.ixvomex.solitaire.util.MyListItem;

/**
 * ゲームの共有設定を保持する
 *
 */
public class GameOptions {
    
    /**
     * Each id is also an index into game_names, game_details and game_links, so every array needs
     * an entry at that index.
     */
    private final static String[] gameIds = {"0", "1"};
    private final static String[] defaultBackIds = {"0"};
    private final static String[] defaultSeIds = {"0"};
    private final static String[] defaultBgmIds = {"0"};
    
    /**
     * Raw lists: gameItems holds MyListItem objects and favoriteGames holds id strings, so callers
     * cast what they read.
     */
    private static ArrayList gameItems = new ArrayList();
    private static ArrayList favoriteGames = new ArrayList();
    
    private static GameOptions instance = new GameOptions();
    
    public int presetBackImage;
    public int presetIndex;
    public int speedLevel;
    public int difficulty;
    public String profileName;
    public String rankName;
    
    public String currentGameId;
    
    public int volumeBgm;
    public int volumeSe;
    public boolean seEnabled;
    public boolean bgmEnabled;

    public GameOptions() {
        currentGameId = "0";
        
        presetBackImage = 0;
        presetIndex = 0;
        speedLevel = 0;
        difficulty = 0;
        profileName = null;
        rankName = null;

        // These defaults are replaced below by stored values whose own default is 50, so a fresh
        // install starts at 50.
        volumeBgm = 100;
        volumeSe = 100;

        Context context = MyHelpers.getContext();
        String[] gameNames = context.getResources().getStringArray(R.array.game_names);
        String[] gameDetails = context.getResources().getStringArray(R.array.game_details);
        String[] gameLinks = context.getResources().getStringArray(R.array.game_links);
        for (int i = 0; i < gameIds.length; i++) {
            MyListItem item = new MyListItem();
            item.putValue("game_id", gameIds[i]); 
            // Parses the id string into an index: "1" reads the second name, detail and link.
            int gameIndex = new Integer(gameIds[i]);
            item.putValue("game_name", gameNames[gameIndex]);
            item.putValue("game_detail", gameDetails[gameIndex]);
            item.putValue("game_link", gameLinks[gameIndex]);
            gameItems.add(item);
        }

        // オプション設定を読み込み
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext());
        seEnabled = prefs.getBoolean("options_enable_se", true);
        bgmEnabled = prefs.getBoolean("options_enable_bgm", true);
        
        volumeBgm = prefs.getInt("options_volumeBGM", 50);
        volumeSe = prefs.getInt("options_volumeSE", 50);

        // Stored as one comma-separated string: "0,1" adds "0" and "1". An empty stored string
        // adds one empty entry, because split returns the whole string.
        String games = prefs.getString("favorite_games", null);
        if (games != null) {
            for (String gameId : games.split(",")) {
                favoriteGames.add(gameId);
            }
        }

    }
    
    public static GameOptions getInstance() {
        return instance;
    }

    public final void setPresetBackImage(int presetBackImage) {
        this.presetBackImage = presetBackImage;
        MyHelpers.putPreference("options_preset_backimage", presetBackImage);
    }

    public final void setVolumeBgm(int volume) {
        this.volumeBgm = volume;
        MyHelpers.putPreference("options_volumeBGM", volume);
    }

    public final void setVolumeSe(int volume) {
        this.volumeSe = volume;
        MyHelpers.putPreference("options_volumeSE", volume);
    }

    /**
     * The volume keys control the music stream while either kind of sound is on, and the default
     * stream once both are off. The flags are read from the singleton, and MyHelpers.activity must
     * be set.
     */
    public final void setSeEnabled(boolean enabled) {
        this.seEnabled = enabled;
        MyHelpers.activity.setVolumeControlStream((instance.seEnabled || instance.bgmEnabled) 
            ? AudioManager.STREAM_MUSIC : AudioManager.USE_DEFAULT_STREAM_TYPE);
        MyHelpers.putPreference("options_enable_se", enabled);
    }

    public final void setBgmEnabled(boolean enabled) {
        this.bgmEnabled = enabled;
        MyHelpers.activity.setVolumeControlStream((instance.seEnabled || instance.bgmEnabled) 
            ? AudioManager.STREAM_MUSIC : AudioManager.USE_DEFAULT_STREAM_TYPE);
        MyHelpers.putPreference("options_enable_bgm", enabled);
    }

    public static ArrayList getGameItems() {
        return gameItems;
    }

    /**
     * index must lie within getGameItems; the game_id found there is saved through
     * setCurrentGameId.
     */
    public static void selectGameAt(int index) {
        setCurrentGameId(((MyListItem)(getGameItems().get(index))).getValue("game_id") );
    }

    /**
     * commit writes to storage synchronously and returns only after the write.
     */
    public static void setCurrentGameId(String gameId) {
        instance.currentGameId = gameId;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("options_current_game_id", instance.currentGameId);
        editor.commit();
    }
    
    public static String getDefaultPieceName() {
        return "piece";
    }

    /**
     * Returns the first entry of leaderboard_id_array, which must not be empty.
     */
    public static String getDefaultLeaderBoardId() {
        Context context = MyHelpers.getContext();
        String[] ids = context.getResources().getStringArray(R.array.leaderboard_id_array);
        return ids[0];
    }
}
