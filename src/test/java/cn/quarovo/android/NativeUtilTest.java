/*
 * Checks NativeUtil's bridge functions against the running activity: SysFun's query and action
 * codes, loading and saving files, the font assembled from assets, and facts about the app and
 * device. The expected ids come from GameTestBase's fixed telephony values; version "1.0", version
 * code 1, channel "0" and GAME_ID 1001 come from the test app's configuration.
 */
package cn.quarovo.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Environment;

import cn.quarovo.GameTestBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

public class NativeUtilTest extends GameTestBase {

	@Test
	public void sysFunAnswersAndActs() throws Exception {
		// The expected model text is this model name with its spaces removed, so SysFun must strip
		// them.
		ShadowBuild.setModel("Pixel 8 Pro");
		assertEquals("Pixel8Pro", NativeUtil.SysFun(NativeUtil.EGetModel, null));
		assertEquals("860000000000001", NativeUtil.SysFun(NativeUtil.EGetIMEI, null));
		assertEquals("460001234567890", NativeUtil.SysFun(NativeUtil.EGetIMSI, null));
		// Free RAM comes back as a boxed Long and only has to be positive.
		assertTrue((Long) NativeUtil.SysFun(NativeUtil.EGetFreeRAM, null) > 0);
		assertEquals("android", NativeUtil.SysFun(NativeUtil.EGetOS, null));
		assertEquals(Build.VERSION.RELEASE, NativeUtil.SysFun(NativeUtil.EGetOSVersion, null));
		assertEquals(Locale.getDefault().getLanguage(), NativeUtil.SysFun(NativeUtil.EGetLanguage, null));
		assertEquals("1.0", NativeUtil.SysFun(NativeUtil.EGetGameVersion, null));
		assertEquals("0", NativeUtil.SysFun(NativeUtil.EGetChannel, null));
		File res = File.createTempFile("res", ".dat");
		Files.write(res.toPath(), new byte[] { 1, 2, 3 });
		// Given a plain file path, EMsgGetResourceData returns that file's raw bytes.
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) NativeUtil.SysFun(NativeUtil.EMsgGetResourceData, res.getPath()));
		NativeUtil.SysFun(NativeUtil.EOpenURL, "http://game.example/news");
		// EOpenURL must start an ACTION_VIEW intent for the given URL.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://game.example/news", view.getDataString());
		NativeUtil.SysFun(NativeUtil.ESetWideScreen, "landscape");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// "wide" selects portrait; only "landscape" gives landscape here.
		NativeUtil.SysFun(NativeUtil.ESetWideScreen, "wide");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void filesRoundTrip() throws Exception {
		File folder = Files.createTempDirectory("save").toFile();
		String config = new File(folder, "config.dat").getPath();
		// The round trip must give back the saved bytes unchanged.
		NativeUtil.saveConfig(config, "level=3".getBytes(StandardCharsets.UTF_8), "md5");
		assertEquals("level=3", new String(NativeUtil.loadConfig(config), StandardCharsets.UTF_8));
		// The slots folder does not exist yet, so WriteData2File has to create it.
		NativeUtil.WriteData2File("slot1.sav", new byte[] { 9, 8 }, folder.getPath() + "/slots");
		assertArrayEquals(new byte[] { 9, 8 }, NativeUtil.GetFileData(folder.getPath() + "/slots/slot1.sav"));
		assertTrue(NativeUtil.fileExists(config));
		assertFalse(NativeUtil.fileExists(folder.getPath() + "/none.dat"));
		// A missing file gives null, not an empty array.
		assertNull(NativeUtil.GetFileData(folder.getPath() + "/none.dat"));
	}

	@Test
	public void fontIsTheSixPartsJoinedInOrder() throws Exception {
		// After TTFExists, the font file must equal the six assets hkwwt.ttf.pat1 to pat6 joined
		// in that order.
		assertTrue(NativeUtil.TTFExists(activity));
		ByteArrayOutputStream parts = new ByteArrayOutputStream();
		for (int i = 1; i <= 6; i++) {
			try (InputStream in = activity.getAssets().open("hkwwt.ttf.pat" + i)) {
				parts.write(in.readAllBytes());
			}
		}
		byte[] font = Files.readAllBytes(new File("data/data/cn.quarovo.ui/TTF/hkwwt.ttf").toPath());
		assertTrue(font.length > 6 * 4096);
		assertArrayEquals(parts.toByteArray(), font);
	}

	@Test
	public void appAndDeviceFacts() {
		// getAppInterMeta returns the meta-data value as an int.
		assertEquals(1001, NativeUtil.getAppInterMeta(activity, "GAME_ID"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed, GetExteralPath gives null; with it mounted, it gives the storage
		// directory as an array, which new String turns into text.
		assertNull(NativeUtil.GetExteralPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().toString(), new String(NativeUtil.GetExteralPath()));
		assertTrue(NativeUtil.isNetworkAvailable());
		assertEquals("1.0", NativeUtil.getVersionName(activity));
		assertEquals(1, NativeUtil.getVersionCode(activity));
	}
}
