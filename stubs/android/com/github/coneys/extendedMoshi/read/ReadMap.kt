// Stands in for the extendedMoshi library (com.github.coneys), which no Maven registry serves:
// a small replacement written from the calls this project makes.
package com.github.coneys.extendedMoshi.read

import com.squareup.moshi.JsonDataException

/**
 * The values read from one JSON object, by name. A name that was not in the object is an error,
 * except for [getNullableString], which gives null.
 */
class ReadMap internal constructor(private val values: Map<String, Any?>) {

    fun getInt(name: String) = get(name) as Int

    fun getString(name: String) = get(name) as String

    fun getDouble(name: String) = get(name) as Double

    fun getNullableString(name: String) = values[name] as String?

    @Suppress("UNCHECKED_CAST")
    fun <T> getCustom(name: String) = get(name) as T

    private fun get(name: String): Any? =
        if (name in values) values[name] else throw JsonDataException("Missing value for \"$name\"")
}
