/*
 * Start must run before any event, because onEvent passes the activity it stores to TGAgent.
 */
package kootga.export;

import android.app.Activity;
import android.util.Log;

import koomarket.export.ChannelModule;

import tga.sdk.TGAgent;

/**
 * Game analytics as a channel module: Start opens the analytics SDK with the app and channel ids,
 * and each event the game sends to this module goes to the SDK.
 */
public class KooTGAAdapter implements ChannelModule {
	private static final String TAG = KooTGAAdapter.class.getSimpleName();
	private Activity mActivity = null;

	public void Start(Activity activity, String appId, String channelId) {
		mActivity = activity;
		TGAgent.init(activity, appId, channelId);
	}

	public String GetModuleName() {
		return "KooTGA";
	}

	@Override
	public String onEvent(String func, String message, String callback) {
		// A null or empty function name returns null. Otherwise the message goes to TGAgent as the
		// event's data, the callback name is ignored, and the empty string is returned.
		if (func == null || func.equals("")) {
			Log.e(TAG, "Operator function addess is null or value is null");
			return null;
		}
		TGAgent.onEvent(mActivity, func, message);
		return "";
	}
}
