/*
 * Hands a URL to whatever app handles ACTION_VIEW; with no such app, startActivity throws
 * ActivityNotFoundException.
 */
package com.amoad.amoadsdk.ui.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LinkOpener
{
	// リンク先を外部のアプリ (ブラウザ、ストア) で開く
	public static void open(Context context, String url)
	{
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
