/*
 * Maps a quest_level row onto a QuestLevel, reading min_value and then name in getColumns order. A
 * missing or NULL column keeps its field, and convert returns 2.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.treespot_quest_framework.entities.QuestLevel

/** A quest_level row: its name and the finished games it takes. */
class QuestLevelConverter : ConverterImpl<QuestLevel>() {

    override fun createInstance(id: Int) = QuestLevel(id)

    override fun getColumns() = listOf("quest_level.min_value", "quest_level.name")

    override fun convert(cursor: Cursor, entity: QuestLevel): Int {
        var absoluteIndex = 0
        fun next(): Int? = indexes[absoluteIndex++].takeIf { it != -1 && !cursor.isNull(it) }
        next()?.let { entity.minValue = cursor.getInt(it) }
        next()?.let { entity.name = cursor.getString(it) }
        return absoluteIndex
    }
}
