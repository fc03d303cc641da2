/*
 * Opens NotificationActivity with a crash log and a game name in its intent, and checks that the
 * log is shown. The send button must show a toast, finish the screen and post the log in the
 * background to the report stub, while the close button sends nothing. Each test clears
 * StubServers.reports after starting the stub servers.
 */
package cn.quarovo.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import cn.quarovo.ui.R;

import enginehost.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
	private static final String LOG = "崩溃日志: NullPointerException at Game.onFrame";
	private NotificationActivity screen;

	@Before
	public void open() throws Exception {
		StubServers.start();
		StubServers.reports.clear();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
				.putExtra("mailbody", LOG).putExtra("gamename", "sanguo");
		screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
		assertEquals(LOG, ((TextView) screen.findViewById(R.id.LogText)).getText().toString());
	}

	@Test
	public void sendPostsTheLogInTheBackgroundAndCloses() throws Exception {
		// Holding the reports list's lock keeps the report servlet from answering until the click
		// has returned; a post made on the UI thread would time out meanwhile.
		synchronized (StubServers.reports) {
			screen.findViewById(R.id.SendLog).performClick();
			assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
			assertTrue(screen.isFinishing());
		}
		// Waits up to five seconds for HttpThread's success log, which is written only after the
		// post has completed, before checking what the stub received.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("HttpThread").isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals("[" + LOG + "]", StubServers.reports.toString());
		assertEquals("posted to http://reports.example:8888/collapse/servlet/DataServlet",
				ShadowLog.getLogsForTag("HttpThread").get(0).msg);
	}

	@Test
	public void closeSendsNothing() {
		screen.findViewById(R.id.NoSendingLog).performClick();
		// Checked straight after the click, since no background post is expected.
		assertTrue(StubServers.reports.isEmpty());
		assertTrue(screen.isFinishing());
	}
}
