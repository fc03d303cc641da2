/*
 * Stand-in for China Mobile's game billing SDK, written from MobilePayAdapter's calls. doBilling
 * answers unpaid (result 2) unless a test's own call to setBillingResult sets another answer;
 * isMusicEnabled gives the player's music setting, on unless a test's own call to setMusicEnabled
 * turns it off; viewMoreGames and exit show their views as plain dialogs.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	private static boolean sMusicEnabled = true;
	private static int sResultCode = 2;
	private static Object sResultObj = "unpaid";

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** Only a test's own call sets this: the answer that the next doBilling gives. */
	public static void setBillingResult(int resultCode, Object obj) {
		sResultCode = resultCode;
		sResultObj = obj;
	}

	/** Only a test's own call sets this: the player's music setting. */
	public static void setMusicEnabled(boolean enabled) {
		sMusicEnabled = enabled;
	}

	/** The stand-in needs no set-up. */
	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return sMusicEnabled;
	}

	/**
	 * This stub answers at once, on the caller's thread, with the preset result and shows nothing,
	 * whereas China Mobile's SDK shows its own payment screen before it calls back.
	 */
	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex + " " + cpParam);
		callback.onResult(sResultCode, billingIndex, sResultObj);
	}

	public static void viewMoreGames(Context context) {
		new AlertDialog.Builder(context).setTitle("More games").setPositiveButton(android.R.string.ok, null).show();
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setTitle("Exit the game?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
