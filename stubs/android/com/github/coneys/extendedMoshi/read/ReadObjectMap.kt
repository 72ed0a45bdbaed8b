// Stands in for the extendedMoshi library (com.github.coneys), which no Maven registry serves:
// a small replacement written from the calls this project makes.
package com.github.coneys.extendedMoshi.read

import com.squareup.moshi.JsonReader

/**
 * Reads the JSON object at [reader] whole: each name listed in [types] is read as its type says,
 * every other name is skipped.
 */
fun createReadObjectMap(reader: JsonReader, vararg types: Pair<String, ReadType<*>>): ReadMap {
    val typesByName = types.toMap()
    val values = mutableMapOf<String, Any?>()
    reader.beginObject()
    while (reader.hasNext()) {
        val name = reader.nextName()
        val type = typesByName[name]
        if (type == null) reader.skipValue() else values[name] = type.read(reader)
    }
    reader.endObject()
    return ReadMap(values)
}
