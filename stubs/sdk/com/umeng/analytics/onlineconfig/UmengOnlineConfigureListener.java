/*
 * Stand-in for the online-config listener of Umeng's analytics SDK, written from QualaRel's use:
 * it receives the online params that MobclickAgent.updateOnlineConfig has loaded.
 */
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
