/*
 * Connects the channel bridge to MobclickAgent online configuration. Init registers a listener. A
 * "requestconfigparams" event saves the callback name and asks MobclickAgent to refresh. When data
 * arrives, the listener reads ten named parameters and sends them as one JSON string to the
 * ChannelExport async method under the saved callback. Handler and listener share mCallback, so
 * only the most recent requester gets the reply. Activity resume and pause are forwarded to
 * MobclickAgent for session tracking.
 */
package qualarel.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.HashMap;
import java.util.Map;

import koomarket.export.ChannelExport;
import koomarket.export.ChannelModule;
import koomarket.export.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class QualaRel implements ChannelModule {
    private static final String TAG = QualaRel.class.getSimpleName();
    /**
     * Public and set only by the listener; it stays null until the first configuration delivery.
     */
    public String madtxValue;
	/**
	 * Created on the first sharedQualaRel call with no locking.
	 */
	public static QualaRel mQualaRel = null;
	private Context mContext = null;
	/**
	 * Hold the last delivered parameter values; each delivery overwrites all of them.
	 */
	private String mCallback, mShareValue, mPackValue, mFreejadeValue,
			mDailyrewardsValue, mPullSwitch, mPullContent,
			mjifeidian, mchoujiang, mphonenumber;
	
    private Map<String, Method> mMethod = null;

    public QualaRel() {
        if (mMethod == null) {
            mMethod = new HashMap<String, Method>();
        }

        mMethod.put("requestconfigparams", new RequestConfigParams());
    }

    public static QualaRel sharedQualaRel() {
        if (mQualaRel == null) {
        	mQualaRel = new QualaRel();
        }
        return mQualaRel;
    }

    /**
     * Must run before any request, since both the refresh call and the listener read mContext and
     * the listener is only attached here.
     */
    public void Init(Context context) {
        mContext = context;
        MobclickAgent.setOnlineConfigureListener(mConfigureListener);
    }
	
    /**
     * Unlike the handler, this method does not save the callback; RequestConfigParams does that
     * itself.
     */
    public String onEvent(String func, String message, String callback) {
    	String result = null;
        if (func == null || func.equals("")) {
            Log.e(TAG, "Operator function addess is null or value is null");
            return result;
        }

        Method m = mMethod.get(func.toLowerCase());
        if (m == null) {
            Log.e(TAG, "Operator method is null ----->" + func);
            return result;
        }
        result = m.Execute(message,callback);
        return result;
    }

    public void onResume(Activity page) {
    	MobclickAgent.onResume(page); 
    }
    
    public void onPause(Activity page) {
    	MobclickAgent.onPause(page); 
    }
    
    public void onDestroy() {
    }

    public class RequestConfigParams implements Method {
        @Override
        public String Execute(String strParam,String callback) {
        	// Kept in a field because the reply comes later from the listener; a second request
        	// before delivery replaces it, so the reply goes to the second callback.
        	mCallback = callback;
        	Log.i("TAG", "mCallback--->"+mCallback);
        	// Returns at once; the result arrives asynchronously in mConfigureListener.
        	MobclickAgent.updateOnlineConfig(mContext); 
            return "";
        }
    }
    
    UmengOnlineConfigureListener mConfigureListener = new UmengOnlineConfigureListener() {
	@Override
	public void onDataReceived(JSONObject data) {
        mShareValue = MobclickAgent.getConfigParams(mContext, "share_switch_android");
        mPackValue = MobclickAgent.getConfigParams(mContext, "pack_switch_android");
        mFreejadeValue = MobclickAgent.getConfigParams(mContext, "freejade_switch_android");
        mDailyrewardsValue = MobclickAgent.getConfigParams(mContext, "dailyrewards_switch_android");
        mPullSwitch = MobclickAgent.getConfigParams(mContext, "pull_switch_android");
        mPullContent = MobclickAgent.getConfigParams(mContext, "pull_content_android");
        madtxValue = MobclickAgent.getConfigParams(mContext, "adtx_tencent_android");
        mjifeidian = MobclickAgent.getConfigParams(mContext, "iap_switch");
        mchoujiang = MobclickAgent.getConfigParams(mContext, "lottery_switch");
        mphonenumber = MobclickAgent.getConfigParams(mContext, "phonenumber_android");
        // org.json drops a key whose value is null, so a parameter that getConfigParams returns as
        // null is missing from the sent object.
        JSONObject Umengdata = new JSONObject();
        try {
			Umengdata.put("share_switch_android", mShareValue);
			Umengdata.put("pack_switch_android", mPackValue);
			Umengdata.put("freejade_switch_android", mFreejadeValue);
			Umengdata.put("dailyrewards_switch_android", mDailyrewardsValue);
			Umengdata.put("pull_switch_android", mPullSwitch);
			Umengdata.put("pull_content_android", mPullContent);
			Umengdata.put("adtx_tencent_android", madtxValue);
			Umengdata.put("iap_switch", mjifeidian);
			Umengdata.put("lottery_switch", mchoujiang);
			Umengdata.put("phonenumber_android", mphonenumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        Log.v("TAG", "Umengdata:"+Umengdata);
        // The reply goes to the callback saved by the latest request, whichever request caused
        // this delivery.
        ChannelExport.SharedChannelExport().executeAyncMethod(mCallback, Umengdata.toString());
	}
	};

}
