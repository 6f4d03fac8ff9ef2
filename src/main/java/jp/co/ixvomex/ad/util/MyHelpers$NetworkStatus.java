package jp.co.ixvomex.ad.util;

/**
 * What MyHelpers.getNetworkStatus finds.
 */
public enum MyHelpers$NetworkStatus {
	NO_CONNECTION, WIFI, MOBILE
}
