/*
 * Drives MarketLogic's China Mobile payment path under Robolectric and checks what reaches the
 * game and the Koodata stub server. Each test calls the shared MarketLogic instance and then reads
 * three outputs: the calls recorded in received, the latest toast or dialog, and the events
 * StubServers has collected. Answers that may come later are polled with waitFor, while
 * synchronous answers are read from received at once. The @After method resets the billing stub so
 * every test starts unpaid with music on.
 */
package cn.quarovo.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;
import cn.quarovo.GameTestBase;

import com.quarovo.pay.MobilePayAdapter;

import enginehost.StubServers;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends GameTestBase {
	private final MarketLogic market = MarketLogic.getInstance();

	@After
	public void unpaid() {
		// GameInterface keeps its answer in static fields, so without this reset a paid answer or
		// muted setting would carry into the next test.
		GameInterface.setBillingResult(2, "unpaid");
		GameInterface.setMusicEnabled(true);
	}

	/**
	 * Gives the first event whose event field matches, or null while none has arrived yet, which
	 * is the condition the waitFor callers poll on.
	 */
	private Map<String, String> koodataEvent(String name) {
		// A synchronized list must be locked by hand while it is iterated, because the Koodata
		// handler adds events from the server's own thread.
		synchronized (StubServers.events) {
			for (Map<String, String> event : StubServers.events) {
				if (name.equals(event.get("event"))) {
					return event;
				}
			}
		}
		return null;
	}

	@Test
	public void startChoosesMobileAdapterOnUnknownOperator() {
		assertTrue(market.payBase instanceof MobilePayAdapter);
	}

	@Test
	public void buyGivesGameResultAndReportsPayToKoodata() throws Exception {
		// Result code 1 with object "0" is the only row of mobileResultCodes that the mobile
		// adapter counts as paid.
		GameInterface.setBillingResult(1, "0");
		// The text after # reaches neither the game's callback nor the report; both carry plain
		// 4001.
		market.marketLogic("4001#x");
		assertTrue(waitFor(() -> received.contains("NativeBillingPointCB(4001, 1)")));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(waitFor(() -> koodataEvent("pay") != null));
		JSONObject pay = new JSONObject(koodataEvent("pay").get("data"));
		assertEquals("1", pay.get("payResult"));
		assertEquals("4001", pay.get("pointInfo"));
		assertEquals("2", pay.get("price"));
		assertEquals("ChinaMobile", pay.get("payUse"));
		assertEquals("sms", pay.get("payMethod"));
	}

	@Test
	public void mobileResultCodes() throws Exception {
		// Each row holds the stub result code, the stub object, the result the game should get and
		// the toast it should see. Code 1 pays only with "0"; codes 2 and 3 both give 0 but show
		// different toasts.
		Object[][] answers = { { 1, "0", 1, "支付成功" }, { 1, "10", 0, "支付失败" }, { 2, "x", 0, "支付失败" },
				{ 3, "x", 0, "取消支付" } };
		for (Object[] answer : answers) {
			// Cleared so that the wait matches this row's callback and not one left over from an
			// earlier row for the same point.
			received.clear();
			GameInterface.setBillingResult((Integer) answer[0], answer[1]);
			market.marketLogic("4002");
			assertTrue(waitFor(() -> received.contains("NativeBillingPointCB(4002, " + answer[2] + ")")));
			assertEquals(answer[3], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void orderInfoIsChannelVersionSdkPaddedTo16() throws Exception {
		market.marketLogic("4003");
		assertTrue(waitFor(() -> !received.isEmpty()));
		// For point 4003 the billing index is 003. The cpParam starts with channel 5 and version
		// 1.0, and "5,1.0,130," (10 characters) is filled out with six zeros to reach 16.
		assertEquals("doBilling 003 5,1.0,130,000000", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
	}

	@Test
	public void pointsThatStartNoPayment() throws Exception {
		market.marketLogic("98");
		market.marketLogic("80");
		market.marketLogic("4008");
		// Runs anything the three calls posted to the main thread, so the empty check also covers
		// queued work.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(received.isEmpty());
		market.marketLogic("");
		market.marketLogic(null);
		// There is no waitFor here because empty and null points answer the game at once, with
		// result 0 and one call each.
		assertEquals(2, received.size());
		assertEquals("NativeBillingPointCB(, 0)", received.get(0));
	}

	@Test
	public void backKeyAsksBeforeExit() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Lets work posted by the click run before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGamesAndMusic() {
		((MobilePayAdapter) market.payBase).moreGame();
		assertEquals("More games", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		GameInterface.setMusicEnabled(false);
		// A fresh adapter started while the stub reports music off must mute the music stream
		// during Start.
		new MobilePayAdapter(true).Start(activity, InfoArgs.mobileInfoArgs, market.callback);
		assertTrue(activity.getSystemService(AudioManager.class).isStreamMute(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void koodataEventsCarryTheStartIds() throws Exception {
		// pause().resume() adds the pause and resume events and onDestroy adds destroy; start and
		// login must already have been sent before these calls.
		game.pause().resume();
		market.onDestroy();
		for (String name : new String[] { "start", "login", "resume", "pause", "destroy" }) {
			assertTrue(name, waitFor(() -> koodataEvent(name) != null));
			Map<String, String> event = koodataEvent(name);
			assertEquals("1001", event.get("gameId"));
			assertEquals("1.0", event.get("version"));
			assertEquals("5", event.get("channelId"));
			assertEquals("860000000000001", event.get("imei"));
			assertEquals("460001234567890", event.get("imsi"));
		}
		assertEquals("-1,other,sp", koodataEvent("login").get("data"));
	}
}
