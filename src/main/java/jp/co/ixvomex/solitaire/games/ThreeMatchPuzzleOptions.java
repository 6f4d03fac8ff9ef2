/*
 * Holds the puzzle game's settings and progress as public static mutable fields, shared by all
 * code in the process and kept until something reassigns them. There are no methods, so anything
 * that reads a value depends on whatever last wrote it. The fields cover board size, piece-type
 * counts, the matching threshold, hints, timing, per-stage tables, special-piece rules and the
 * format strings used for display. The maps and lists are raw types, so callers must cast what
 * they read back.
 */
package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ThreeMatchPuzzleOptions {

	/**
	 * tileTypeSlots copies this value once, when the class is initialised, so assigning boardRows
	 * later leaves tileTypeSlots at 8.
	 */
	public static int boardRows = 8;
	public static int boardColumns = 8;
	/** 駒の種類数 */
	public static int tileTypeSlots = boardRows;

	/** ステージごとの駒の種類数 (ステージ番号から種類数へ) */
	public static HashMap stageTypeCounts = new HashMap();
	
	/** 駒を並べた時に消す最小個数 */
	public static int minMatchLength = 3;
	/** ヒントを回数の制限なしに使えるか */
	public static boolean unlimitedHints = false;

	/**
	 * Thirteen entries, all zero until set.
	 */
	public static int[] stageHintBonuses = new int[13];

	/** カードの種類 */
	public static int pieceTypeCount = 6;
	/**
	 * Folded to the constant 170 when compiled.
	 */
	public static int flashDelayMillis = 100 + 70;

	public static int theme = 0;
	public static int firstNormaTarget = 0;
	public static int bonusCount = 0;
	public static int lastStage = 0;

	public static boolean countdown = false;
	public static boolean paused = false;
	public static float bonusSecondsPerPiece = 0.0F;

	public static int startHintCount = 1;
	public static int currentLevel = 1;
	public static ArrayList scoreBonuses = new ArrayList();
	/**
	 * These are String.format patterns: "%07d" zero-pads to seven digits, so 1234 becomes
	 * "0001234"; the "%02d" ones turn 5 into "05".
	 */
	public static String scoreFormat = "%07d";
	public static String countFormat = "%04d";
	public static String normaCountFormat = "%02d";
	public static String levelFormat = "%02d";
	public static String normaTargetFormat = "%02d";
	public static String timeFormat = "%02d";

	/** サウンド有効フラグ */
	public static boolean soundEnabled = false;

	public static HashMap extraValues = new HashMap();

	/** ハイスコア */
	public static int bestScore = 0;
	/** 5個消しで特殊駒を出すか */
	public static boolean fiveMatchBonusEnabled = false;

	public static int lastX = 0;

	public static boolean randomSpecialEnabled = false;

	/** ハンドリング対象のObjectのインデックス */
	public static int dragIndex = 0;

	public static boolean gameOver = false;

	/** お題モードかどうか */
	public static boolean challengeMode = false;
	public static int stageIndex = 0;
	/**
	 * Three entries: the weights of row and column, of column alone and of row alone.
	 */
	public static int[] randomLineWeights = {3, 3, 4};
	public static boolean scoreBonusEnabled = false;

	/** ステージごとの制限時間 */
	public static int[] stageTimeLimits = new int[14];
	/** ステージクリアで足す秒数 */
	public static int[] stageBonusSeconds = new int[14];

	public static boolean reshuffleOnNoMoves = false;

	/** ノルマ表示の駒の数 */
	public static int normaMarkCount;
	/** ステージごとのノルマ */
	public static int[] stageNormaTargets;

	/**
	 * Starts empty; nothing here adds to or clears it.
	 */
	public static ArrayList history = new ArrayList();
	
	/** ターン数 */
	public static int turnCount = 0;

	/** ステージごとに置く特殊駒 (ステージ番号から {種類, 個数} の一覧へ) */
	public static HashMap stagePresets = new HashMap();
	/** 4個消し、5個消し、連鎖ボーナス、ランダムで出る特殊駒の種類 */
	public static int fourMatchSpecialType = 0;
	/**
	 * The special-type fields and chainBonusCount default to 0 and the enable flags to false, so
	 * no special piece appears until they are set.
	 */
	public static int fiveMatchSpecialType = 0;
	public static int chainSpecialType = 0;
	public static int randomSpecialType = 0;
	public static boolean fourMatchBonusEnabled = false;
	public static boolean chainBonusEnabled = false;
	public static int chainBonusCount = 0;
	/** ステージ番号に足すノルマ (stageNormaTargets が無いとき) */
	public static int normaBase = 0;
	/** 1個消すごとの得点 */
	public static int scorePerPiece = 10;
	/** 消すたびに時間を足すか */
	public static boolean timeLimitMode = false;
	public static boolean addTimeOnErase = false;
	/** ヒントの点滅回数 */
	public static int flashCount = 0;
}
