package jp.co.ixvomex.ad.util;

import java.util.HashMap;

/**
 * The settings of one ad network, as strings keyed by name.
 */
public class MyListItem {

	private HashMap values = new HashMap();

	public MyListItem() {
	}

	public void put(String key, String value) {
		values.put(key, value);
	}

	/**
	 * Null when the key was never put.
	 */
	public String get(String key) {
		return (String) values.get(key);
	}

	public int size() {
		return values.size();
	}
}
