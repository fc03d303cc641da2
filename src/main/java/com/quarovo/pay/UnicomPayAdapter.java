/*
 * Follows the same flow as TelecomPayAdapter, with only a billing code per point: Pay looks the
 * code up, calls UnicomBilling.pay with the plain context, and maps the single result callback
 * onto HandlePayResult.
 */
package com.quarovo.pay;

import android.util.Log;

import koomarket.core.pay.PayBase;
import koomarket.core.pay.PayInfoArgs;

import unicom.billing.UnicomBilling;

public class UnicomPayAdapter extends PayBase {
	public static class UnicomPayInfoArgs extends PayInfoArgs
	{
		public UnicomPayInfoArgs(String pointid, String money, String code) {
			super(pointid, money);
			this.code = code;
		}
		private String code;// 计费代码
	}

	private static final String TAG = UnicomPayAdapter.class.getSimpleName();
	private String sdkName = "ChinaUnicom";

	@Override
	public Boolean Pay(String pointid)
	{
		// As in TelecomPayAdapter, the table must hold UnicomPayInfoArgs under this id, or the
		// cast throws.
		final UnicomPayInfoArgs infoArgs = (UnicomPayInfoArgs) mPayArgsMap.get(pointid);
		if (infoArgs == null)
		{
			Log.e(TAG, " can't find PayInfoArgs by id :" + pointid);
			return true;
		}
		UnicomBilling.pay(mContext, infoArgs.code, new UnicomBilling.ResultListener() {
			@Override
			public void onResult(String code, int flag, String desc)
			{
				// Only the PAID flag counts as paid. Every other flag reports 0, with the SDK's
				// own description as the message.
				if (flag == UnicomBilling.PAID)
				{
					mPayCallBack.HandlePayResult(sdkName, infoArgs.money, 1, "支付成功");
				} else
				{
					mPayCallBack.HandlePayResult(sdkName, infoArgs.money, 0, desc);
				}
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
