/*
 * Connects the game's payment layer to the GameInterface billing SDK. Init optionally copies the
 * SDK's music setting into KooSysAdapter, then initializes the SDK with the context cast to an
 * Activity. Pay looks up the registered arguments for a point id, keeps them in infoArgs and
 * starts billing. payCallback then turns the SDK result code into a HandlePayResult call using
 * that infoArgs.
 */
package com.quarovo.pay;

import android.app.Activity;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.quarovo.android.NativeUtil;

import garsatia.core.KooSysInfo;

import koomarket.core.KooSysAdapter;
import koomarket.core.pay.PayBase;
import koomarket.core.pay.PayInfoArgs;

public class MobilePayAdapter extends PayBase{
	public static class MobilePayInfoArgs extends PayInfoArgs
	{
		public MobilePayInfoArgs(String pointid, String money, String payId, boolean isRepeated) {
			super(pointid, money);
			this.payId = payId;
			this.isRepeated = isRepeated;
		}
		private String payId;// 计费点
		private boolean isRepeated;// 是否重复购买
	}
	
	private static final String TAG = MobilePayAdapter.class.getSimpleName();
	private String sdkName = "ChinaMobile";
	private MobilePayInfoArgs infoArgs;
	private boolean usemusic = false;
	public MobilePayAdapter(boolean _usemusic)
	{
		usemusic = _usemusic;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Boolean Pay(String pointid) 
	{
		// Entries in mPayArgsMap must be MobilePayInfoArgs, or the cast below throws
		// ClassCastException. The method returns true whether or not the id was found.
		PayInfoArgs ti = mPayArgsMap.get(pointid);
		if(ti != null)
		{
			infoArgs = (MobilePayInfoArgs)ti;
			Log.v(TAG, "pointid:" + pointid +"\\formatOrderInfo4():" + formatOrderInfo4());
			GameInterface.doBilling(mContext, true, infoArgs.isRepeated, infoArgs.payId, 
					formatOrderInfo4(),
					payCallback);
		}
		else
		{
			Log.e(TAG, " can't find PayInfoArgs by id :" + pointid);
		}
		return true;
	}
	/**
	 * 通道ID,游戏版本,SDK版本, 末尾补0至至少16位
	 * @return String
	 */
	private String formatOrderInfo4()
	{
		String sdkVersion = "130";
		StringBuilder sb = new StringBuilder();
		sb.append(KooSysInfo.GetMetaDataString(mContext, "TD_CHANNEL_ID") + ",");
		sb.append(NativeUtil.getVersionName(mContext) + ",");
		sb.append(sdkVersion+",");
		
		//补0至至少16位
		String ss = sb.toString();
		// Example: channel "A" and version "1.0" give "A,1.0,130," (10 chars), which is padded
		// with six zeros to "A,1.0,130,000000". A string already 16 or more chars long is returned
		// unchanged.
		for(;ss!=null&&ss.length()<16;)
		{
			ss += "0";
		}
		return ss;
	}
	@Override
	public Boolean Init() 
	{
		if(usemusic)
		{
			KooSysAdapter.SharedKooSysAdapter(mContext).SetMusicControl(GameInterface.isMusicEnabled());
		}
		// mContext must be an Activity here, or the cast throws.
		GameInterface.initializeApp((Activity) mContext);
		
		return true;
	}
	
	public void moreGame()
	{
		GameInterface.viewMoreGames(mContext);
	}
	
	/**
	* @Fields payCallback : 实现支付接口的回调 
	*/
	GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() 
	{
		
		// Reports against infoArgs from the most recent Pay call with a known point id, so
		// overlapping purchases share one amount.
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) 
		{
			switch (resultCode) 
			{
			case 1:
				// Code 1 counts as success unless obj's text is "10", which is reported as a
				// failure. obj must be non-null here.
				if("10".equals(obj.toString()))
				{
					mPayCallBack.HandlePayResult(sdkName, infoArgs.money, 0, "支付失败");
				}else
				{
					mPayCallBack.HandlePayResult(sdkName, infoArgs.money, 1, "支付成功");
				}
				break;
			case 2:
				mPayCallBack.HandlePayResult(sdkName, infoArgs.money, 0, "支付失败");
				Log.e(TAG, "支付失败"+" :resultCode="+resultCode + "/billingIndex="+ billingIndex+ "/obj="+ obj);
				break;
			// Any code other than 1 or 2 is reported as a cancelled payment.
			default:
				mPayCallBack.HandlePayResult(sdkName, infoArgs.money, 0, "取消支付");
				break;
			}
			
		}
	}; 
	@Override
	public void onKeyDown()
	{
		GameInterface.exit(mContext, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() 
			{
				((Activity) mContext).finish();
				// Ends the whole process right after finishing the activity. Cancelling the exit
				// dialog does nothing.
				android.os.Process.killProcess(android.os.Process.myPid());
				
			}
			@Override
			public void onCancelExit() {}
			});
	}

}
