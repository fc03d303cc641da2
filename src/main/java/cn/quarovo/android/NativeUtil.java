/*
 * Bridges native engine requests to Android services. SysFun takes a numeric request id and an
 * optional argument, then returns a value or null after dispatching to device info, orientation,
 * free memory, URL opening or resource loading. Most helpers read the static
 * KooUiActivity.sAppContext, which must be set before they run; several cast it to KooUiActivity,
 * so it must be that activity. File reads and writes all pass through the synchronized loadAppFile
 * and saveAppFile, which delegate to FileUtils. Other helpers report version, language, network
 * state and the external storage path, and build a font from asset parts.
 */
package cn.quarovo.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import cn.quarovo.ui.KooUiActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;


public class NativeUtil {
	
	public static final String TAG = "zyp";
	
	/**
	 * Request ids accepted by SysFun. Ids with no case, such as ESendToBackground, EGetScreenSize
	 * or ESetZoom, return null, as do handled ids that only log or do nothing.
	 */
	static final int ESendToBackground = 0;
	static final int EGetScreenSize = 1;
	static final int ESetZoom = 2;
	static final int EForceExit = 3;
	static final int EGetModel = 4;
	static final int EGetIMEI = 5;
	static final int EGetMachineUid = 6;
	static final int EResetOffscreen = 7;
	static final int EScreenDeviceChanged = 8;
	static final int ESetWideScreen = 9;
	static final int ESetScreenLight = 10;
	static final int EOfflineMode = 11;
	static final int EGetMobileLocal = 12;
	static final int ESwitchInput = 13;
	static final int EOpenSendUi = 14;
	static final int EGetFreeRAM = 15;
	static final int ESmsEngStarted = 16;
	static final int ESmsReceived = 17;
	static final int EDeleteFile = 18;
	static final int ESetExtCanvasData = 19;
	static final int EOpenURL = 20;
	static final int EGetMobileNo = 21;
	static final int EAutoUpgradeChange = 22;
	static final int EMkDir = 23;
	static final int ESilentMode = 24;
	static final int EGetOS = 25;
	static final int EGetOSVersion = 26;
	static final int EReserved_1 = 27;
	static final int EReserved_2 = 28;
	static final int EMsgGetResourceData = 29;
	
	static final int EGetChannel = 30;
	static final int EGetGameVersion = 31;
	static final int EGetIMSI = 32;
	static final int EGetLanguage = 33;
	
	
	
	
	/**
	 * Storage directory cached by getFilePath on its first call and reused afterwards; nothing
	 * resets it, so a later change in storage state is not picked up.
	 */
	static String iFilepath = null;
	/**
	 * Callers must treat a null return as "no value" for the given id. EOpenURL and
	 * EMsgGetResourceData call toString on param, so they need a non-null param.
	 */
	public static Object SysFun(int id, Object param) {
		Object value = null;

		XLOG("SysFun " + id);

		switch (id) {
		case EGetModel:
			value = android.os.Build.MODEL;
			// Spaces are removed, so a model reported as "Pixel 7" comes back as "Pixel7".
			value = ((String) value).replace(" ", "");
			break;
		case EGetIMEI:
			value = KooUiActivity.mIMEI;
			break;
		case EResetOffscreen:
			XLOG("EResetOffscreen");
			break;
		case EScreenDeviceChanged:
			break;
		case ESetWideScreen:
			XLOG("ESetWideScreen = ");
			setWideScreen(param);
			break;
		case ESetScreenLight:
			break;
		case ESwitchInput:
			break;
		case EGetFreeRAM:
			Runtime runtime = Runtime.getRuntime();
			// freeMemory counts free bytes inside the current Java heap only, not device RAM.
			// Dividing by 1024 gives kilobytes: 2,097,152 bytes becomes 2048. The result is boxed
			// as a Long.
			long freeRam = runtime.freeMemory();
			freeRam = freeRam / 1024;
			value = freeRam;
			break;
		case EDeleteFile:
			break;
		case ESetExtCanvasData:
			break;
		case EOpenURL:
			browserInterface(param.toString());
			break;
		case EGetMobileNo:
			break;
		case EMkDir:
			break;
		case ESilentMode:
			break;
		case EGetOS:
			value = "android";
			break;
		case EGetOSVersion:
			value = android.os.Build.VERSION.RELEASE;
			break;
		case EMsgGetResourceData:
			value = GetResourceData(param.toString());
			break;
		case EGetChannel:
			value = "0";
			break;
		case EGetGameVersion:
			value = getVersionName(KooUiActivity.sAppContext);
			break;
		case EGetIMSI:
			value = KooUiActivity.mIMSI;
			break;
		case EGetLanguage:
			value = getLanguage();
	}

		return value;
	}
	
	/**
	 * Returns the default string when the package lookup throws or yields null; a null versionName
	 * becomes the text "null" through string concatenation.
	 */
	public static String getVersionName(Context context) {
		String result = "quarovo";
		try {
			String mVersionName = "";
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (info != null) {
				mVersionName = "" + info.versionName;

				System.out.println(mVersionName);

				result = mVersionName;
			}
		} catch (Exception e) {

		}
		return result;
	}
	
