/*
 * A process-wide singleton. Start stores the game, version, channel, IMEI and IMSI ids and sends a
 * start event carrying the package name; each later lifecycle, login or pay call sends one more
 * event. send builds a UTF-8 form of seven fields (the event, the five ids and the data) and posts
 * it through KooHttpAsyn, only logging the result. Nothing is retried or queued, and events sent
 * before Start go out with the ids unset.
 */
package koomarket.core;

import android.app.Activity;
import android.util.Log;

import garsatia.core.KooHttpAsyn;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Koodata: sends each game event, with the ids given to Start, to the Koodata server.
 */
public class KooDataAdapter {
	private static final String TAG = KooDataAdapter.class.getSimpleName();
	private static KooDataAdapter sKooDataAdapter = null;
	/**
	 * Written only by Start and read by every send.
	 */
	private String mGameId, mVersion, mChannelId, mImei, mImsi;

	/**
	 * Lazy and synchronized, so concurrent first calls still share one instance.
	 */
	public static synchronized KooDataAdapter SharedKooDataAdapter() {
		if (sKooDataAdapter == null) {
			sKooDataAdapter = new KooDataAdapter();
		}
		return sKooDataAdapter;
	}

	public void Start(Activity activity, String gameId, String version, String channelId, String imei, String imsi) {
		mGameId = gameId;
		mVersion = version;
		mChannelId = channelId;
		mImei = imei;
		mImsi = imsi;
		send("start", activity.getPackageName());
	}

	public void onLogin(String id, String type, String sp) {
		// The parts are joined with commas: id "u1", type "guest" and sp "x" give the data
		// "u1,guest,x".
		send("login", id + "," + type + "," + sp);
	}

	public void onPay(String payData) {
		send("pay", payData);
	}

	public void onPause(Activity activity) {
		send("pause", activity.getLocalClassName());
	}

	public void onResume(Activity activity) {
		send("resume", activity.getLocalClassName());
	}

	public void onDestroy() {
		// The destroy event carries an empty data field.
		send("destroy", "");
	}

	private void send(final String event, String data) {
		// Every event goes to this one fixed endpoint.
		String strIPAdress = "http://data.example:9005/KooData/EventServlet";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("event", event));
		params.add(new BasicNameValuePair("gameId", mGameId));
		params.add(new BasicNameValuePair("version", mVersion));
		params.add(new BasicNameValuePair("channelId", mChannelId));
		params.add(new BasicNameValuePair("imei", mImei));
		params.add(new BasicNameValuePair("imsi", mImsi));
		params.add(new BasicNameValuePair("data", data));
		KooHttpAsyn http = new KooHttpAsyn(strIPAdress, KooHttpAsyn.METHOD_TYPE_POST, new KooHttpAsyn.HttpListener() {
			@Override
			public void onSucess(String url, String result) {
				Log.i(TAG, event + " sent: " + result);
			}

			@Override
			public void onFailed(String url, int code, String result) {
				Log.e(TAG, event + " not sent: " + code);
			}
		});
		try {
			// UTF-8 is a charset every Java runtime must support, so this catch is not expected to
			// run; if it does, the event is dropped.
			http.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
			return;
		}
		// Uses start here, whereas HttpThread calls run in place.
		http.start();
	}
}
