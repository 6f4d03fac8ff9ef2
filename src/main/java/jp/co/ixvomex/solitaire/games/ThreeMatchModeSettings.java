/*
 * Holds the three-match game's mode settings in one shared instance, read from and written to the
 * app's default SharedPreferences. load() must run before the per-key theme and type accessors
 * return stored data. It builds the grid keys "0", "2", "3" and "4" and the type list 0 to 2, then
 * reads mode, type, time and a grid and theme value for each key, writing everything back on first
 * launch. The static helpers use the instance's gameType and current theme to choose resources,
 * and applyToOptions() copies per-type board and stage parameters into ThreeMatchPuzzleOptions
 * static fields.
 */
package jp.co.ixvomex.solitaire.games;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

public class ThreeMatchModeSettings {
    /**
     * Returns the instance created eagerly at class initialisation, so every caller shares the
     * same fields.
     */
    public static ThreeMatchModeSettings getInstance() {
        return instance;
    }
    /**
     * Maps each grid key to a theme number, and stays null until load() runs.
     */
    private HashMap themeSettings;
    private ArrayList gridKeys;
    private ArrayList typeValues;
    /**
     * Maps each grid key to the int stored under "setting.gameGrid.<key>"; in this class it is
     * only loaded and saved.
     */
    private HashMap gridSettings;
    /**
     * gameMode, gameType and gameTime default to 1, 1 and 0 when the preferences lack them.
     */
    private int gameMode;
    private int gameType;
    private int gameTime;

    // the single shared instance
    private static ThreeMatchModeSettings instance = new ThreeMatchModeSettings();

    public final void load() {
        // The lists are rebuilt on every load, and each key becomes a preference-name suffix, e.g.
        // "2" gives "setting.gameGrid.2" and "setting.gameTheme.2".
        gridKeys = new ArrayList();
        gridKeys.add("0");
        gridKeys.add("2");
        gridKeys.add("3");
        gridKeys.add("4");
        // The order of this list defines the positions used by indexOfType and getTypeAt.
        typeValues = new ArrayList();
        typeValues.add(0);
        typeValues.add(1);
        typeValues.add(2);

        gridSettings = new HashMap();
        themeSettings = new HashMap();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext());
        // Stays false until save() has committed at least once.
        boolean exist = preferences.getBoolean("setting.exist", false);
        gameMode = preferences.getInt("setting.gameMode", 1);
        gameType = preferences.getInt("setting.gameType", 1);
        gameTime = preferences.getInt("setting.gameTime", 0);
        // Every grid key gets an entry in both maps, defaulting to 0, which save() relies on when
        // it unboxes them.
        for (int i = 0; i < gridKeys.size(); i++) {
            String key = (String) gridKeys.get(i);
            int value = preferences.getInt(String.format("setting.gameGrid.%s", new Object[]{
                        key
                    }), 0);
            gridSettings.put(key, Integer.valueOf(value));
            value = preferences.getInt(String.format("setting.gameTheme.%s", new Object[]{
                        key
                    }), 0);
            themeSettings.put(key, Integer.valueOf(value));
        }

