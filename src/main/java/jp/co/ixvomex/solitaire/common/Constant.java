/*
 * Holds values shared across the app: pairs of drawable ids indexed 0 and 1 for backgrounds, board
 * frames, overlays and mode frames, an empty id array, opaque black and white color ints, and the
 * market URI of the app. Analyze and Ranking are empty nested classes.
 */
package jp.co.ixvomex.solitaire.common;

import android.graphics.Color;

import jp.co.ixvomex.solitaire.R;

/**
 * 定数定義
 */
public abstract class Constant {
    /**
     * These are not final, so any code can change the shared values at run time.
     */
    public static int defaultLimit = 40;
    public static int startIndex = 0;
    
    public final static int[] backImages = {R.drawable.game_back_0, R.drawable.game_back_1};
    public final static int[] boardFrames = {R.drawable.game_board_frame_0, R.drawable.game_board_frame_1};
    public final static int[] overlayImages = {R.drawable.game_overlay_0, R.drawable.game_overlay_1};
    public final static int[] laneOverlayImages = {R.drawable.game_overlay_lane_0, R.drawable.game_overlay_lane_1};
    public final static int[] freeOverlayImages
        = {R.drawable.game_overlay_free_0, R.drawable.game_overlay_free_1};

    public final static int[] laneModeFrames =
        {R.drawable.game_mode_frame_lane_0, R.drawable.game_mode_frame_lane_1};
    public final static int[] freeModeFrames = 
            {R.drawable.game_mode_frame_free_0, R.drawable.game_mode_frame_free_1};

    /**
     * Shared zero-length array; looping over it does nothing.
     */
    public final static int[] emptyIds = new int[]{};
    
    /**
     * Color.rgb returns opaque ARGB ints, 0xFF000000 here and 0xFFFFFFFF below.
     */
    public final static int colorBlack = Color.rgb(0, 0, 0);
    public final static int colorWhite = Color.rgb(255, 255, 255);

    /**
     * Uses the market: scheme, which Android resolves to an installed store app rather than a
     * browser page.
     */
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
