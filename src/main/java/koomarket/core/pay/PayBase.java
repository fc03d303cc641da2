/*
 * Subclasses implement Pay and Init. Start must run before Pay, because Pay reads mContext,
 * mPayArgsMap and mPayCallBack. The lifecycle hooks do nothing unless a subclass overrides them.
 */
package koomarket.core.pay;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A carrier's pay adapter. Start keeps the context, the billing table keyed by point id and the
 * listener, then lets the adapter initialise its billing SDK.
 */
public abstract class PayBase {
	protected Context mContext;
	protected Map<String, PayInfoArgs> mPayArgsMap = new HashMap<String, PayInfoArgs>();
	protected PayCallBackListener mPayCallBack;

	public Boolean Start(Context context, PayInfoArgs[] payArgs, PayCallBackListener payCallBack) {
		mContext = context;
		// Clearing first makes a repeated Start replace the table rather than add to it. For
		// duplicate point ids the later entry wins. A null array throws here, before the listener
		// is stored.
		mPayArgsMap.clear();
		for (PayInfoArgs args : payArgs) {
			mPayArgsMap.put(args.pointid, args);
		}
		mPayCallBack = payCallBack;
		return Init();
	}

	public abstract Boolean Pay(String pointid);

	public abstract Boolean Init();

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public void onKeyDown() {
	}
}
