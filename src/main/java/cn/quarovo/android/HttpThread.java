/*
 * A Thread that posts mContent, which must be set before start, as a UTF-8 string entity to the
 * URL given at construction, and only logs the outcome. run calls KooHttpAsyn's run in place
 * rather than start.
 */
package cn.quarovo.android;

import android.content.Context;
import android.util.Log;

import garsatia.core.KooHttpAsyn;

import org.apache.http.entity.StringEntity;

/** Posts a text, UTF-8, to a URL; run() returns when the post is done. */
public class HttpThread extends Thread {
	private static final String TAG = HttpThread.class.getSimpleName();
	private final String mUrl;
	/**
	 * Starts empty, so a thread started without setPostContent posts an empty body.
	 */
	private String mContent = "";

	/**
	 * The context is accepted but not stored.
	 */
	public HttpThread(Context context, String url) {
		mUrl = url;
	}

	public void setPostContent(String content) {
		mContent = content;
	}

	@Override
	public void run() {
		KooHttpAsyn http = new KooHttpAsyn(mUrl, KooHttpAsyn.METHOD_TYPE_POST, new KooHttpAsyn.HttpListener() {
			@Override
			public void onSucess(String url, String result) {
				Log.i(TAG, "posted to " + url);
			}

			@Override
			public void onFailed(String url, int code, String result) {
				Log.e(TAG, "post to " + url + " failed: " + code);
			}
		});
		http.setEntity(new StringEntity(mContent, "UTF-8"));
		http.run();
	}
}
