/*
 * Runs on a background thread to put device ids into the owning WallView's parameter map, then
 * posts a ViewAdder to the handler so the web view is created on the handler's thread.
 */
package com.amoad.amoadsdk.webview;

import android.os.Handler;

import com.amoad.amoadsdk.api.DeviceIds;

final class InfoLoader implements Runnable
{
	final WallView owner;
	private final Handler handler;

	InfoLoader(WallView owner, Handler handler)
	{
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		String[] ids = DeviceIds.getIds(this.owner.getContext());
		this.owner.params.put("uuid",   ids[0]);
		this.owner.params.put("iid",    ids[0]);
		this.owner.params.put("output", ids[1]);

		this.handler.post(new ViewAdder(this));
	}
}
