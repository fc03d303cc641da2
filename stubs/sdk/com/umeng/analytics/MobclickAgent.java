/*
 * Stand-in for Umeng's analytics SDK, written from QualaRel's calls. The online params are the ones
 * a run has put in the app's "umeng_online_params" preferences; sessions are kept in its
 * "umeng_sessions" preferences ("count" of sessions begun, "active" while one runs).
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public class MobclickAgent {
	private static UmengOnlineConfigureListener sListener = null;

	private static SharedPreferences params(Context context) {
		return context.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE);
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		sListener = listener;
	}

	/**
	 * This stub calls the listener synchronously with the locally stored params, whereas Umeng's
	 * SDK fetches online params from its servers and calls the listener later.
	 */
	public static void updateOnlineConfig(Context context) {
		JSONObject data = new JSONObject(params(context).getAll());
		if (sListener != null) {
			sListener.onDataReceived(data);
		}
	}

	public static String getConfigParams(Context context, String key) {
		return params(context).getString(key, "");
	}

	public static void onResume(Context context) {
		SharedPreferences sessions = context.getSharedPreferences("umeng_sessions", Context.MODE_PRIVATE);
		sessions.edit().putInt("count", sessions.getInt("count", 0) + 1).putBoolean("active", true).apply();
	}

	public static void onPause(Context context) {
		context.getSharedPreferences("umeng_sessions", Context.MODE_PRIVATE).edit().putBoolean("active", false).apply();
	}
}
