/*
 * Stand-in for the game-analytics SDK that KooTGAAdapter calls. It keeps the ids given to init and
 * queues each event with them in the app's "tga_events" preferences ("count", then "event0",
 * "event1", ... as "appId,channelId,eventId,label"), where an SDK keeps events until it sends them.
 */
package tga.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class TGAgent {
	private static String sAppId = null;
	private static String sChannelId = null;

	public static void init(Context context, String appId, String channelId) {
		sAppId = appId;
		sChannelId = channelId;
	}

	public static void onEvent(Context context, String eventId, String label) {
		SharedPreferences events = context.getSharedPreferences("tga_events", Context.MODE_PRIVATE);
		int count = events.getInt("count", 0);
		events.edit().putString("event" + count, sAppId + "," + sChannelId + "," + eventId + "," + label)
				.putInt("count", count + 1).apply();
	}
}
