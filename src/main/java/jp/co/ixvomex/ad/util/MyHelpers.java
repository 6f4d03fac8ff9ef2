package jp.co.ixvomex.ad.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Small helpers shared by the ad classes.
 */
public class MyHelpers {

	/**
	 * What getNetworkStatus finds.
	 */
	public enum NetworkStatus {
		NO_CONNECTION, WIFI, MOBILE
	}

	/**
	 * The public method of target's class with that name and those parameter types, or null.
	 */
	public static Method getMethod(Object target, String name, Class[] parameterTypes) {
		try {
			return target.getClass().getMethod(name, parameterTypes);
		} catch (NoSuchMethodException ex) {
			return null;
		}
	}

	/**
	 * The device language with the SIM's country, such as "ja_JP", or null without a SIM country.
	 */
	public static String getCarrierLocale(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String country = manager == null ? null : manager.getSimCountryIso();
		if (country == null || country.length() == 0) {
			return null;
		}
		return new Locale(Locale.getDefault().getLanguage(), country.toUpperCase(Locale.US)).toString();
	}

	public static NetworkStatus getNetworkStatus(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkStatus.NO_CONNECTION;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkStatus.WIFI : NetworkStatus.MOBILE;
	}

	/**
	 * The versionName of the app, or "" when the package manager has none.
	 */
	public static String getAppVersion(Context context) {
		try {
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return version == null ? "" : version;
		} catch (PackageManager.NameNotFoundException ex) {
			return "";
		}
	}

	/**
	 * Frees what a removed ad view holds: web views stop and are destroyed, images are dropped,
	 * and groups are released child by child.
	 */
	public static void releaseView(View view) {
		if (view instanceof WebView) {
			WebView webView = (WebView) view;
			webView.stopLoading();
			webView.destroy();
		} else if (view instanceof ImageView) {
			clearImage((ImageView) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int index = 0; index < group.getChildCount(); index++) {
				releaseView(group.getChildAt(index));
			}
		}
	}

	/**
	 * Stops a running animation and drops the image.
	 */
	public static void clearImage(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).stop();
		}
		imageView.setImageDrawable(null);
	}

	public static void setImage(ImageView imageView, AnimationDrawable animation) {
		clearImage(imageView);
		imageView.setImageDrawable(animation);
	}

	public static void setImage(ImageView imageView, Bitmap bitmap) {
		clearImage(imageView);
		imageView.setImageBitmap(bitmap);
	}
}
