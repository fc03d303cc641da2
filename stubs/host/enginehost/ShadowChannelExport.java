/*
 * The game engine's stand-in for ChannelExport's native entry point: it records and prints the
 * asynchronous results that the game receives.
 */
package enginehost;

import koomarket.export.ChannelExport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ChannelExport.class)
public class ShadowChannelExport {
	@Implementation
	protected static void executeAyncMethod(String callback, String result) {
		ShadowKooUiActivity.receive("executeAyncMethod(" + callback + ", " + result + ")");
	}
}
