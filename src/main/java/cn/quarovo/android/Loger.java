/*
 * Forwards info-level messages to android.util.Log under the caller's tag.
 */
package cn.quarovo.android;

import android.util.Log;

/** The game's log, written to Android's log. */
public class Loger {
	public static void i(String tag, String text) {
		Log.i(tag, text);
	}
}
