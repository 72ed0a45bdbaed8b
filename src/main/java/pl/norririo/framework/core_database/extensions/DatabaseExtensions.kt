package pl.norririo.framework.core_database.extensions

import android.database.Cursor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** "quest_game.area" gives "area"; a name without a table is returned as it is. */
fun String.removeTableName(): String = substringAfter('.')

fun Cursor.getBoolean(index: Int): Boolean = getInt(index) != 0

fun Cursor.getNullableString(index: Int): String? = if (isNull(index)) null else getString(index)

/** Dates are stored as "yyyy-MM-dd HH:mm:ss"; null when empty or not a date. */
fun Cursor.getDate(index: Int): Date? =
    getNullableString(index)?.let { runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(it) }.getOrNull() }
