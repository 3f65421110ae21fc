/*
 * Reads Robolectric's captured log for tag cocos2dcpp and returns just the messages, in logging
 * order; an empty list means no native call happened.
 */
package com;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The native methods reached so far in a test, as the native game stand-in logs them. */
public class NativeLog {
	public static List<String> calls() {
		List<String> names = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
			names.add(item.msg);
		}
		return names;
	}
}
