/*
 * Tests KooHttpAsyn, a request thread that reports to an HttpListener, against the StubServers
 * config and Koodata servers. request starts the thread and joins it for up to ten seconds, so
 * outcomes already holds the answer when the next line runs. When a body is given, it is sent
 * form-encoded. The listener writes one line per call, so the list shows both which method fired
 * and how many times.
 */
package garsatia.core;

import static org.junit.Assert.assertEquals;

import enginehost.StubServers;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KooHttpAsynTest {
	private final List<String> outcomes = new ArrayList<String>();

	@Before
	public void servers() throws Exception {
		StubServers.start();
		StubServers.configs.put("7/2", "{\"pay\":\"off\"}");
		// start brings the servers up only once per run. The events list is cleared so that
		// events.get(0) is this test's own post.
		StubServers.events.clear();
	}

	private void request(String url, String method, String body) throws Exception {
		KooHttpAsyn http = new KooHttpAsyn(url, method, new KooHttpAsyn.HttpListener() {
			@Override
			public void onSucess(String url, String result) {
				outcomes.add("ok " + result);
			}

			@Override
			public void onFailed(String url, int code, String result) {
				outcomes.add("failed " + code);
			}
		});
		if (body != null) {
			http.setEntity(new StringEntity(body, "UTF-8"));
			http.getHeaderItems().add(new BasicNameValuePair("Content-Type", "application/x-www-form-urlencoded"));
		}
		http.start();
		http.join(10000);
	}

	@Test
	public void getAndPostReachOnSucess() throws Exception {
		request("http://config.example:9003/KooSwitchConfigCheck/SwitchConfig?gameId=7&channelId=2", KooHttpAsyn.METHOD_TYPE_GET, null);
		request("http://data.example:9005/KooData/EventServlet", KooHttpAsyn.METHOD_TYPE_POST, "event=level&data=3");
		// The POST gets the event servlet's plain "ok", which the listener records as "ok ok".
		assertEquals("[ok {\"pay\":\"off\"}, ok ok]", outcomes.toString());
		assertEquals("3", StubServers.events.get(0).get("data"));
	}

	@Test
	public void non200AndUnreachableReachOnFailedOnce() throws Exception {
		// No config is stored for game 8, so the config server answers 404.
		request("http://config.example:9003/KooSwitchConfigCheck/SwitchConfig?gameId=8&channelId=2", KooHttpAsyn.METHOD_TYPE_GET, null);
		request("http://127.0.0.1:9/none", KooHttpAsyn.METHOD_TYPE_POST, "x");
		// An unreachable address is expected to reach onFailed exactly once, with code 403.
		assertEquals("[failed 404, failed 403]", outcomes.toString());
	}
}
