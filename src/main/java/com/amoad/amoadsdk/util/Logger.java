/*
 * Prints leveled log lines gated by LogConfig.level, with logError and logTrace adding the
 * caller's class and method to the format before log applies the arguments.
 */
package com.amoad.amoadsdk.util;

public class Logger
{
	// ログレベル（設定値以下のレベルのみ出力する）
	private static final int ERROR_LOG    = 2;
	protected static final int TRACE_LOG    = 5;

	/**
	 * Messages whose level exceeds LogConfig.level are dropped; if formatting with params throws,
	 * the raw format is printed instead, so a bad pattern does not throw out of logging.
	 */
	protected static void log(int loglevel, String namespace, String format, Object... params)
	{
		if (loglevel > LogConfig.level) {
			return;
		}
		String msg;
		try {
			msg = String.format("[%s] %s\n", namespace, String.format(format, params));
		} catch (Exception e) {
			msg = String.format("[%s] %s\n", namespace, format);
		}

		// レベル 3 以下は標準エラーにログを出す
		if (loglevel > 3) {
			// Only levels above 3 reach stdout, e.g. trace at 5; error at 2 takes the stderr
			// branch.
			System.out.print(msg);
		}
		else {
			System.err.print(msg);
		}
	}

	///////////////////////////////////////////////////////////////////////////

	// エラーログ
	public static void logError(Class clazz, String method, String format, Object... args)
	{
		// The threshold is checked here as well, so the prefixed format string is not built for a
		// message that would be dropped.
		if (Logger.ERROR_LOG <= LogConfig.level) {
			log(Logger.ERROR_LOG, "error", String.format("[%s::%s] %s",
				clazz.getSimpleName(),
				method,
				format), args);
		}
	}

	// トレースログ
	public static void logTrace(Object object, String method, String format, Object... args)
	{
		if (Logger.TRACE_LOG <= LogConfig.level) {
			log(Logger.TRACE_LOG, "trace", String.format("[%s::%s] %s",
				object.getClass().getSimpleName(),
				method,
				format), args);
		}
	}
}
