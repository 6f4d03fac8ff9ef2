/*
 * Plays short sound effects through one SoundPool, looking samples up by string key. loadSound
 * registers or replaces a key's sample; playSound plays it at the master volume scaled by the
 * sound-effect setting and returns a stream id; stopSound stops that stream. An unknown key gives
 * stream id 0, which stopSound ignores.
 */
package jp.co.ixvomex.solitaire.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Date;
import java.util.HashMap;

import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

public class SoundEffectController {

	private Context context;
	private SoundPool soundPool;
	private HashMap soundIds;
	private Date lastPlayTime;

	public SoundEffectController(Context context) {
		this.context = context;
		// 最大36ストリーム、STREAM_MUSIC
		soundPool = new SoundPool(36, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap();
	}

	/**
	 * 指定したサウンドリソースをロードして属性キーとの関連づけを行います。
	 * @param key 属性キー
	 * @param resId サウンドリソースID
	 * @return ロードした音のID
	 */
	public final int loadSound(String key, int resId) {
		// Reloading an existing key unloads its old sample first, so the pool does not keep an
		// orphaned sample.
		Integer soundId = (Integer) soundIds.get(key);
		if (soundId != null) {
			soundPool.unload(soundId); // 既にある音はアンロード
		}
		int id = soundPool.load(context, resId, 1);
		soundIds.put(key, id); // 番号振り分け
		return id;
	}

	public final int playSound(String key) {
		Integer soundId = (Integer) soundIds.get(key);
		int streamId = 0;
		if (soundId != null) {
			lastPlayTime = new Date();
			// volumeSe is treated as a percentage: dividing by 100F makes 50 halve the master
			// volume and 100 keep it unchanged.
			float volume = MyHelpers.getMasterVolume() * GameOptions.getInstance().volumeSe / 100F;
			// Priority 1, loop 0 (play once) and rate 1.0 (normal speed); the same volume is used
			// for both channels.
			streamId = soundPool.play(soundId.intValue(), volume, volume, 1, 0, 1.0F);
		}
		return streamId;
	}

	public final void stopSound(int streamId) {
		// A 0 from playSound for an unknown key can be passed here and nothing happens.
		if (streamId != 0) {
			soundPool.stop(streamId);
		}
	}
}
