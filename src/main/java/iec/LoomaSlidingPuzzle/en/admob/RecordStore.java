/*
 * Every instance opens the same private preferences file named RecordStore, so a value written
 * through one instance is read back by any other, in this run or a later one. Writes use commit,
 * which saves synchronously before the write method returns.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps values under their keys across runs of the app, in the app's SharedPreferences. A read
 * of a key never written gives the default it is handed (for readBoolean, non-zero is true).
 */
public class RecordStore {
	private SharedPreferences prefs;

	public RecordStore(Context context) {
		prefs = context.getSharedPreferences("RecordStore", Context.MODE_PRIVATE);
	}

	public int readInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public boolean readBoolean(String key, int def) {
		return prefs.getBoolean(key, def != 0);
	}

	public void writeInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void writeBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
