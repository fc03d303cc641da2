/*
 * Both methods are called on HttpAsync's worker thread, so any UI work has to be handed to the
 * main thread.
 */
package cn.quarovo.market.net;

import org.apache.http.HttpResponse;

/** The outcome of an HttpAsync post: the response while its body can be read, or a failure. */
public interface HttpCallback {
	void onSuccess(HttpResponse response);

	void onFail(int errorCode, String errorMessage);
}
