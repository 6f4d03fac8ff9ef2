/*
 * Background task that reads the appKey, name and appendix values from a ResultFlag and hands
 * them, with the context and the caller's tag, to AmoadUtil.sendReport; its result is always null.
 */
package com.amoad.amoadsdk.tracking;

import android.content.Context;
import android.os.AsyncTask;

import com.amoad.amoadsdk.api.AmoadUtil;
import com.amoad.amoadsdk.api.ParamKeys;
import com.amoad.amoadsdk.redirect.ResultFlag;

public final class ReportTask extends AsyncTask {

	private ResultFlag info = null;
	private Context context;
	private String tag;

	/**
	 * レポート用タスク
	 * @param info
	 * @param context
	 * @param tag
	 *            要求SDKの識別子
	 */
	public ReportTask(ResultFlag info, Context context, String tag) {
		super();
		this.info = info;
		this.context = context;
		this.tag = tag;
	}

	/**
	 * レポート送信の呼び出し
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		AmoadUtil.sendReport(info.getValue(ParamKeys.appKey), info.getValue(ParamKeys.name),
				info.getValue(ParamKeys.appendix), context, tag);
		return null;
	}
}
