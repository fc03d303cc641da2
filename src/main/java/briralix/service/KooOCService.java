/*
 * Fetches a remote switch configuration for this app with one HTTP GET. The query carries the app
 * version name and the GAME_ID and TD_CHANNEL_ID manifest metadata. The request runs on a new
 * thread, so the caller never waits. On status 200 the whole body is passed to the ChannelExport
 * async method named by the callback; for any other status or any exception the callback is never
 * called.
 */
package briralix.service;

import android.content.Context;
import android.util.Log;

import cn.quarovo.android.NativeUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import garsatia.core.KooSysInfo;

import koomarket.export.ChannelExport;

public class KooOCService {
	public static void getBriraLix(Context context , final String callback) {
		String strIPAdress = "http://config.example:9003/KooSwitchConfigCheck/SwitchConfig";
		String path = strIPAdress + "?version=" + NativeUtil.getVersionName(context) + "&gameId=" + KooSysInfo.GetMetaDataString(context, "GAME_ID") + "&channelId=" + KooSysInfo.GetMetaDataString(context, "TD_CHANNEL_ID");
		Log.i("KooOCService1", path);
		new Thread() {
			public void run() {
				try {
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Only a 6000 ms read timeout is set, so connecting waits for the platform's
					// default connect timeout.
					conn.setReadTimeout(6000);
					conn.setRequestMethod("GET");
					
					if (conn.getResponseCode() == 200) {
						InputStream input = conn.getInputStream();
						byte[] buffer = new byte[1024];
						// each request collects its own bytes and decodes them once, at the end
						ByteArrayOutputStream msg = new ByteArrayOutputStream();
						// Each pass reads up to 1024 bytes; read returns -1 at end of stream,
						// which fires the callback once with the complete body and then ends the
						// thread.
						while (true) {
							int len = input.read(buffer);
							if (len <= 0) {
							      // msg.toString() decodes the bytes with the platform default
							      // charset.
							      ChannelExport.SharedChannelExport().executeAyncMethod(callback, msg.toString());
								Log.i("KooOCService2", msg.toString());
								return;
							}
							msg.write(buffer, 0, len);
						}
					}
				} catch (Exception e) {
					// Failures are only printed, so the caller gets no reply at all.
					e.printStackTrace();
				}
			}
		}.start();
	}
}
