/*
 * Copies one row of a quest_play_game query onto a QuestPlayGame entity. getColumns lists the
 * columns in a fixed order, and convert walks the inherited indexes array in that same order with
 * a single counter, so the two lists must stay aligned position by position. Any slot whose index
 * is -1 is skipped and leaves that entity field untouched. Timestamps become Durations counted in
 * seconds, and the marker_shown integer becomes a HelpUsed value.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor
import kotlin.time.Duration.Companion.seconds
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame

class QuestPlayGameConverter : ConverterImpl<QuestPlayGame>() {

    override fun createInstance(id: Int): QuestPlayGame {
        return QuestPlayGame(id)
    }

    override fun getColumns(): List<String> {
        return mutableListOf(
                "quest_play_game.quest_game_id",
                "quest_play_game.quest_play_id",
                "quest_play_game.quest_id",
                "quest_play_game.time_start",
                "quest_play_game.time_end",
                "quest_play_game.tasks_skipped",
                "quest_play_game.score_tasks",
                "quest_play_game.score_bonus",
                "quest_play_game.task_completion",
                "quest_play_game.marker_shown",
                "quest_play_game.tasks_solved",
                "quest_play_game.score_game",
                "quest_play_game.game_discovered",
        )
    }

    override fun convert(cursor: Cursor, entity: QuestPlayGame): Int {
        // The help used is stored as helpUsedToInt writes it: 0, 1 or 2
        val helpUsedMapper = { value: Int -> QuestPlayGame.HelpUsed.values()[value] }
        // Each test post-increments the counter, so the read inside a block uses absoluteIndex -
        // 1, the slot just tested; for example, the first block tests indexes[0], leaves the
        // counter at 1 and reads indexes[0].
        var absoluteIndex = 0
        if (indexes[absoluteIndex++] != -1) {
            entity.questGameId = cursor.getInt(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.questPlayId = cursor.getInt(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.questId = cursor.getInt(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            // The column holds whole seconds, so a stored 90 becomes a Duration of 1m 30s.
            entity.timeStart = cursor.getLong(indexes[absoluteIndex - 1]).seconds
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.timeEnd = cursor.getLong(indexes[absoluteIndex - 1]).seconds
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.taskSkipped = cursor.getInt(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.scoreTasks = cursor.getInt(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.scoreBonus = cursor.getInt(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.taskCompletion = cursor.getString(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            // marker_shown is the tenth column in getColumns, which is why the tenth slot feeds
            // helpUsed.
            entity.helpUsed = helpUsedMapper(cursor.getInt(indexes[absoluteIndex - 1]))
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.tasksSolved = cursor.getInt(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.scoreGame = cursor.getInt(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.gameDiscovered = cursor.getBoolean(indexes[absoluteIndex - 1])
        }
        // The counter advances whether or not a slot is -1, so the result is always 13, the number
        // of slots consumed.
        return absoluteIndex
    }

}
