/*
 * Maps a quest_game row onto a QuestGame, stepping through indexes in getColumns order; a column
 * that is missing or NULL leaves its field unchanged. convert returns 7, the number of columns
 * stepped over.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.treespot_quest_framework.entities.AreaType
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame

/** A quest_game row; its area is 0 (not shown), 1 (always shown) or 2 (shown in range). */
class QuestGameConverter : ConverterImpl<QuestGame>() {

    override fun createInstance(id: Int) = QuestGame(id)

    override fun getColumns() = listOf(
        "quest_game.quest_id", "quest_game.lat", "quest_game.lng", "quest_game.radius", "quest_game.area",
        "quest_game.display_marker", "quest_game.score"
    )

    override fun convert(cursor: Cursor, entity: QuestGame): Int {
        var absoluteIndex = 0
        fun next(): Int? = indexes[absoluteIndex++].takeIf { it != -1 && !cursor.isNull(it) }
        next()?.let { entity.questId = cursor.getInt(it) }
        val latitude = next()?.let(cursor::getDouble)
        val longitude = next()?.let(cursor::getDouble)
        if (latitude != null && longitude != null) entity.position = LatLng(latitude, longitude)
        // radius is read before area because the area type is built from it.
        next()?.let { entity.radius = cursor.getInt(it) }
        // With no position, the area is left as it was; codes other than 1 and 2, such as 0 or 5,
        // give DONT_SHOW.
        next()?.let { index ->
            val position = entity.position ?: return@let
            entity.area = when (cursor.getInt(index)) {
                1 -> AreaType.ALWAYS_SHOW(position, entity.radius)
                2 -> AreaType.SHOW_IN_RANGE(position, entity.radius)
                else -> AreaType.DONT_SHOW
            }
        }
        next()?.let { entity.displayMarker = cursor.getInt(it) }
        next()?.let { entity.score = cursor.getInt(it) }
        return absoluteIndex
    }
}
