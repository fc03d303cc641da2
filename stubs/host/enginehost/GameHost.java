/*
 * The start: launches KooUiActivity under Robolectric with the stub servers up, then makes the
 * calls the game makes at its start (switch config, online params, a purchase) and prints what the
 * game receives. Run it as the README says; it is not part of the test suite.
 */
package enginehost;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.quarovo.market.MarketLogic;
import cn.quarovo.ui.KooUiActivity;

import garsatia.core.KooSysInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
	@Test
	public void start() throws Exception {
		StubServers.start();
		ActivityController<KooUiActivity> game = Robolectric.buildActivity(KooUiActivity.class);
		KooUiActivity activity = game.get();
		StubServers.configs.put(KooSysInfo.GetMetaDataString(activity, "GAME_ID") + "/"
				+ KooSysInfo.GetMetaDataString(activity, "TD_CHANNEL_ID"), "{\"lottery\":\"on\",\"pay\":\"on\"}");
		activity.getSharedPreferences("umeng_online_params", 0).edit().putString("iap_switch", "1")
				.putString("lottery_switch", "1").commit();
		game.setup();
		System.out.println("KooUiActivity is up; the game starts its calls");
		MarketLogic.getInstance().Operator("KooOC", "UpdateConfigParams", "", "onConfig");
		MarketLogic.getInstance().Operator("QualaRel", "RequestConfigParams", "", "onParams");
		MarketLogic.getInstance().marketLogic("4001");
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		game.pause().stop().destroy();
		System.out.println("Koodata server received " + StubServers.events.size() + " events");
	}
}
