/*
 * Connects senders and receivers by string key through one shared instance. addObserver stores a
 * target object and a Method under a key; post calls every method stored under that key
 * reflectively with the given value; removeObserver drops all of a target's registrations under
 * every key. Registering the same pair twice makes post call it twice.
 */
package jp.co.ixvomex.solitaire.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class MyNotificationCenter {
	
	static MyNotificationCenter instance = new MyNotificationCenter();
	
	public static MyNotificationCenter getInstance() {
		return instance;
	}
	
	HashMap observers = new HashMap<String, ArrayList<MyNotificationCenter.Receiver>>();

	private static class Receiver {
		public Object target;
		public Method method;
	}
	
	public final void post(String key, Object value) {
		ArrayList<Receiver> list = (ArrayList<Receiver>)observers.get(key);
		// A key with no observers is ignored.
		if (list != null) {
			for (Receiver receiver : list) {
				try {
					// The method must take one parameter that accepts value; if the call fails,
					// the error is printed and the next receiver still runs.
					receiver.method.invoke(receiver.target, value);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					// Wraps any exception thrown by the observer method itself.
					e.printStackTrace();
				}
			}
		}
	}
	
	public final void addObserver(Object target, Method method, String key) {
		Receiver receiver = new Receiver();
		receiver.target = target;
		receiver.method = method;
		
 		ArrayList<Receiver> list = (ArrayList<Receiver>) observers.get(key);
 		if (list == null) {
 			list = new ArrayList<Receiver>();
 			observers.put(key, list);
 		}
 		list.add(receiver);
	}

	public final void removeObserver(Object target) {
		Collection<ArrayList<Receiver>> lists = observers.values();
		ArrayList<Receiver> targets = new ArrayList<Receiver>();
 		for (ArrayList<Receiver> list : lists) {
 			for (Receiver receiver : list) {
 				// Targets are compared by identity (==), not equals.
 				if (receiver.target == target) {
 					targets.add(receiver);
 				}
 			}
 			
 			// Removals happen after the scan because removing from a list while a for-each loop
 			// walks it would throw ConcurrentModificationException.
 			for (Receiver receiver : targets) {
 				list.remove(receiver);
 			}
 			// Cleared so that one list's matches are not removed again from the next list.
 			targets.clear();
 		}
	}
	
}
