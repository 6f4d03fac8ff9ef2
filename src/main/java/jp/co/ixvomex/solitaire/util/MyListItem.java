/*
 * A string-to-string map that can be copied and sent through an Android Parcel. writeToParcel
 * writes the entry count, then each key and value in turn; the private constructor reads them back
 * in the same order.
 */
package jp.co.ixvomex.solitaire.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MyListItem implements Parcelable, Cloneable {

	private HashMap values = new HashMap();

	public MyListItem() {
	}

	@Override
	public Object clone() {
		Object object = null;

		try {
			// Object.clone copies field references, so the copy shares this item's values map, and
			// a putValue on either is seen by both.
			object = super.clone();
		} catch (CloneNotSupportedException exception) {
		}
		
		return object;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Set set = values.entrySet();
		dest.writeInt(set.size());
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();

			dest.writeString((String) entry.getKey());
			// The cast holds because putValue only ever stores Strings.
			dest.writeString((String) entry.getValue());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up a static field named CREATOR to rebuild items from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Creator() {
		public MyListItem createFromParcel(Parcel source) {
			return new MyListItem(source);
		}

		public MyListItem[] newArray(int size) {
			return new MyListItem[size];
		}
	};

	private MyListItem(Parcel source) {
		int itemCount = source.readInt();
		for (int i = 0; i < itemCount; i++) {
			// Java evaluates arguments left to right, so the first readString is the key and the
			// second the value, matching the write order.
			values.put(source.readString(), source.readString());
		}
	}

	public final String putValue(String key, String aValue) {
		// Returns the key's previous value, or null if there was none.
		return (String) values.put(key, aValue);
	}

	public final String getValue(Object key) {
		return (String) values.get(key);
	}

	@Override
	public String toString() {
		return values.toString();
	}	
}
