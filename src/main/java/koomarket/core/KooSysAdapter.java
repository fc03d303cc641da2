/*
 * A singleton whose context is replaced on every SharedKooSysAdapter call, so SetMusicControl uses
 * the context from the most recent lookup. ADJUST_MUTE and ADJUST_UNMUTE switch the music stream's
 * mute state, and flag 0 shows no volume panel.
 */
package koomarket.core;

import android.content.Context;
import android.media.AudioManager;

/**
 * Device settings that a billing SDK hands to the game, such as whether its music plays.
 */
public class KooSysAdapter {
	private static KooSysAdapter sKooSysAdapter = null;
	private Context mContext;

	public static synchronized KooSysAdapter SharedKooSysAdapter(Context context) {
		if (sKooSysAdapter == null) {
			sKooSysAdapter = new KooSysAdapter();
		}
		sKooSysAdapter.mContext = context;
		return sKooSysAdapter;
	}

	/** Unmutes the music stream when enabled, mutes it otherwise. */
	public void SetMusicControl(boolean enabled) {
		AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				enabled ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
	}
}
