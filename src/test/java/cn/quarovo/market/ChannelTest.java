/*
 * Checks MarketLogic.Operator, which routes a module name and a function name to a channel
 * service. The service answers the game either during the call or later through executeAyncMethod.
 * KooOC fetches the switch config from the stub config server, QualaRel reads Umeng online params
 * and sessions, and KooTGA queues an analytics event. Operator returns "" for a call it routes and
 * null for an unknown module or function.
 */
package cn.quarovo.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import cn.quarovo.GameTestBase;

import enginehost.StubServers;

import org.json.JSONObject;
import org.junit.Test;

public class ChannelTest extends GameTestBase {
	private final MarketLogic market = MarketLogic.getInstance();

	@Test
	public void switchConfigReachesTheGame() throws Exception {
		// The config server looks configs up by gameId/channelId, and 1001/5 are the ids this game
		// reports to Koodata.
		StubServers.configs.put("1001/5", "{\"lottery\":\"on\"}");
		assertEquals("", market.Operator("KooOC", "UpdateConfigParams", "", "onConfig"));
		assertTrue(waitFor(() -> received.contains("executeAyncMethod(onConfig, {\"lottery\":\"on\"})")));
	}

	@Test
	public void unknownGameGetsNoConfig() throws Exception {
		StubServers.configs.clear();
		int answered = StubServers.answered;
		market.Operator("KooOC", "UpdateConfigParams", "", "onConfig");
		// A rise in the answered counter shows that the 404 has been served. The sleep then gives
		// any stray callback time to appear before the empty check.
		assertTrue(waitFor(() -> StubServers.answered > answered));
		Thread.sleep(300);
		assertTrue(received.isEmpty());
	}

	@Test
	public void onlineParamsAndSessions() throws Exception {
		activity.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE).edit()
				.putString("iap_switch", "1").commit();
		market.Operator("QualaRel", "RequestConfigParams", "", "onParams");
		// Read without waiting, because the online params reach the callback during the Operator
		// call itself.
		String call = received.get(0);
		assertTrue(call, call.startsWith("executeAyncMethod(onParams, "));
		// 28 is the length of "executeAyncMethod(onParams, ", and the final ")" is dropped as
		// well.
		JSONObject params = new JSONObject(call.substring(28, call.length() - 1));
		assertEquals(10, params.length());
		assertEquals("1", params.get("iap_switch"));
		// A key with no stored param comes back as an empty string, so all ten keys are present
		// even though only iap_switch was stored.
		assertEquals("", params.get("lottery_switch"));
		SharedPreferences sessions = activity.getSharedPreferences("umeng_sessions", Context.MODE_PRIVATE);
		// The activity's resume has already begun one session; pause ends it without adding to the
		// count.
		assertTrue(sessions.getBoolean("active", false));
		game.pause();
		assertFalse(sessions.getBoolean("active", true));
		assertEquals(1, sessions.getInt("count", 0));
	}

	@Test
	public void analyticsEventReachesTheSdk() {
		assertEquals("", market.Operator("KooTGA", "levelUp", "5", ""));
		SharedPreferences events = activity.getSharedPreferences("tga_events", Context.MODE_PRIVATE);
		// The latest queued event sits at index count-1, and its fields are app id, channel id,
		// event name and label.
		assertEquals("TDAPP0001,5,levelUp,5", events.getString("event" + (events.getInt("count", 0) - 1), null));
	}

	@Test
	public void unknownModuleOrFunctionGivesNull() {
		assertNull(market.Operator("NoSuchModule", "UpdateConfigParams", "", "onConfig"));
		assertNull(market.Operator("KooOC", "NoSuchFunction", "", "onConfig"));
		assertNull(market.Operator("QualaRel", "", "", "onParams"));
		assertTrue(received.isEmpty());
	}
}
