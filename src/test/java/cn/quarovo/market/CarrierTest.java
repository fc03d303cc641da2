/*
 * Checks how MarketLogic picks a payment adapter from the SIM operator, and that each carrier's
 * adapter turns its stub SDK's answer into the game's callback. simOperator sets the operator on
 * Robolectric's TelephonyManager shadow, and init must run again afterwards because the adapter is
 * chosen there. paysThrough buys one point twice: first while the stub answers unpaid (result 0),
 * then after its Runnable switches the stub to paid (result 1). The @After method resets both
 * carrier stubs' static answers.
 */
package cn.quarovo.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import cn.quarovo.GameTestBase;

import com.quarovo.pay.MobilePayAdapter;
import com.quarovo.pay.TelecomPayAdapter;
import com.quarovo.pay.UnicomPayAdapter;

import garsatia.core.KooSysInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import telecom.billing.TelecomBilling;
import unicom.billing.UnicomBilling;

public class CarrierTest extends GameTestBase {
	private final MarketLogic market = MarketLogic.getInstance();

	@After
	public void unpaid() {
		TelecomBilling.setPaid(false);
		UnicomBilling.setAnswer(UnicomBilling.FAILED);
	}

	private void simOperator(String operator) {
		TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(telephony).setSimOperator(operator);
	}

	private void buy(String point, String expected) throws Exception {
		// Clearing first keeps an answer from an earlier buy of the same point from satisfying the
		// wait.
		received.clear();
		market.marketLogic(point);
		assertTrue(expected, waitFor(() -> received.contains(expected)));
	}

	@Test
	public void ispPerOperator() {
		// Several codes map to each carrier: three to ChinaMobile, two to ChinaUnicom and three to
		// ChinaTelecom.
		String[][] operators = { { "46000", "ChinaMobile" }, { "46002", "ChinaMobile" }, { "46007", "ChinaMobile" },
				{ "46001", "ChinaUnicom" }, { "46006", "ChinaUnicom" }, { "46003", "ChinaTelecom" },
				{ "46005", "ChinaTelecom" }, { "46011", "ChinaTelecom" } };
		for (String[] operator : operators) {
			simOperator(operator[0]);
			assertEquals(operator[1], KooSysInfo.getISP(activity));
		}
		simOperator("31026");
		// An operator code outside the table gives no ISP at all.
		assertNull(KooSysInfo.getISP(activity));
	}

	private void paysThrough(String operator, Class<?> adapter, String point, Runnable paid) throws Exception {
		simOperator(operator);
		market.init(activity);
		assertTrue(adapter.isInstance(market.payBase));
		buy(point, "NativeBillingPointCB(" + point + ", 0)");
		paid.run();
		buy(point, "NativeBillingPointCB(" + point + ", 1)");
	}

	@Test
	public void eachCarrierSimPaysThroughItsSdk() throws Exception {
		paysThrough("46003", TelecomPayAdapter.class, "4009", () -> TelecomBilling.setPaid(true));
		paysThrough("46001", UnicomPayAdapter.class, "4016", () -> UnicomBilling.setAnswer(UnicomBilling.PAID));
		// Switching back to 46000 and running init again puts a MobilePayAdapter back in payBase.
		simOperator("46000");
		market.init(activity);
		assertTrue(market.payBase instanceof MobilePayAdapter);
	}
}
