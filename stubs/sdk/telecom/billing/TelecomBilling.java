/*
 * Stand-in for China Telecom's billing SDK, written from TelecomPayAdapter's calls. It answers
 * unpaid unless a test's own call to setPaid says otherwise.
 */
package telecom.billing;

import android.app.Activity;
import android.util.Log;

public class TelecomBilling {
	public static final int NOT_PAID = -1;
	private static boolean sPaid = false;

	public interface PayListener {
		void paySuccess(String code);

		void payFailed(String code, int errorCode);
	}

	/** Only a test's own call sets this. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void pay(Activity activity, String code, String label, PayListener listener) {
		Log.i("TelecomBilling", "pay " + code + " " + label);
		if (sPaid) {
			listener.paySuccess(code);
		} else {
			listener.payFailed(code, NOT_PAID);
		}
	}
}
