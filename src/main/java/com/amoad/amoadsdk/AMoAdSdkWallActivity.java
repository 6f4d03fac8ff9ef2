package com.amoad.amoadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.amoad.amoadsdk.webview.WallView;
import com.amoad.amoadsdk.webview.WebCallback;

/**
 * The offer wall screen: a WallView that loads the wall, closed by the wall's close link.
 */
public class AMoAdSdkWallActivity extends Activity implements WebCallback
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WallView wall = new WallView(this);
		wall.setCallback(this);
		setContentView(wall);
		wall.load();
	}

	@Override
	public void onDismissed()
	{
		finish();
	}
}
