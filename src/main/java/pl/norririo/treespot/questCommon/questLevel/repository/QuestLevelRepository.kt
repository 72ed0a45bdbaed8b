/*
 * Reads all rows of quest_level on the IO dispatcher, ordered by min_value ascending. Each row
 * becomes a QuestLevel whose minFinishedGames is that min_value. Rows with equal thresholds come
 * back in no defined order.
 */
package pl.norririo.treespot.questCommon.questLevel.repository

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.questCommon.questLevel.QuestLevel
import pl.norririo.framework.treespot_quest_framework.repository.QuestLevelRepository as QuestLevelEntities

/** The levels from the quest database, from the lowest. */
class QuestLevelRepository {
    private val levels = QuestLevelEntities()

    suspend fun findLevels(): List<QuestLevel> = withContext(DispatcherProvider.IO) {
        levels.simpleGetAndConvertItems(RawSql("SELECT * FROM quest_level ORDER BY min_value", emptyList()))
            .map { QuestLevel(it.id, it.name, it.minValue) }
    }
}
