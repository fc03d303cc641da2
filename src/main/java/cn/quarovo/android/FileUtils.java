/*
 * Whole-file reads and writes for the game's data, plus an existence check. Every failure is
 * logged under the class tag and turned into a null result or a silent return instead of an
 * exception, so callers must check read's result for null.
 */
package cn.quarovo.android;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** The game's files: whole files read and written at the paths that the game gives. */
public class FileUtils {
	private static final String TAG = FileUtils.class.getSimpleName();

	/** The file's bytes, or null when there is no such file or it cannot be read. */
	public static byte[] read(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		// The buffer is sized from the file's length at this moment. A single read may return
		// fewer bytes than asked, so the loop keeps filling from off until the buffer is full or
		// the stream ends.
		byte[] data = new byte[(int) file.length()];
		try (FileInputStream in = new FileInputStream(file)) {
			int off = 0;
			while (off < data.length) {
				int len = in.read(data, off, data.length - off);
				if (len < 0) {
					break;
				}
				off += len;
			}
			return data;
		} catch (IOException e) {
			Log.e(TAG, "read " + path + ": " + e.getMessage());
			return null;
		}
	}

	/** Writes the bytes to name under folder; an empty folder leaves name as it is. */
	public static void write(String name, byte[] data, String folder) {
		// For name "slot1.sav" and folder ".../slots" the file is ".../slots/slot1.sav". A null or
		// empty folder uses name on its own, as a path relative to the working directory.
		File file = (folder == null || folder.length() == 0) ? new File(name) : new File(folder, name);
		// Taking the absolute form gives a bare relative name a parent too, so missing folders are
		// created before the stream opens. The result of mkdirs is not checked; a folder that
		// could not be made shows up as the IOException below.
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		} catch (IOException e) {
			Log.e(TAG, "write " + file + ": " + e.getMessage());
		}
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}
}
