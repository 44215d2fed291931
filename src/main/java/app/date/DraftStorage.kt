/*
 * Thin wrappers over private SharedPreferences files, where file names the preferences file. The
 * get, put, save and flag helpers are aliases that all end in getString, putString, getBoolean or
 * putBoolean.
 */
package app.date

import android.content.Context

/**
 * SharedPreferences 读写：file 为文件名，key 为键。
 */
object DraftStorage {

    @JvmStatic
    fun getString(context: Context, file: String, key: String): String {
        // A missing key reads as an empty string, never null.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "") ?: ""
    }

    @JvmStatic
    fun putString(context: Context, file: String, key: String, value: String?) {
        // apply writes asynchronously, yet a read right afterwards already sees the new value; a
        // null value removes the key, so it reads back as empty.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(context: Context, file: String, key: String): Boolean {
        // A missing key reads as false.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false)
    }

    @JvmStatic
    fun putBoolean(context: Context, file: String, key: String, value: Boolean) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun get(context: Context, file: String, key: String): String = getString(context, file, key)

    @JvmStatic
    fun put(context: Context, file: String, key: String, value: String?) = putString(context, file, key, value)

    @JvmStatic
    fun save(context: Context, file: String, key: String, value: String?) = putString(context, file, key, value)

    @JvmStatic
    fun getFlag(context: Context, file: String, key: String): Boolean = getBoolean(context, file, key)

    @JvmStatic
    fun setFlag(context: Context, file: String, key: String, value: Boolean) = putBoolean(context, file, key, value)
}
