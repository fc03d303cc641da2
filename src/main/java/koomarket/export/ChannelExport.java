/*
 * A lazily created singleton that maps module names to ChannelModule instances. RequestChannel
 * passes a function name, the data and a callback name to the named module and returns its reply
 * unchanged. A module must be registered before the game first asks for it, and registering a name
 * again replaces the earlier module.
 */
package koomarket.export;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's door to the channel modules: requests go to the module registered under their name,
 * and asynchronous results go back to the game through executeAyncMethod.
 */
public class ChannelExport {
	private static final String TAG = ChannelExport.class.getSimpleName();
	private static ChannelExport sChannelExport = null;
	private Map<String, ChannelModule> mModules = new HashMap<String, ChannelModule>();

	public static synchronized ChannelExport SharedChannelExport() {
		if (sChannelExport == null) {
			sChannelExport = new ChannelExport();
		}
		return sChannelExport;
	}

	/** Nothing here needs the activity or the extra yet; the modules get their context from the activity. */
	public void Start(Activity activity, Object extra) {
	}

	public void RegisterModule(String name, ChannelModule module) {
		mModules.put(name, module);
	}

	public String RequestChannel(String module, String function, String data, String callback) {
		ChannelModule m = mModules.get(module);
		if (m == null) {
			Log.e(TAG, "Operator module is null ----->" + module);
			// An unknown module name gives the game null rather than an exception.
			return null;
		}
		return m.onEvent(function, data, callback);
	}

	/** The game's entry point for a result that arrives later: callback names the game's handler. */
	public static native void executeAyncMethod(String callback, String result);
}
