/*
 * Mirrors the player's settings and progress between public fields and a private SharedPreferences
 * file. The constructor loads every field; callers change the fields and then call savePreferences
 * to write them all back. The open tiles of each level and the possible-words list skip the
 * fields: they are read from and written to storage directly as comma-joined text. The one
 * exception is saveLevelStates, which also updates bonusCount, both in the field and in storage.
 */
package com.melsavo.word4word;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The player's settings and progress, kept in the app's SharedPreferences. Lists are stored as
 * comma-separated text.
 */
public class PuzzlePreferences {

	SharedPreferences preferences;

	public String defaultLanguage;
	public int hints;
	public boolean adsRemoved;
	public boolean musicEnabled;
	public boolean vibrateEnabled;
	public boolean rateEnabled;
	public int currentPuzzle;
	public int bonusCount;

	public PuzzlePreferences(Context context) {
		// Every instance opens the same named file, so a new instance sees what another one has
		// applied, and tests rely on this to read what the game stored.
		preferences = context.getSharedPreferences("puzzle_preferences", Context.MODE_PRIVATE);
		loadPreferences();
	}

	public void loadPreferences() {
		defaultLanguage = preferences.getString("defaultLanguage", "en");
		// A new player starts with 10 hints.
		hints = preferences.getInt("hints", 10);
		adsRemoved = preferences.getBoolean("adsRemoved", false);
		musicEnabled = preferences.getBoolean("musicEnabled", true);
		vibrateEnabled = preferences.getBoolean("vibrateEnabled", true);
		rateEnabled = preferences.getBoolean("rateEnabled", true);
		currentPuzzle = preferences.getInt("currentPuzzle", 0);
		bonusCount = preferences.getInt("bonusCount", 0);
	}

	public void savePreferences() {
		// apply() updates the shared in-memory copy at once and writes to disk in the background.
		preferences.edit()
				.putString("defaultLanguage", defaultLanguage)
				.putInt("hints", hints)
				.putBoolean("adsRemoved", adsRemoved)
				.putBoolean("musicEnabled", musicEnabled)
				.putBoolean("vibrateEnabled", vibrateEnabled)
				.putBoolean("rateEnabled", rateEnabled)
				.putInt("currentPuzzle", currentPuzzle)
				.putInt("bonusCount", bonusCount)
				.apply();
	}

	// Ids of the tiles already open on a level
	public ArrayList<Integer> loadLevelStates(int level) {
		ArrayList<Integer> tiles = new ArrayList<>();
		// Each piece must be a plain integer, or parseInt throws; for example, "1000,1101" becomes
		// [1000, 1101].
		for (String tile : loadList("levelStates_" + level))
			tiles.add(Integer.parseInt(tile));
		return tiles;
	}

	/**
	 * Stores the tile ids under a key per level, such as levelStates_0 for level 0, and records
	 * bonusCount alongside them.
	 */
	public void saveLevelStates(ArrayList<Integer> tiles, int level, int bonusCount) {
		this.bonusCount = bonusCount;
		preferences.edit()
				.putString("levelStates_" + level, android.text.TextUtils.join(",", tiles))
				.putInt("bonusCount", bonusCount)
				.apply();
	}

	public ArrayList<String> loadPossibleWords() {
		return loadList("possibleWords");
	}

	public void savePossibleWords(ArrayList<String> words) {
		preferences.edit().putString("possibleWords", android.text.TextUtils.join(",", words)).apply();
	}

	private ArrayList<String> loadList(String key) {
		String text = preferences.getString(key, "");
		ArrayList<String> list = new ArrayList<>();
		// Without this guard, "".split(",") would yield one empty string. A missing key would then
		// become [""], and loadLevelStates would fail to parse it.
		if (!text.isEmpty())
			list.addAll(Arrays.asList(text.split(",")));
		return list;
	}
}
