/*
 * Reads and writes single typed values in the preferences file named by PreferencesManager.TAG.
 * Each getter reads one key with a fallback value. Each setter writes one key with apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.seldedex.ma2.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value access to the app's preferences file, named by PreferencesManager.TAG; usable only
 * after PreferencesManager.init.
 */
object SharedPreferencesUtil {
    /**
     * A getter rather than a stored field, so each access asks the context for the file; Android
     * returns the same instance for the same name.
     */
    private val preferences: SharedPreferences
        get() = PreferencesManager.context.getSharedPreferences(PreferencesManager.TAG, Context.MODE_PRIVATE)

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    @JvmStatic
    fun setLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    /**
     * JvmOverloads also gives Java getInt(key), which returns 0 for an absent key.
     */
    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int = preferences.getInt(key, defaultValue)

    @JvmStatic
    fun setInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    @JvmStatic
    fun setBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String? = null): String? = preferences.getString(key, defaultValue)

    /**
     * Passing null removes the key, so a later getString returns the caller's default.
     */
    @JvmStatic
    fun setString(key: String, value: String?) = preferences.edit().putString(key, value).apply()
}
