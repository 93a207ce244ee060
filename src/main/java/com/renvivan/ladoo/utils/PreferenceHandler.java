/*
 * Stateless helpers over the default SharedPreferences. Writes use apply, which updates the
 * in-memory map at once and saves to disk in the background, so a read right after a write already
 * sees the value.
 */
package com.renvivan.ladoo.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes strings in the app's default shared preferences.
 */
public class PreferenceHandler
{
	public static String readString(Context context, String key, String defaultValue)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}

	public static void writeString(Context context, String key, String value)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}
}
