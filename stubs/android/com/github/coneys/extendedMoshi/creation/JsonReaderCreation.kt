// Stands in for the extendedMoshi library (com.github.coneys), which no Maven registry serves:
// a small replacement written from the calls this project makes.
package com.github.coneys.extendedMoshi.creation

import com.squareup.moshi.JsonReader
import okio.buffer
import okio.source
import java.io.InputStream

fun InputStream.toJsonReader(): JsonReader = JsonReader.of(source().buffer())
