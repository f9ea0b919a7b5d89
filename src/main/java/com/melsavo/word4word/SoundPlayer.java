/*
 * Loads eight sound effects into one SoundPool when constructed, then plays any of them on request
 * by the id that load returned.
 */
package com.melsavo.word4word;

import android.content.Context;
import android.media.SoundPool;

/**
 * Loads the game's sound effects from res/raw and plays them by id.
 */
public class SoundPlayer {

	/**
	 * These are static, so each new SoundPlayer overwrites them with ids from its own pool.
	 */
	static int hintSound;
	static int bonusProgressSound;
	static int bonusSound;
	static int clickSound;
	static int notExistsSound;
	static int okSound;
	static int existsSound;
	static int changeSound;

	SoundPool soundPool;

	public SoundPlayer(Context context) {
		// At most four sounds play at the same time.
		soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		hintSound = soundPool.load(context, R.raw.hint, 1);
		bonusProgressSound = soundPool.load(context, R.raw.bonus_progress, 1);
		bonusSound = soundPool.load(context, R.raw.bonus, 1);
		clickSound = soundPool.load(context, R.raw.click, 1);
		notExistsSound = soundPool.load(context, R.raw.not_exists, 1);
		okSound = soundPool.load(context, R.raw.ok, 1);
		existsSound = soundPool.load(context, R.raw.exists, 1);
		changeSound = soundPool.load(context, R.raw.change, 1);
	}

	public void playSound(int soundId) {
		// Plays at full volume on both channels, with priority 1, no loop and normal rate.
		soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
	}
}
