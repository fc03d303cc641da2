/*
 * Routes named calls from a channel bridge to handler objects kept in a map keyed by lower-case
 * name; only "updateconfigparams" is registered. That handler hands the saved context and the
 * caller's callback name to KooOCService, which fetches remote settings on its own thread and
 * reports them later through the callback. Init must run before any event arrives, since the
 * handler passes mContext on as is.
 */
package briralix.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import koomarket.export.ChannelModule;
import koomarket.export.Method;

import briralix.service.KooOCService;

public class KooOC implements ChannelModule {
    private static final String TAG = KooOC.class.getSimpleName();
	/**
	 * Shared instance, created on the first getInstance call; it is public and writable, so other
	 * code can also replace it.
	 */
	public static KooOC mKooOC = null;
	private Context mContext = null;
	private String mCallback;
    /**
     * Keys are stored in lower case, and onEvent lower-cases the incoming name, so
     * "UpdateConfigParams" and "updateconfigparams" reach the same handler.
     */
    private Map<String, Method> mMethod = null;

    public KooOC() {
        if (mMethod == null) {
            mMethod = new HashMap<String, Method>();
        }

        mMethod.put("updateconfigparams", new UpdateConfigParams());
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static KooOC getInstance() {
        if (mKooOC == null) {
            synchronized (KooOC.class) {
                if (mKooOC == null) {
                	mKooOC = new KooOC();
                }
            }
        }
        return mKooOC;
    }

    public void Init(Context context) {
        mContext = context;
    }
	
    /**
     * Returns null for an empty or unregistered name and otherwise returns whatever the handler
     * returns; the callback is saved before the name is checked.
     */
    public String onEvent(String func, String message, String callback) {
    	mCallback = callback;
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
    }
    
    public void onPause(Activity page) {
    }
    
    public void onDestroy() {
    }

    /**
     * Returns "" at once; the real settings arrive later through the callback named here, not
     * through this return value.
     */
    public class UpdateConfigParams implements Method {
        @Override
        public String Execute(String strParam,String callback) {
        	mCallback = callback;
        	Log.i("koodev", "mCallback--->"+mCallback);
        	KooOCService.getBriraLix(mContext ,mCallback);
            return "";
        }
    }
    
}
