/*
 * Collects a phone number or a redemption code from the player in dialogs and hands the results to
 * the engine. The dialog handlers only store their results in static fields while holding
 * mLockObj. onDrawFrame, polled per frame, reads those fields under the same lock, forwards them
 * through KooUiActivity callbacks and clears them. getNumber and doGetPropFail post messages to a
 * static Handler, so dialogs and toasts appear on that handler's looper thread. The constructor
 * must run first, because it sets the shared context and lock.
 */
package cn.quarovo.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import cn.quarovo.market.net.HttpAsync;
import cn.quarovo.market.net.HttpCallback;
import cn.quarovo.ui.KooUiActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NumberDialog {

	/**
	 * Validated phone number waiting for onDrawFrame; null means nothing is pending.
	 */
	private static String mNumber = null;
	/**
	 * Redemption code; onDrawFrame acts on it only after a server reply sets mCanGetKey.
	 */
	private static String mCode = null;
	private static String imei = null;
	private static Context mContext = null;
	/**
	 * Lock shared by the dialog callbacks and onDrawFrame; each constructor call replaces it with
	 * a new object.
	 */
	private static Object mLockObj = null;
	private static boolean mCanGetKey = false;
	private static final String mTitle = "请输入支付成功的手机号码";
	private static final String mMsg = "输入的手机号码不正确，请重新获取";
	private static final String mGetPropsFailed = "获取道具失败";
	private static final String mAward = "请输入兑换验证码";
	private static final int MSG_GET_NUMBER = 8;
	private static final int MSG_DO_GET_PROP_FAIL = 9;
	/**
	 * Created when the class loads, so it binds to the looper of the thread that first uses
	 * NumberDialog.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_NUMBER:
				showEditDialog();
				break;
			case MSG_DO_GET_PROP_FAIL:
				// Expects msg.obj to be a NumberDialog; doGetPropFail fills it from the activity's
				// mNumberDialog.
				NumberDialog utils = (NumberDialog) msg.obj;
				utils.showPropsFailed();
				break;
			default:
				break;

			}
		}
	};
	public NumberDialog(Context context) {
		mContext = context;
		mLockObj = new Object();
	}
	public static void showEditDialog() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
		dlg.setTitle(mTitle);
		final EditText edit = new EditText(mContext);
		dlg.setView(edit);

		dlg.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Requires a 1 followed by ten digits. find accepts a match anywhere in
						// the text, so both "13812345678" and "x13812345678" pass.
						Pattern pattern = Pattern.compile("1\\d{10}");
						boolean find = false;
						Editable editText = edit.getEditableText();
						synchronized (mLockObj) {
							if (editText != null) {
								mNumber = editText.toString();
							}
							if (mNumber != null) {
								Matcher matcher = pattern.matcher(mNumber);
								find = matcher.find();
							}
							// Invalid input clears mNumber so onDrawFrame sends nothing, and a
							// toast asks the player to enter the number again.
							if (!find) {
								mNumber = null;
								Toast.makeText(mContext, mMsg, Toast.LENGTH_LONG).show();
							}
						}
					}
				});
		dlg.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dlg.show();

	}
	public static void showEditAwardDialog() {
		// Cleared here so an approval left from an earlier code cannot release the newly entered
		// one.
		mCanGetKey = false;
		AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
		dlg.setTitle(mAward);
		final EditText edit = new EditText(mContext);
		dlg.setView(edit);

		dlg.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Editable editText = edit.getEditableText();
						synchronized (mLockObj) {
							if (editText != null) {
								mCode = editText.toString();
								Log.v("jdoe11", "mCode:" + mCode);
							}
							// Any non-null text, even an empty string, is sent to the server
							// together with the device IMEI.
							if (mCode != null) {
								imei = KooUiActivity.mIMEI;
								Log.v("jdoe", "imei:" + imei);
								AwardCallback();
							}					
						}
					}
					
				});
		dlg.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dlg.show();

	}
	
	
	public static void AwardCallback() {
		
		// The server address comes from the lottery.url system property, with a built-in default.
		String lotteryUrl = System.getProperty("lottery.url", "http://203.0.113.10:9006/KooSanguo/LotteryServlet");
		
		HttpAsync http = new HttpAsync();
		
		http.setUrl(lotteryUrl);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();  
		params.add(new BasicNameValuePair("imei", imei));    
	    params.add(new BasicNameValuePair("code", mCode));
	    
	    try {
	    	http.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			
			// If building the form entity throws, no callback is set, but post still runs.
			http.setHttpCallback(new HttpCallback(){

				@Override
				public void onSuccess(HttpResponse response) {
					
					try {
						String str = EntityUtils.toString(response.getEntity(), "UTF-8");
						// The reply is read as comma-separated key=value pairs: the first value is
						// a status and the second a message. For example, "status=1,msg=ok" gives
						// status 1 and shows "ok". A malformed reply throws, the exception is
						// caught, and mCanGetKey stays false.
						String[] strarrs=str.split(",");
						int statusValue=Integer.valueOf(strarrs[0].split("=")[1]);
						
						 // Status 0 only shows the message. Status 1 also sets mCanGetKey so
						 // onDrawFrame grants the code. Any other status is ignored.
						 if(statusValue == 0) {
							
							Log.v("jdoe22",strarrs[1].split("=")[1]);
							 KooUiActivity.alertMessage(strarrs[1].split("=")[1]);
							 
						 }
						 
						 else if(1 == statusValue) {
							 Log.v("jdoe", "statusValue" + statusValue);
							 KooUiActivity.alertMessage(strarrs[1].split("=")[1]);
							 Log.v("jdoe", "statusValue" + statusValue);
							 mCanGetKey = true;
						 }
						 
						
						 System.out.println(str);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(int errorCode, String errorMessage) {
					
				}
			});
	    
	    } catch (Exception e) {
			e.printStackTrace(); }
	    
			http.post();

	}

	public void showPropsFailed() {
		Toast.makeText(mContext, mGetPropsFailed, Toast.LENGTH_LONG).show();
	}
	/**
	 * Delivers each pending result once. An approved code fires the billing callback with fixed
	 * arguments, and a valid number is passed to the engine. Each field is cleared after it is
	 * delivered.
	 */
	public static void onDrawFrame() {
		synchronized (mLockObj) {
			if (mCanGetKey && mCode != null) {
				Log.v("jdoe10000", "mCode" + mCode);
				KooUiActivity.NativeBillingPointCB("10000", 4);
				mCode = null;
				mCanGetKey = false;
			}
			if (mNumber != null) {
				Log.v("jdoe", "mNumber" + mNumber);
				KooUiActivity.NativeGetNumberCallBack(mNumber);
				mNumber = null;
			}
		}
	}
	public static void getNumber() {
		Message msg = mHandler.obtainMessage();
		msg.what = MSG_GET_NUMBER;
		KooUiActivity activity = (KooUiActivity) KooUiActivity.sAppContext;
		// MSG_GET_NUMBER ignores msg.obj; showEditDialog uses only the static context.
		msg.obj = activity.mNumberDialog;
		mHandler.sendMessage(msg);
	}
	public static void doGetPropFail() {
		Message msg = mHandler.obtainMessage();
		msg.what = MSG_DO_GET_PROP_FAIL;
		KooUiActivity activity = (KooUiActivity) KooUiActivity.sAppContext;
		msg.obj = activity.mNumberDialog;
		mHandler.sendMessage(msg);
	}
}
