/*
 * Stand-in for China Unicom's billing SDK, written from UnicomPayAdapter's calls. It answers
 * FAILED unless a test's own call to setAnswer says otherwise.
 */
package unicom.billing;

import android.content.Context;
import android.util.Log;

public class UnicomBilling {
	public static final int PAID = 1;
	public static final int FAILED = 2;
	private static int sAnswer = FAILED;

	public interface ResultListener {
		void onResult(String code, int flag, String desc);
	}

	/** Only a test's own call sets this. */
	public static void setAnswer(int flag) {
		sAnswer = flag;
	}

	public static void pay(Context context, String code, ResultListener listener) {
		Log.i("UnicomBilling", "pay " + code);
		listener.onResult(code, sAnswer, sAnswer == PAID ? "支付成功" : "支付失败");
	}
}
