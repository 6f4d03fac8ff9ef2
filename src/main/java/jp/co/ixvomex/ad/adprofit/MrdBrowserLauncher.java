package jp.co.ixvomex.ad.adprofit;

import android.view.View;

import jp.maru.mrd.p;
import jp.maru.mrd.z;

/**
 * Opens the link of a tapped Asterisk icon through the given opener.
 */
class MrdBrowserLauncher {

	final void openIconLink(View view, p iconLoader, Integer index, z opener) {
		opener.a(iconLoader.c(index));
	}
}
