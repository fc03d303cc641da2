/*
 * Base for Robolectric tests that need the game running. Before each test it starts the stub
 * servers, clears what earlier tests recorded, gives the shadow telephony manager a fixed device
 * id and subscriber id, lets a subclass change the SIM, and only then builds the activity through
 * setup, so onCreate reads those values. received is the list that ShadowKooUiActivity fills with
 * the native calls made.
 */
package cn.quarovo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.quarovo.ui.KooUiActivity;

import enginehost.ShadowKooUiActivity;
import enginehost.StubServers;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches the game's activity, with the stub servers up, as the game would start it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<KooUiActivity> game;
	protected KooUiActivity activity;
	protected final List<String> received = ShadowKooUiActivity.received;

	@Before
	public void launch() throws Exception {
		StubServers.start();
		// Both lists are static and outlive a test, so they are cleared each time to keep one
		// test's results out of the next.
		received.clear();
		StubServers.events.clear();
		TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setSubscriberId("460001234567890");
		// The hook runs before buildActivity because onCreate reads the IMEI and IMSI only once;
		// changes made after setup never reach mIMEI or mIMSI.
		setUpDevice(telephony);
		game = Robolectric.buildActivity(KooUiActivity.class).setup();
		activity = game.get();
	}

	/** For a test to set the SIM before the activity starts. */
	protected void setUpDevice(TelephonyManager telephony) {
	}

	/** Runs the main looper until the condition holds, for five seconds at most. */
	protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// 100 rounds with a 50 ms sleep make the five seconds. The looper is idled before each
		// check, so posted work such as toasts can run first.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
