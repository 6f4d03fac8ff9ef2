package com.amoad.amoadsdk.api;

import java.util.HashMap;

/**
 * Values read from a URL, by key.
 */
public class ApiParams extends HashMap<ParamKeys, Object>
{
	// 値を文字列で返す (無ければ null)
	public final String getValue(ParamKeys key)
	{
		return (String)this.get(key);
	}
}
