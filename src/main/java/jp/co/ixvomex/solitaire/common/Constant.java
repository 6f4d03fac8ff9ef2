package jp.co.ixvomex.solitaire.common;

import android.graphics.Color;

/**
 * 定数定義
 */
public abstract class Constant {
    public static int defaultLimit = 40;
    public static int startIndex = 0;
    
    /**
     * Each icon table holds two entries, for index 0 or 1. The contents of these final arrays can
     * still be changed by any caller.
     */
    public final static int[] buttonIcons = {2130837524, 2130837532};
    public final static int[] toggleIcons = {2130837529, 2130837538};
    public final static int[] frameIcons = {2130837917, 2130837920};
    public final static int[] frameAltIcons = {2130837918, 2130837921};
    public final static int[] frameHighlightIcons
        = {2130837919, 2130837922};

    public final static int[] arrowIcons =
        {2130837526, 2130837535};
    public final static int[] arrowAltIcons = 
            {2130837525, 2130837534};

    /**
     * A shared zero-length array, usable where no ids are needed.
     */
    public final static int[] emptyIds = new int[]{};
    
    /**
     * Color.rgb gives fully opaque colors.
     */
    public final static int colorBlack = Color.rgb(0, 0, 0);
    public final static int colorWhite = Color.rgb(255, 255, 255);

    public static String getMarketUrl() {
        return "market://details?id=com.example.matchgame";
    }

    /**
     * アナライズ
     */
    public abstract static class Analyze {

    };
    
    /**
     * ランキング
     *
     */
    public abstract static class Ranking {
        
    }
}