	public static String getLanguage() {
		String result = Locale.getDefault().getLanguage();
		return result;
	}
	
	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode(Context cx) {
		int versionCode = 0;
		try {
			versionCode = cx.getPackageManager().getPackageInfo(
					cx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	
	private static void setWideScreen(Object param) {
		// Only the exact text "landscape" selects landscape; any other value, including null,
		// selects portrait.
		boolean landscape = param != null && param.toString().equals("landscape");
		if (landscape) {
			KooUiActivity main = (KooUiActivity) KooUiActivity.sAppContext;
			main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			KooUiActivity main = (KooUiActivity) KooUiActivity.sAppContext;
			main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	private final static String getFilePath() {
		
		// On first use, prefers a per-package folder under external storage when it is mounted,
		// creating it if absent. Otherwise it falls back to the app's internal files directory.
		// Both paths end with a slash, so file names can be appended directly.
		if (iFilepath == null) {

		XLOG("EGetFilePath");
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			XLOG("SDCard is exist");
			File file = Environment.getExternalStorageDirectory();

			iFilepath = file.toString() + "/koogames/" + KooUiActivity.sAppContext.getPackageName()
					+ "/files/";

			File sdcf = new File(iFilepath);

			if (!sdcf.exists()) {
				sdcf.mkdirs();
			}

		} else {
			iFilepath = KooUiActivity.sAppContext.getFilesDir().getPath()
					+ "/";
				}
		XLOG("Filepath " + iFilepath);
		}

		return iFilepath;
	}

	public static void XLOG(String info) {
		Loger.i(TAG,info);
	}

	public static void XLOG(String name,String info) {
		Loger.i(name,info);
	}
	public static void msgBox(String str) {
		Loger.i(TAG, str);
	}

	public static void UpdateAchievement(int achievmentId) {
		System.out.println("UpdateAchievement:" + achievmentId);
	}

	public static void UpdateScore(int type, int score) {
		System.out.println("UpdateScore:" + type + ":" + score);
	}


	public static void saveConfig(String filename, byte[] content, String md) {
		// The md argument is not passed on; an empty mode string goes to saveAppFile.
		saveAppFile(filename, content, "");
	}

	public static byte[] loadConfig(String filename) {
		return loadAppFile(filename);
	}

	public static byte[] GetResourceData(String filename) {
		return loadAppFile(filename);
	}

	public static byte[] GetFileData(String filename) {
		return NativeUtil.loadAppFile(filename);
	}

	public static void WriteData2File(String fname, byte[] md, String filename)
			throws IOException {
		NativeUtil.saveAppFile(fname, md, filename);

	}

	/**
	 * Synchronized on the NativeUtil class, so loads and saves from different threads run one at a
	 * time.
	 */
	public static synchronized byte[] loadAppFile(String filename) {
		byte[] data = FileUtils.read(filename);
		return data;
	}


	/**
	 * Instance method, unlike the static overload above; getBytes encodes the text with the
	 * platform default charset.
	 */
	public void WriteData2File(String fileName, String data, String filePath) {
		saveAppFile(fileName, data.getBytes(), filePath);

	}

	public static synchronized void saveAppFile(String fname, byte[] bt,
			String mode) {
		FileUtils.write(fname, bt, mode);
	}

	public static boolean fileExists(String filename) {
		return FileUtils.fileExists(filename);
	}

	public static void browserInterface(String url) {
		// startActivity throws ActivityNotFoundException when no installed app can handle the URI.
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		KooUiActivity.sAppContext.startActivity(it);
	}

	public static void SysOpen(String FilePath) {

	}

	public static void VideoPlay(String path) {
		Log.e("rsmith", "play video On android!");

	}

	public static int getAppInterMeta(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 when the key is missing or holds a non-int value, so 0 is
			// also what the caller sees for an unset key.
			return appInfo.metaData.getInt(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Returns the external storage root as bytes in the platform charset, or null when storage is
	 * not mounted.
	 */
	public static byte[] GetExteralPath() {
		String SdCardPath = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = Environment.getExternalStorageDirectory();
			SdCardPath = file.toString();
			return SdCardPath.getBytes();
		}

		return null;
	}

	// Joins the font parts stored in the assets into one TTF file.
	@SuppressWarnings("resource")
	public static boolean TTFExists(Context context) {
		try {
			AssetManager am = null;
			// Output goes into a TTF folder named after the package; the folder is created if
			// missing.
			String path = "data/data/" + context.getPackageName() + "/TTF/";
			File ttfFolder = new File(path);
			if (!ttfFolder.exists()) {
				ttfFolder.mkdirs();
			}
			String ttfPath = "data/data/" + context.getPackageName() + "/TTF/hkwwt.ttf";
			// Opening the stream truncates any earlier file, so the font is rebuilt in full on
			// every call.
			FileOutputStream fos = new FileOutputStream(ttfPath);
			am = context.getAssets();
			// Parts pat1 to pat6 are appended in numeric order, and this order decides the byte
			// layout of the result. A missing part throws IOException, which makes the method
			// return false.
			for (int i = 1; i <= 6; i++) {
				String assetsFilePath = "hkwwt.ttf.pat" + i;
				InputStream is = am.open(assetsFilePath);
				byte[] byteArray = new byte[4096];
				// read returns -1 at end of stream, which ends the loop; each chunk of up to 4096
				// bytes is written as soon as it is read.
				for (int len = is.read(byteArray, 0, byteArray.length); len > 0; len = is
						.read(byteArray, 0, byteArray.length)) {
					fos.write(byteArray, 0, len);
				}
				is.close();
			}

			fos.close();

			// Returns true after a full rewrite, whether or not the file existed before.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns true only when an active network exists and reports itself available.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) KooUiActivity.sAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()) {
				return true;
			}
		}
		return false;
	}

}
