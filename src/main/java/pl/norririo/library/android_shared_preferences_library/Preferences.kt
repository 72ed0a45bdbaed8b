package pl.norririo.library.android_shared_preferences_library

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A SharedPreferences file named [name], opened on first use. Subclasses declare their values as
 * properties delegated to [BoolPref] and [LongPref].
 */
open class Preferences(private val name: String, private val context: Context) {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /** Reads [default] until a value is stored under [key]. */
    inner class BoolPref(private val key: String, private val default: Boolean) :
        ReadWriteProperty<Any, Boolean> {

        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
            preferences.getBoolean(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            preferences.edit().putBoolean(key, value).apply()
    }

    inner class LongPref(private val key: String, private val default: Long) :
        ReadWriteProperty<Any, Long> {

        override fun getValue(thisRef: Any, property: KProperty<*>): Long =
            preferences.getLong(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) =
            preferences.edit().putLong(key, value).apply()
    }
}
