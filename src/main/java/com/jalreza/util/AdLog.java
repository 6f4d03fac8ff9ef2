/*
 * Static logging helpers that prefix each message with a caller-supplied target and write under
 * one shared tag. Each method compares the static level, INFO here, against its own Android Log
 * priority, so info and error calls reach Logcat.
 */
package com.jalreza.util;

import android.util.Log;

/**
 * ログ出力のためのクラス
 */
public final class AdLog {
	// ログレベル
	private static int level = Log.INFO;
	// TAG名
	private static String tag = "AdStirSDK";

	// Debugログ（出力しない）
	public static void debug(String target, String log) {
		if (level <= Log.DEBUG) {
			String logTag = tag;
			String message = target + ":" + log;
		}
	}

	// エラーログ出力
	public static void logError(String target, String log) {
		if (level <= Log.ERROR) {
			Log.e(tag, target + ":" + log);
		}
	}
	
	// エラーログ出力(ログ文字列、例外)
	public static void logErrorWithCause(String target, String log, Throwable t) {
		if (level <= Log.ERROR) {
			Log.e(tag, target + ":" + log, t);
		}
	}

	// エラーログ出力(スタックトレース)
	public static void logException(Throwable t) {
		if (level <= Log.ERROR) {
			// The message is empty, so only the throwable's stack trace carries information.
			Log.e(tag, "", t);
		}
	}

	// 情報ログ出力
	public static void logInfo(String target, String log) {
		if (level <= Log.INFO) {
			Log.i(tag, target + ":" + log);
		}
	}
	
	// 警告ログ（出力しない）
	public static void logWarning(String target, String log) {
		if (level <= Log.WARN) {
			String logTag = tag;
			String message = target + ":" + log;
		}
	}
}
