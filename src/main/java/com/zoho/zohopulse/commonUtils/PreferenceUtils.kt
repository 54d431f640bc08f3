/*
 * Wraps four private SharedPreferences files of the app behind typed save helpers and read
 * helpers, each file looked up by name through the AppController instance. Every save helper
 * passes its key and value to savingToPreference, which picks the typed put call from the runtime
 * type of the value and writes with apply. The read helpers first check that the key exists and
 * then check the stored value's runtime type before reading, so a key stored under another type
 * yields null instead of a cast failure. clearPreference empties one whole file, chosen by its
 * name constant.
 */
package com.zoho.zohopulse.commonUtils

import android.content.Context
import android.content.SharedPreferences
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.volley.AppController

object PreferenceUtils {

    /**
     * Resolved through getSharedPreferences on every access instead of being held in a field;
     * MODE_PRIVATE limits the file to this app's own user ID.
     */
    val appPreference: SharedPreferences
        get() = AppController.getInstance().getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE)

    val appStaticPreference: SharedPreferences
        get() = AppController.getInstance().getSharedPreferences(PreferenceConstants.PREFS_STATIC_FILE, Context.MODE_PRIVATE)

    val appLockPreferences: SharedPreferences
        get() = AppController.getInstance().getSharedPreferences(PreferenceConstants.APPLOCK_SHARED_PREFS, Context.MODE_PRIVATE)

    val appDefaultPreferences: SharedPreferences
        get() = AppController.getInstance().getSharedPreferences(PreferenceConstants.PREFS_DEFAULT_FILE, Context.MODE_PRIVATE)

    /**
     * The four public save methods differ only in which file they write; each passes its key and
     * value through unchanged.
     */
    fun saveToStaticPreference(key: String, value: Any?) {
        savingToPreference(appStaticPreference, key, value)
    }

    fun saveToApplockPreference(key: String, value: Any?) {
        savingToPreference(appLockPreferences, key, value)
    }

    fun saveToDefaultPreference(key: String, value: Any?) {
        savingToPreference(appDefaultPreferences, key, value)
    }

    fun saveToPreference(key: String, value: Any?) {
        savingToPreference(appPreference, key, value)
    }

    // A null value removes the key; unsupported types are ignored
    private fun savingToPreference(pref: SharedPreferences, key: String, value: Any?) {
        val preferences = pref
        // One editor batches the put or the remove for this call, and nothing is written until
        // apply at the end.
        val editor = preferences.edit()
        // The let block runs only for a non-null value, and its result is never null, so the run
        // block after the elvis is reached only when value itself is null.
        value?.let {
            when (value) {
                is String -> {
                    editor.putString(key, value)
                }
                is Boolean -> {
                    editor.putBoolean(key, value)
                }
                is Float -> {
                    editor.putFloat(key, value)
                }
                is Int -> {
                    editor.putInt(key, value)
                }
                is Long -> {
                    editor.putLong(key, value)
                }
                is Set<*> -> {
                    editor.putStringSet(key, value as MutableSet<String>)
                }
            }
        }?: kotlin.run {
            editor.remove(key)
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this call already sees the change.
        editor.apply()
    }

    /**
     * Returns the passed default only when the key is absent, while a key present under another
     * type gives null; for example, with true stored under the key, a call with default "x"
     * returns null, and with nothing stored it returns "x".
     */
    fun getStringValueFromStaticPreference(key: String, value: String?): String? {
        return if (appStaticPreference.contains(key)) {
            val preferences = appStaticPreference
            // The when subject is the constant String::class, so the String branch is the one that
            // matches, and the result is the stored string or null.
            when (String::class) {
                String::class -> {
                    // all returns a map of every stored entry and is used here to test the stored
                    // type first, since getString throws on a non-string value.
                    if(preferences.all[key] is String){
                        preferences.getString(key, "") as String
                    }else{
                        null
                    }
                }
                Boolean::class -> {
                    if(preferences.all[key] is Boolean){
                        preferences.getBoolean(key, false) as String
                    }else{
                        null
                    }
                }
                Float::class -> {
                    if(preferences.all[key] is Float){
                        preferences.getFloat(key, 0f) as String
                    }else{
                        null
                    }
                }
                Int::class -> {
                    if(preferences.all[key] is Int){
                        preferences.getInt(key, 0) as String
                    }else{
                        null
                    }
                }
                Long::class -> {
                    if(preferences.all[key] is Long){
                        preferences.getLong(key, 0L) as String
                    }else{
                        null
                    }
                }
                Set::class -> {
                    if(preferences.all[key] is Set<*>){
                        preferences.getStringSet(key, null) as String
                    }else{
                        null
                    }
                }
                else -> null
            }
        } else value
    }

    /**
     * Same lookup rules as the string reader, against the static file: an absent key gives the
     * passed default, a stored Boolean is returned as is, and any other stored type gives null.
     */
    fun getBooleanValueFromStaticPreference(key: String, value: Boolean?): Boolean? {
        return if (appStaticPreference.contains(key)) {
            val preferences = appStaticPreference
            // With Boolean::class as the subject, the Boolean branch is the one that matches.
            when (Boolean::class) {
                String::class -> {
                    if(preferences.all[key] is String){
                        preferences.getString(key, "") as Boolean
                    }else{
                        null
                    }
                }
                Boolean::class -> {
                    if(preferences.all[key] is Boolean){
                        preferences.getBoolean(key, false) as Boolean
                    }else{
                        null
                    }
                }
                Float::class -> {
                    if(preferences.all[key] is Float){
                        preferences.getFloat(key, 0f) as Boolean
                    }else{
                        null
                    }
                }
                Int::class -> {
                    if(preferences.all[key] is Int){
                        preferences.getInt(key, 0) as Boolean
                    }else{
                        null
                    }
                }
                Long::class -> {
                    if(preferences.all[key] is Long){
                        preferences.getLong(key, 0L) as Boolean
                    }else{
                        null
                    }
                }
                Set::class -> {
                    if(preferences.all[key] is Set<*>){
                        preferences.getStringSet(key, null) as Boolean
                    }else{
                        null
                    }
                }
                else -> null
            }
        } else value
    }

    /**
     * Reads from the main app file with the same rules as getStringValueFromStaticPreference: the
     * default when absent, the stored string when it is a String, null otherwise.
     */
    fun getStringValueFromAppPreference(key: String, value: String?): String? {
        return if (appPreference.contains(key)) {
            val preferences = appPreference
            when (String::class) {
                String::class -> {
                    if(preferences.all[key] is String){
                        preferences.getString(key, "") as String
                    }else{
                        null
                    }
                }
                Boolean::class -> {
                    if(preferences.all[key] is Boolean){
                        preferences.getBoolean(key, false) as String
                    }else{
                        null
                    }
                }
                Float::class -> {
                    if(preferences.all[key] is Float){
                        preferences.getFloat(key, 0f) as String
                    }else{
                        null
                    }
                }
                Int::class -> {
                    if(preferences.all[key] is Int){
                        preferences.getInt(key, 0) as String
                    }else{
                        null
                    }
                }
                Long::class -> {
                    if(preferences.all[key] is Long){
                        preferences.getLong(key, 0L) as String
                    }else{
                        null
                    }
                }
                Set::class -> {
                    if(preferences.all[key] is Set<*>){
                        preferences.getStringSet(key, null) as String
                    }else{
                        null
                    }
                }
                else -> null
            }
        } else value
    }

    /**
     * Clears every key in the file whose name equals one of the four constants; any other name
     * leaves all files untouched.
     */
    fun clearPreference(preferenceName : String) {
        if(preferenceName == PreferenceConstants.PREFS_FILE_NAME){
            appPreference.edit().clear().apply()
        }else if(preferenceName ==PreferenceConstants.PREFS_STATIC_FILE){
            appStaticPreference.edit().clear().apply()
        }else if(preferenceName ==PreferenceConstants.PREFS_DEFAULT_FILE){
            appDefaultPreferences.edit().clear().apply()
        }else if(preferenceName ==PreferenceConstants.APPLOCK_SHARED_PREFS){
            appLockPreferences.edit().clear().apply()
        }
    }
}
