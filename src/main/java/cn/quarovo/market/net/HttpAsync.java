/*
 * Configure with setUrl, setEntity and setHttpCallback, then call post. Each post starts a new
 * thread with its own DefaultHttpClient, so the callback always runs on that background thread.
 * The fields are read when that thread runs, so changing them just after post can change a post
 * that is still in flight.
 */
package cn.quarovo.market.net;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Posts an entity to a URL on its own thread. A 200 answer reaches onSuccess before the connection
 * closes; any other answer, or a failure to connect, reaches onFail.
 */
public class HttpAsync {
	private static final String TAG = HttpAsync.class.getSimpleName();
	/**
	 * Milliseconds, used for both the connect and the read timeout; a stalled server ends in
	 * onFail with -1.
	 */
	private static final int TIMEOUT = 5000;
	private String mUrl;
	private HttpEntity mEntity;
	private HttpCallback mCallback;

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setEntity(HttpEntity entity) {
		mEntity = entity;
	}

	public void setHttpCallback(HttpCallback callback) {
		mCallback = callback;
	}

	public void post() {
		new Thread() {
			@Override
			public void run() {
				BasicHttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
				HttpConnectionParams.setSoTimeout(params, TIMEOUT);
				DefaultHttpClient client = new DefaultHttpClient(params);
				try {
					HttpPost post = new HttpPost(mUrl);
					post.setEntity(mEntity);
					HttpResponse response = client.execute(post);
					int code = response.getStatusLine().getStatusCode();
					// Only exactly 200 counts as success; a 201 or 204, for example, goes to
					// onFail with its code and reason phrase.
					if (code == HttpStatus.SC_OK) {
						mCallback.onSuccess(response);
					} else {
						mCallback.onFail(code, response.getStatusLine().getReasonPhrase());
					}
				} catch (IOException e) {
					Log.e(TAG, "post " + mUrl + ": " + e.getMessage());
					// -1 marks a transport failure, a value no HTTP status can take.
					mCallback.onFail(-1, e.getMessage());
				} finally {
					// Shutting the manager down releases the connection, so onSuccess must read
					// the response body before it returns.
					client.getConnectionManager().shutdown();
				}
			}
		}.start();
	}
}
