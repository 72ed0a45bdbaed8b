// Stands in for the extendedMoshi library (com.github.coneys), which no Maven registry serves:
// a small replacement written from the calls this project makes.
package com.github.coneys.extendedMoshi.read

import com.squareup.moshi.JsonReader

/** How to read the value of one name of a JSON object. */
sealed class ReadType<out T> {

    internal abstract fun read(reader: JsonReader): T

    object Int : ReadType<kotlin.Int>() {
        override fun read(reader: JsonReader) = reader.nextInt()
    }

    object String : ReadType<kotlin.String>() {
        override fun read(reader: JsonReader) = reader.nextString()
    }

    object Double : ReadType<kotlin.Double>() {
        override fun read(reader: JsonReader) = reader.nextDouble()
    }

    /** A string or JSON null. */
    object NullableString : ReadType<kotlin.String?>() {
        override fun read(reader: JsonReader): kotlin.String? =
            if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
    }

    /** Read by [reader], which must consume the whole value. */
    class Custom<T>(private val reader: (JsonReader) -> T) : ReadType<T>() {
        override fun read(reader: JsonReader) = this.reader(reader)
    }
}
