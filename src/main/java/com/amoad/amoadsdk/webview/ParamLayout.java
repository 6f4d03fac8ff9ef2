/*
 * FrameLayout that owns the request parameter map, seeded at construction with OS, SDK version, OS
 * version, device model, app version and package name; mergeParams overlays caller values, and
 * ViewAdder later hands this map to the web view to build the ad URL.
 */
package com.amoad.amoadsdk.webview;

import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.util.AppVersion;

import java.util.HashMap;
import java.util.Set;

public class ParamLayout extends FrameLayout
{
	// パラメータ
	protected HashMap params = new HashMap();

	public ParamLayout(Context context)
	{
		super(context);

		this.params.put("os", "android");
		this.params.put("sdk_ver", "2.5");
		this.params.put("os_ver", Build.VERSION.RELEASE);
		this.params.put("hard_ver", Build.MODEL);
		this.params.put("appVer", AppVersion.getAppVersion(this.getContext()));
		this.params.put("apid", this.getContext().getPackageName());
	}

	// パラメータ設定
	public final boolean mergeParams(HashMap request)
	{
		// Returns false only for a null map, otherwise true even if nothing was copied.
		if (request == null) {
			return false;
		}

		Set<String> keys = request.keySet();
		for (String key : keys) {
			// Each value is cast to String, so a non-String value throws ClassCastException;
			// matching keys overwrite the seeded defaults.
			String val = (String)request.get(key);
			if (key == null || val == null) {
				continue;
			}

			this.params.put(key, val);
		}

		return true;
	}
}
