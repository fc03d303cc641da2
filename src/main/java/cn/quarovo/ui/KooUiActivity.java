/*
 * Hosts the game. onCreate stores itself as the shared context, reads the IMEI and IMSI, builds
 * the number dialog and initialises MarketLogic, KooOC and QualaRel, then registers the last two
 * with ChannelExport by name. Each lifecycle callback after that forwards to the same three
 * modules in the same order. A billing result goes back to the game through setBpid, which must be
 * called first, then onSuccess or onFail, which call NativeBillingPointCB.
 */
package cn.quarovo.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import briralix.core.KooOC;

import cn.quarovo.android.NumberDialog;
import cn.quarovo.market.MarketLogic;

import garsatia.core.KooSysInfo;

import koomarket.export.ChannelExport;

import qualarel.core.QualaRel;

/**
 * The game's activity: the native engine runs here and calls the Java side through JNI; results go
 * back to it through the native entry points below.
 */
public class KooUiActivity extends Activity {
	/**
	 * Set in onCreate and cast to Activity by alertMessage, so calling alertMessage before
	 * onCreate throws NullPointerException.
	 */
	public static Context sAppContext = null;
	/**
	 * Null when the phone permission is missing, because KooSysInfo turns the SecurityException
	 * into null.
	 */
	public static String mIMEI = null;
	public static String mIMSI = null;
	/**
	 * A single shared slot: if setBpid runs twice before a result arrives, that result is reported
	 * against the later point.
	 */
	private static String sBpid = null;
	public NumberDialog mNumberDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sAppContext = this;
		mIMEI = KooSysInfo.getIMEI(this);
		mIMSI = KooSysInfo.getIMSI(this);
		mNumberDialog = new NumberDialog(this);
		MarketLogic.getInstance().init(this);
		KooOC.getInstance().Init(this);
		QualaRel.sharedQualaRel().Init(this);
		// These names are the keys RequestChannel looks up, so the game must ask for exactly these
		// strings.
		ChannelExport.SharedChannelExport().RegisterModule("KooOC", KooOC.getInstance());
		ChannelExport.SharedChannelExport().RegisterModule("QualaRel", QualaRel.sharedQualaRel());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MarketLogic.getInstance().onResume();
		KooOC.getInstance().onResume(this);
		QualaRel.sharedQualaRel().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MarketLogic.getInstance().onPause();
		KooOC.getInstance().onPause(this);
		QualaRel.sharedQualaRel().onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The modules are torn down before super.onDestroy, the reverse of onCreate, where super
		// runs first.
		MarketLogic.getInstance().onDestroy();
		KooOC.getInstance().onDestroy();
		QualaRel.sharedQualaRel().onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and passed to MarketLogic, so the activity never finishes on
		// Back by itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MarketLogic.getInstance().onKeyDown();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Shows the text, when there is one, to the player; callers may be on any thread. */
	public static void alertMessage(final String msg) {
		// A null message skips the toast, so onSuccess and onFail can be given null and still
		// report the result.
		if (msg == null) {
			return;
		}
		final Activity activity = (Activity) sAppContext;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/** The billing point that the next onSuccess or onFail reports to the game. */
	public static void setBpid(String pointId) {
		sBpid = pointId;
	}

	/**
	 * Result 1 tells the game the point succeeded and 0 that it failed, always for whichever point
	 * setBpid stored last.
	 */
	public void onSuccess(String msg) {
		alertMessage(msg);
		NativeBillingPointCB(sBpid, 1);
	}

	public void onFail(String msg) {
		alertMessage(msg);
		NativeBillingPointCB(sBpid, 0);
	}

	/** The game's entry point for a billing point's result. */
	public static native void NativeBillingPointCB(String pointId, int result);

	/** The game's entry point for the phone number the player entered. */
	public static native void NativeGetNumberCallBack(String number);
}
