/*
 * Maps a cursor row onto a Quest. convert walks indexes with next(), one step per getColumns
 * entry, so both lists must keep the same order and length. It returns the number of columns it
 * stepped over, which is 15.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor
import com.google.android.gms.maps.model.LatLng
import kotlin.time.Duration.Companion.seconds
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.treespot_quest_framework.entities.Quest

/** A quest row: its distance in meters, its duration in seconds and its start point (lat, lng). */
class QuestConverter : ConverterImpl<Quest>() {

    override fun createInstance(id: Int) = Quest(id)

    override fun getColumns() = listOf(
        "quest.name", "quest.description", "quest.password", "quest.photo", "quest.bonus", "quest.online",
        "quest.lat", "quest.lng", "quest.distance", "quest.duration", "quest.date_publish", "quest.date_expire",
        "quest.date_finish", "quest.date_modify", "quest.created_by_user_id"
    )

    /** Reads the columns in the order of getColumns; a column that the cursor lacks leaves its field. */
    override fun convert(cursor: Cursor, entity: Quest): Int {
        var absoluteIndex = 0
        // next() gives null for an index of -1 or a NULL value but advances either way, so a
        // skipped column never shifts the ones after it.
        fun next(): Int? = indexes[absoluteIndex++].takeIf { it != -1 && !cursor.isNull(it) }
        next()?.let { entity.name = cursor.getString(it) }
        next()?.let { entity.description = cursor.getString(it) }
        next()?.let { entity.password = cursor.getString(it) }
        next()?.let { entity.photo = cursor.getString(it) }
        next()?.let { entity.bonus = cursor.getString(it) }
        next()?.let { entity.online = cursor.getBoolean(it) }
        // position is set only when both coordinates are present; a single coordinate leaves it
        // unchanged.
        val latitude = next()?.let(cursor::getDouble)
        val longitude = next()?.let(cursor::getDouble)
        if (latitude != null && longitude != null) entity.position = LatLng(latitude, longitude)
        next()?.let { entity.distance = cursor.getDouble(it) }
        // The stored seconds become a Duration: 5400 gives 1h 30m.
        next()?.let { entity.duration = cursor.getLong(it).seconds }
        next()?.let { entity.datePublish = cursor.getDate(it) }
        next()?.let { entity.dateExpire = cursor.getDate(it) }
        next()?.let { entity.dateFinish = cursor.getDate(it) }
        next()?.let { entity.dateModify = cursor.getDate(it) }
        next()?.let { entity.createdByUserId = cursor.getInt(it) }
        return absoluteIndex
    }
}
