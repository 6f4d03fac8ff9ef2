/*
 * Pairs an enabled flag with the key/value map inherited from ApiParams; of builds one with the
 * flag set, and put returns this so calls can chain.
 */
package com.amoad.amoadsdk.redirect;

import com.amoad.amoadsdk.api.ApiParams;
import com.amoad.amoadsdk.api.ParamKeys;

public final class ResultFlag extends ApiParams
{
	public boolean enabled = false;

	public static ResultFlag of(boolean value)
	{
		ResultFlag result = new ResultFlag();
		result.enabled = value;
		return result;
	}

	public final ResultFlag put(ParamKeys key, Object value)
	{
		super.put(key, value);
		return this;
	}

}
