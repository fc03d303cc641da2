/*
 * Singleton that connects one KooUiActivity to an operator-specific pay adapter and to KooData
 * reporting; init must run first. A purchase enters through marketLogic, is posted to mHandler and
 * reaches pay, which hands the point id to the adapter. The adapter's result returns through
 * callback into payCallback, which notifies the activity and uploads a JSON pay record.
 */
package cn.quarovo.market;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.quarovo.android.NativeUtil;
import cn.quarovo.android.NumberDialog;
import cn.quarovo.ui.KooUiActivity;

import com.quarovo.pay.MobilePayAdapter;
import com.quarovo.pay.TelecomPayAdapter;
import com.quarovo.pay.UnicomPayAdapter;

import garsatia.core.KooSysInfo;

import koomarket.core.KooDataAdapter;
import koomarket.core.pay.PayBase;
import koomarket.core.pay.PayCallBackListener;
import koomarket.export.ChannelExport;

import kootga.export.KooTGAAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketLogic {
	private static MarketLogic marketLogic;
	public static  NumberDialog mNumberDialog = null;
	private KooUiActivity activity;
	String pointid ;
	PayBase payBase = null;
	private String checkSIM ;
	private String mMoney = "0";
	private String sdkName = "-1";
	private String sdkMethod = "sms";
	/**
	 * Lazily creates the single instance; mHandler and payCallback reach state through it, so
	 * whatever init sets is shared by every caller.
	 */
	public static MarketLogic getInstance(){
		if(marketLogic == null){
			marketLogic = new MarketLogic();
		}
		return marketLogic;
	}
	/**
	 * The context must be a KooUiActivity, or the cast throws ClassCastException. Reporting starts
	 * before the adapter does, and any ISP other than the two tested falls back to
	 * MobilePayAdapter.
	 */
	public void init(Context mContext){
		activity = (KooUiActivity) mContext;
		//koodata 上传
		koodataUP();	
		//按运营商选择支付SDK
        checkSIM = KooSysInfo.getISP(activity);
        if("ChinaTelecom".equals(checkSIM)){
        	payBase = new TelecomPayAdapter();
        	payBase.Start(activity, InfoArgs.dxInfoArgs, callback);
        }else if("ChinaUnicom".equals(checkSIM)){
        	payBase = new UnicomPayAdapter();
        	payBase.Start(activity, InfoArgs.ltInfoArgs, callback);
        }else{
        	payBase = new MobilePayAdapter(false);
        	payBase.Start(activity,InfoArgs.mobileInfoArgs, callback);
        }		
    					      
	}
	
	final PayCallBackListener callback=new PayCallBackListener() {		
		@Override
		public Boolean HandlePayResult(String PaySDK, String money, int Result,
				 String Exts) {
			// Money and SDK name are kept in fields so payDataUp can report them; they hold "0"
			// and "-1" until the first result, then keep the last values received.
			mMoney = money;
			sdkName = PaySDK;
			payCallback(pointid, Result, Exts);
			return null;
		}
	};
	
	/**
	 * @Title: koodataUP
	 * @Description: Koodata 上报
	 * @return Void
	 */
	private void koodataUP(){
		ChannelExport.SharedChannelExport().Start(activity, null);
        KooTGAAdapter koo = new KooTGAAdapter();		
		koo.Start(activity, KooSysInfo.GetMetaDataString(activity, "TD_APP_ID"), KooSysInfo.GetMetaDataString(activity, "TD_CHANNEL_ID"));
		ChannelExport.SharedChannelExport().RegisterModule(koo.GetModuleName(), koo);
		KooDataAdapter.SharedKooDataAdapter().Start(activity, KooSysInfo.GetMetaDataString(activity, "GAME_ID"),
				NativeUtil.getVersionName(activity), KooSysInfo.GetMetaDataString(activity, "TD_CHANNEL_ID"),
				KooSysInfo.getIMEI(activity), KooSysInfo.getIMSI(activity));
		KooDataAdapter.SharedKooDataAdapter().onLogin("-1", "other", "sp");
	}
	/**
	 * A null or empty id fails at once with a null message; ids "98" and "80" return with no
	 * payment and no callback; any other id is queued to mHandler, so pay runs later on the
	 * handler's looper thread.
	 */
	public void marketLogic(final String pointid){	
		if(pointid != null && !"".equals(pointid)){
			if (pointid.equals("98") || pointid.equals("80")) {
				// 计费点 98 和 80 不发起支付
			} else {
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_PAYCHID;
				msg.obj = pointid;
				mHandler.sendMessage(msg);
			}
		}else{
			payCallback("", 0, null);
		}
	}
	public void pay(String point){
		// Only the text before a '#' is kept: "1234#abc" gives "1234". With no '#' indexOf returns
		// -1, and with '#' first it returns 0, so both cases keep the whole string.
		int index = point.indexOf("#");
		if(index > 0){
			pointid = point.substring(0, index);
		}else{
			pointid = point;
		}
		if(payBase != null){
			payBase.Pay(pointid);
		}else{
			// Without an adapter, which is the case until init has run, the purchase fails at
			// once.
			payCallback(pointid, 0, "支付失败");
		}
	}
	/**
	 * Results other than 0 and 1 call neither activity method but are still reported. payDataUp
	 * reads the field pointid, not this parameter.
	 */
	public void payCallback(String pointid,int payResult,String msg){
		KooUiActivity.setBpid(pointid);
		switch(payResult){
			case 0://支付失败
				getInstance().activity.onFail(msg);
				break;
			case 1://支付成功
				getInstance().activity.onSuccess(msg);
				break;
		}
		payDataUp(payResult+"");
		
	}
	private static final int MSG_PAYCHID = 100;
	/**
	 * Handler() binds to the looper of the thread that first loads this class.
	 */
	public static final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PAYCHID:
				String point = (String) msg.obj;
					getInstance().pay(point);
				break;
			default:
				break;
			}

		}

	};
	/**
	 * @Title: payDataUp
	 * @Description: Koodata 支付上报
	 * @param payResult
	 * @return void
	 */
	private void payDataUp( String payResult){
		JSONObject PayData = new JSONObject();
		try {
			PayData.put("payResult", payResult);
			PayData.put("pointInfo", pointid);
			PayData.put("price", mMoney);
			PayData.put("payUse", sdkName);
			PayData.put("payMethod", sdkMethod );
			
			KooDataAdapter.SharedKooDataAdapter().onPay(PayData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

	}
	//暂停
	public void onPause() {
		KooDataAdapter.SharedKooDataAdapter().onPause(activity);
		if(payBase != null){
			payBase.onPause();
		}
	}

	//再次打开
	public void onResume() {
		KooDataAdapter.SharedKooDataAdapter().onResume(activity);
		if(payBase != null){
			payBase.onResume();
		}
	}

	//关闭
	public void onDestroy() {
		KooDataAdapter.SharedKooDataAdapter().onDestroy();
		if(payBase != null){
			payBase.onDestroy();
		}
	}

	//返回键
	public void onKeyDown() {
		if(payBase != null){
			payBase.onKeyDown();
		}
	}
	public String Operator(String sMessage, String sSubMessage, String sData, String signPath)
	{
		return ChannelExport.SharedChannelExport().RequestChannel(
				sMessage, sSubMessage,
				sData, 
				signPath);
	}
}
