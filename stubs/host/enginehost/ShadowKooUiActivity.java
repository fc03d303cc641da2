/*
 * The game engine's stand-in for KooUiActivity's native entry points: it records and prints what
 * the game receives.
 */
package enginehost;

import cn.quarovo.ui.KooUiActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(KooUiActivity.class)
public class ShadowKooUiActivity extends ShadowActivity {
	/** What the game has received, one line a call, such as "NativeBillingPointCB(4001, 1)". */
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	static void receive(String call) {
		received.add(call);
		System.out.println("[game] " + call);
	}

	@Implementation
	protected static void NativeBillingPointCB(String pointId, int result) {
		receive("NativeBillingPointCB(" + pointId + ", " + result + ")");
	}

	@Implementation
	protected static void NativeGetNumberCallBack(String number) {
		receive("NativeGetNumberCallBack(" + number + ")");
	}
}
