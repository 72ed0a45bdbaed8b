/*
 * Maps a quest_play row onto a QuestPlay created through fromDatabase, stepping through indexes in
 * getColumns order. Missing or NULL columns leave their fields unchanged, and convert returns 7.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor
import kotlin.time.Duration.Companion.seconds
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay

/** A quest_play row; its times are whole seconds. */
class QuestPlayConverter : ConverterImpl<QuestPlay>() {

    override fun createInstance(id: Int) = QuestPlay.fromDatabase(id)

    override fun getColumns() = listOf(
        "quest_play.quest_id", "quest_play.time_start", "quest_play.time_end", "quest_play.password",
        "quest_play.diploma", "quest_play.synchronized", "quest_play.score"
    )

    override fun convert(cursor: Cursor, entity: QuestPlay): Int {
        var absoluteIndex = 0
        fun next(): Int? = indexes[absoluteIndex++].takeIf { it != -1 && !cursor.isNull(it) }
        next()?.let { entity.questId = cursor.getInt(it) }
        // time_start and time_end hold whole seconds, so 3600 becomes a one-hour Duration.
        next()?.let { entity.timeStart = cursor.getLong(it).seconds }
        next()?.let { entity.timeEnd = cursor.getLong(it).seconds }
        next()?.let { entity.password = cursor.getString(it) }
        next()?.let { entity.diploma = cursor.getString(it) }
        next()?.let { entity.synchronized = cursor.getBoolean(it) }
        next()?.let { entity.score = cursor.getInt(it) }
        return absoluteIndex
    }
}
