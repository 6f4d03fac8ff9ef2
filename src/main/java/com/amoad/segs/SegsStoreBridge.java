/*
 * Wraps com.amoad.SegsStoreReader through reflection, so it runs whether or not that class is
 * present. The constructor loads the class and builds an instance through its no-argument
 * constructor. If any step fails, reader stays null, setContext and load do nothing and readSegs
 * returns null. Reflection failures in the later calls are caught and ignored as well.
 */
package com.amoad.segs;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SegsStoreBridge {

	private Object reader = null;
	private Class readerClass = null;

	public SegsStoreBridge() {
		try {
			readerClass = Class.forName("com.amoad.SegsStoreReader");
			Constructor constructor = readerClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			reader = constructor.newInstance();
		} catch (ClassNotFoundException e) {
		} catch (IllegalAccessException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		} catch (InstantiationException e) {
		}
	}

	public final void setContext(Context context) {
		// Both are checked because the class can load while its constructor fails, leaving
		// readerClass set and reader null.
		if ((reader != null) && (readerClass != null)) {
			try {
				Method method = readerClass.getMethod("setContext", new Class[] { Context.class });
				method.invoke(reader, new Object[] { context });
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	public final void load() {
		if ((reader != null) && (readerClass != null)) {
			try {
				// Unlike getMethod in the other calls, getDeclaredMethod with setAccessible also
				// reaches a non-public load declared on the reader class itself.
				Method method = readerClass.getDeclaredMethod("load", new Class[0]);
				method.setAccessible(true);
				method.invoke(reader, new Object[0]);
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	public final String readSegs() {
		String segs = null;
		if ((reader != null) && (readerClass != null)) {
			try {
				Method method = readerClass.getMethod("getSegs", new Class[0]);
				segs = (String) method.invoke(reader, new Object[0]);
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return segs;
	}
}
