/*
 * Holds the log threshold that Logger reads; at the default 0, neither error nor trace output is
 * printed.
 */
package com.amoad.amoadsdk.util;

public final class LogConfig extends Logger
{
	// ログのレベル
	protected static int level = 0;
}
