/*
 * Drives NumberDialog through Robolectric's dialog shadow. enter types into the latest AlertDialog
 * and clicks a button, and a result reaches the game only when onDrawFrame runs, as received
 * records. The tests cover the phone number prompt, award codes checked against StubServers, a
 * server that cannot be reached, and the failure toast.
 */
package cn.quarovo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import cn.quarovo.GameTestBase;

import enginehost.StubServers;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NumberDialogTest extends GameTestBase {

	private static AlertDialog enter(String text, int button) {
		// Idling first makes the dialog, which is shown through the main looper, exist before it
		// is fetched; idling afterwards lets the work the click posted run.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void phoneNumberReachesTheGameOnce() {
		NumberDialog.getNumber();
		AlertDialog dialog = enter("13800138000", AlertDialog.BUTTON_POSITIVE);
		assertEquals("请输入支付成功的手机号码", shadowOf(dialog).getTitle());
		// Two frames but one callback: the number is delivered once and then cleared.
		NumberDialog.onDrawFrame();
		NumberDialog.onDrawFrame();
		assertEquals("[NativeGetNumberCallBack(13800138000)]", received.toString());
	}

	@Test
	public void wrongNumberOrCancelGivesNothing() {
		NumberDialog.getNumber();
		// "12345" is rejected as a phone number with a toast, and cancelling a valid number also
		// delivers nothing.
		enter("12345", AlertDialog.BUTTON_POSITIVE);
		assertEquals("输入的手机号码不正确，请重新获取", ShadowToast.getTextOfLatestToast());
		NumberDialog.getNumber();
		enter("13800138000", AlertDialog.BUTTON_NEGATIVE);
		NumberDialog.onDrawFrame();
		assertTrue(received.isEmpty());
	}

	@Test
	public void goodAwardCodeGivesPointTenThousandOnce() throws Exception {
		// The stub accepts only codes listed in awardCodes and removes a code once it is used, as
		// the last assertion checks.
		StubServers.awardCodes.add("GIFT2024");
		NumberDialog.showEditAwardDialog();
		enter("GIFT2024", AlertDialog.BUTTON_POSITIVE);
		// The reply arrives on a background thread, so frames are drawn again and again until the
		// result shows up.
		assertTrue(waitFor(() -> {
			NumberDialog.onDrawFrame();
			return !received.isEmpty();
		}));
		assertTrue(waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())));
		NumberDialog.onDrawFrame();
		// A redeemed code reports billing point 10000 with result 4, exactly once even after a
		// further frame.
		assertEquals("[NativeBillingPointCB(10000, 4)]", received.toString());
		assertFalse(StubServers.awardCodes.contains("GIFT2024"));
	}

	@Test
	public void refusedCodeShowsReasonOnly() throws Exception {
		NumberDialog.showEditAwardDialog();
		enter("USED", AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> "兑换码无效或已使用".equals(ShadowToast.getTextOfLatestToast())));
		NumberDialog.onDrawFrame();
		assertTrue(received.isEmpty());
	}

	@Test
	public void unreachableServerGivesNothing() throws Exception {
		String url = System.getProperty("lottery.url");
		// An address the tests expect no server to answer on. The property is restored in finally,
		// so later tests reach the stub again.
		System.setProperty("lottery.url", "http://127.0.0.1:9/KooSanguo/LotteryServlet");
		try {
			NumberDialog.showEditAwardDialog();
			enter("GIFT2024", AlertDialog.BUTTON_POSITIVE);
			// Half a second lets the failed post finish before checking that neither a toast nor a
			// result appeared.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			NumberDialog.onDrawFrame();
			assertTrue(received.isEmpty());
			assertEquals(0, ShadowToast.shownToastCount());
		} finally {
			System.setProperty("lottery.url", url);
		}
	}

	@Test
	public void propFailureShowsToast() {
		NumberDialog.doGetPropFail();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("获取道具失败", ShadowToast.getTextOfLatestToast());
	}
}
