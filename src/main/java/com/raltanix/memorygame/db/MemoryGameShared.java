package com.raltanix.memorygame.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores a single integer value in shared preferences.
 */
public class MemoryGameShared {
	private SharedPreferences preference;
	private String PREFERENCE = "MEMORY_GAME";
	private String KEY_ASPECT = "MEMORY_GAME";

	public MemoryGameShared(Context context) {
		preference = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
	}

	/**
	 * Returns 0 until a value has been stored.
	 */
	public int restoreValue() {
		int value = preference.getInt(KEY_ASPECT, 0);
		return value;
	}

	/**
	 * Writes the value. commit saves synchronously and blocks until written.
	 */
	public void storeValue(int value) {
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt(KEY_ASPECT, value);
		editor.commit();
	}

}
