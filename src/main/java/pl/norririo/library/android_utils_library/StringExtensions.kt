package pl.norririo.library.android_utils_library

/** Drops every backslash, e.g. the escapes left in a JSON text that a WebView script returned. */
fun String.trimBackslashSigns(): String = replace("\\", "")
