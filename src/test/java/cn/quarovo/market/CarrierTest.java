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
		received.clear();
		market.marketLogic(point);
		assertTrue(expected, waitFor(() -> received.contains(expected)));
	}

	@Test
	public void ispPerOperator() {
		String[][] operators = { { "46000", "ChinaMobile" }, { "46002", "ChinaMobile" }, { "46007", "ChinaMobile" },
				{ "46001", "ChinaUnicom" }, { "46006", "ChinaUnicom" }, { "46003", "ChinaTelecom" },
				{ "46005", "ChinaTelecom" }, { "46011", "ChinaTelecom" } };
		for (String[] operator : operators) {
			simOperator(operator[0]);
			assertEquals(operator[1], KooSysInfo.getISP(activity));
		}
		simOperator("31026");
		assertNull(KooSysInfo.getISP(activity));
	}

	@Test
	public void telecomSimPaysThroughTelecom() throws Exception {
		simOperator("46003");
		market.init(activity);
		assertTrue(market.payBase instanceof TelecomPayAdapter);
		buy("4009", "NativeBillingPointCB(4009, 0)");
		TelecomBilling.setPaid(true);
		buy("4009", "NativeBillingPointCB(4009, 1)");
	}

	@Test
	public void unicomSimPaysThroughUnicom() throws Exception {
		simOperator("46001");
		market.init(activity);
		assertTrue(market.payBase instanceof UnicomPayAdapter);
		buy("4016", "NativeBillingPointCB(4016, 0)");
		UnicomBilling.setAnswer(UnicomBilling.PAID);
		buy("4016", "NativeBillingPointCB(4016, 1)");
		simOperator("46000");
		market.init(activity);
		assertTrue(market.payBase instanceof MobilePayAdapter);
	}
}