        // first launch: persist the defaults
        if (!exist) {
            save();
        }
    }

    /**
     * Must follow load(), because gridKeys and both maps are null before it.
     */
    public final void save() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext());
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("setting.exist", true);
        editor.putInt("setting.gameMode", gameMode);
        editor.putInt("setting.gameType", gameType);
        editor.putInt("setting.gameTime", gameTime);
        // Only keys in gridKeys are written, so a theme that setTheme stored under any other key
        // is not persisted.
        for (int i = 0; i < gridKeys.size(); i++) {
            String key = (String) gridKeys.get(i);
            editor.putInt(String.format("setting.gameGrid.%s", new Object[]{
                        key
                    }), ((Integer)
                            gridSettings.get(key)
                    ).intValue());
            editor.putInt(String.format("setting.gameTheme.%s", new Object[]{
                        key
                    }), ((Integer)
                            themeSettings.get(key)
                    ).intValue());
        }

        // commit() writes synchronously before returning, so a load() right after sees the new
        // values.
        editor.commit();
    }

    public final int getGameType() {
        return gameType;
    }

    public final void setGameType(int gameType) {
        this.gameType = gameType;
    }

    /**
     * Before load() this returns 0. After load(), key should be one of the grid keys so the map
     * holds a value.
     */
    public final int getTheme(String key) {
        if (themeSettings != null) {
            return ((Integer) themeSettings.get(key)).intValue();
        } else {
            return 0;
        }
    }

    /**
     * Before load() the call has no effect; afterwards it changes memory only until save() runs.
     */
    public final void setTheme(int theme, String key) {
        if (themeSettings != null) {
            themeSettings.put(key, Integer.valueOf(theme));
        }
    }

    /**
     * Returns the position of type in typeValues, e.g. 2 gives 2. An unknown type, or a call
     * before load(), gives 0, the first entry.
     */
    public final int indexOfType(int type) {
        // index counts the entries already passed, so a match returns its position, and an
        // exhausted iterator falls through to the final return 0.
        int index = 0;
        if (typeValues != null) {
            ArrayList values = typeValues;
            Iterator iterator = values.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Integer integer = (Integer) iterator.next();
                if (integer.intValue() == type) {
                    return index;
                }
                index++;
            } while (true);
        }
        return 0;
    }

    public final int getTypeAt(int index) {
        // An index at or past the list size gives 0, the same result as the type at position 0.
        if (typeValues != null && index < typeValues.size()) {
            return ((Integer) typeValues.get(index)).intValue();
        } else {
            return 0;
        }
    }

    /**
     * Gives 3 after load() and 0 before it.
     */
    public final int getTypeCount() {
        if (typeValues != null) {
            return typeValues.size();
        } else {
            return 0;
        }
    }

    /**
     * format must take one integer argument: "bg_%d" with theme 3 gives "bg_3". The theme is looked
     * up for the current game id.
     */
    public static String formatWithTheme(String format) {
        // The theme key is GameOptions' currentGameId, so after load() that id must be one of the
        // grid keys or getTheme fails on unboxing.
        return String.format(format, new Object[]{
                    Integer.valueOf(instance.getTheme(GameOptions.getInstance().currentGameId))
                });
    }

    /**
     * The BGM depends on gameType and on whether the current theme is 0. Type 1 with theme 0,
     * and unknown types, keep the initial value.
     */
    public static int getModeBgmRes() {
        // For example, type 2 with theme 1 gives bgm_lane_1, type 0 with theme 0 gives
        // bgm_stage_0, and type 1 with theme 0 keeps bgm_time_attack_0.
        int resId = R.raw.bgm_time_attack_0;
        int type = instance.gameType;
        int theme = instance.getTheme(GameOptions.getInstance().currentGameId);
        switch (type) {
            case 0:
                resId = theme == 0 ? R.raw.bgm_stage_0 : R.raw.bgm_stage_1;
                break;
            case 1:
                if (theme != 0) {
                    resId = R.raw.bgm_time_attack_1;
                }
                break;
            case 2:
                resId = theme == 0 ? R.raw.bgm_lane_0 : R.raw.bgm_lane_1;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * The four collections are replaced on every call, but a scalar field that a branch does not
     * set keeps its previous value, e.g. type 1 after type 0 leaves normaMarkCount at 8. A
     * gameType outside 0 to 2 only resets the collections.
     */
    public final void applyToOptions() {
        ThreeMatchPuzzleOptions.stageTypeCounts = new HashMap();
        ThreeMatchPuzzleOptions.history = new ArrayList();
        ThreeMatchPuzzleOptions.scoreBonuses = new ArrayList();
        ThreeMatchPuzzleOptions.stagePresets = new HashMap();
        // Type 0 is the only branch that fills stage data: the type counts, time limits, bonus
        // seconds and norma targets.
        if (gameType == 0) {
            ThreeMatchPuzzleOptions.countdown = true;
            ThreeMatchPuzzleOptions.paused = true;
            ThreeMatchPuzzleOptions.boardColumns = 6;
            ThreeMatchPuzzleOptions.boardRows = 6;
            ThreeMatchPuzzleOptions.tileTypeSlots = 5;
            ThreeMatchPuzzleOptions.stageTypeCounts.put(Integer.valueOf(3), Integer.valueOf(6));
            ThreeMatchPuzzleOptions.stageTypeCounts.put(Integer.valueOf(5), Integer.valueOf(7));
            ThreeMatchPuzzleOptions.stageTypeCounts.put(Integer.valueOf(7), Integer.valueOf(8));
            ThreeMatchPuzzleOptions.normaMarkCount = 8;
            // Each stage array has nine entries, indexed 0 to 8 to match lastStage 8, and index 0
            // holds 0 in all of them.
            ThreeMatchPuzzleOptions.stageTimeLimits = (new int[] {
                0, 40, 40, 30, 30, 20, 20, 18, 18
            });
            ThreeMatchPuzzleOptions.challengeMode = false;
            ThreeMatchPuzzleOptions.stageBonusSeconds = (new int[] {
                0, 0, 10, 8, 8, 7, 7, 5, 5
            });
            ThreeMatchPuzzleOptions.bonusSecondsPerPiece = 0.48F;
            ThreeMatchPuzzleOptions.firstNormaTarget = 4;
            ThreeMatchPuzzleOptions.stageNormaTargets = (new int[] {
                0, 0, 8, 5, 10, 6, 12, 7, 14
            });
            ThreeMatchPuzzleOptions.lastStage = 8;
            ThreeMatchPuzzleOptions.startHintCount = 100;
            ThreeMatchPuzzleOptions.currentLevel = 100;
            ThreeMatchPuzzleOptions.reshuffleOnNoMoves = true;
        } else if (gameType == 1) {
            // Type 1 sets board size, six tile slots and hint and level values, but no stage
            // arrays.
            ThreeMatchPuzzleOptions.countdown = true;
            ThreeMatchPuzzleOptions.paused = false;
            ThreeMatchPuzzleOptions.boardColumns = 6;
            ThreeMatchPuzzleOptions.boardRows = 6;
            ThreeMatchPuzzleOptions.tileTypeSlots = 6;
            ThreeMatchPuzzleOptions.challengeMode = false;
            ThreeMatchPuzzleOptions.startHintCount = 100;
            ThreeMatchPuzzleOptions.currentLevel = 100;
            ThreeMatchPuzzleOptions.reshuffleOnNoMoves = true;
        } else if (gameType == 2) {
            // Type 2 matches type 1 except that countdown is false and it uses five tile slots.
            ThreeMatchPuzzleOptions.countdown = false;
            ThreeMatchPuzzleOptions.paused = false;
            ThreeMatchPuzzleOptions.boardColumns = 6;
            ThreeMatchPuzzleOptions.boardRows = 6;
            ThreeMatchPuzzleOptions.tileTypeSlots = 5;
            ThreeMatchPuzzleOptions.challengeMode = false;
            ThreeMatchPuzzleOptions.startHintCount = 100;
            ThreeMatchPuzzleOptions.currentLevel = 100;
            ThreeMatchPuzzleOptions.reshuffleOnNoMoves = true;
        }
    }
}
