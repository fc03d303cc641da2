/*
 * Carrier billing through TelecomBilling. Pay looks up the point's billing code and item label in
 * the table that PayBase.Start filled, launches the SDK with the context cast to Activity, and
 * reports the SDK's outcome to the PayCallBackListener with the point's price. Init has nothing to
 * prepare.
 */
package com.quarovo.pay;

import android.app.Activity;
import android.util.Log;

import koomarket.core.pay.PayBase;
import koomarket.core.pay.PayInfoArgs;

import telecom.billing.TelecomBilling;

public class TelecomPayAdapter extends PayBase {
	public static class TelecomPayInfoArgs extends PayInfoArgs
	{
		public TelecomPayInfoArgs(String pointid, String money, String code, String label) {
			super(pointid, money);
			this.code = code;
			this.label = label;
		}
		private String code;// 计费代码
		private String label;// 道具名称
	}

	private static final String TAG = TelecomPayAdapter.class.getSimpleName();
	private String sdkName = "ChinaTelecom";

	@Override
	public Boolean Pay(String pointid)
	{
		// The cast requires Start to have been given TelecomPayInfoArgs; any other PayInfoArgs
		// stored under this id throws ClassCastException.
		final TelecomPayInfoArgs infoArgs = (TelecomPayInfoArgs) mPayArgsMap.get(pointid);
		if (infoArgs == null)
		{
			Log.e(TAG, " can't find PayInfoArgs by id :" + pointid);
			// An unknown id returns true as well, and no result is ever reported for it.
			return true;
		}
		TelecomBilling.pay((Activity) mContext, infoArgs.code, infoArgs.label, new TelecomBilling.PayListener() {
			@Override
			public void paySuccess(String code)
			{
				// Result 1 means paid; the code passed by the SDK is not forwarded.
				mPayCallBack.HandlePayResult(sdkName, infoArgs.money, 1, "支付成功");
			}

			@Override
			public void payFailed(String code, int errorCode)
			{
				Log.e(TAG, "支付失败 :code=" + code + "/errorCode=" + errorCode);
				mPayCallBack.HandlePayResult(sdkName, infoArgs.money, 0, "支付失败");
			}
		});
		return true;
	}

	@Override
	public Boolean Init()
	{
		return true;
	}
}
