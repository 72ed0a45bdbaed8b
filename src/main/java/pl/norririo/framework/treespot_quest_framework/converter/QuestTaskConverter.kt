/*
 * Copies one joined row of quest_task and quest_task_translation onto a QuestTask entity.
 * getColumns and convert share a column order, and convert reads the inherited indexes array with
 * a running counter, skipping any slot that is -1. The task text comes from the translation table,
 * so the query must include that table. Nullable text columns go through getNullableString, the
 * type goes through QuestTaskTypeConverter, and the two dates go through getDate.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTaskTypeConverter

/**
 * The class is declared open, so subclasses can override the column list and the conversion.
 */
open class QuestTaskConverter : ConverterImpl<QuestTask>() {

    override fun createInstance(id: Int): QuestTask {
        return QuestTask(id)
    }

    override fun getColumns(): List<String> {
        return mutableListOf(
                "quest_task.quest_game_id",
                "quest_task_translation.text",
                "quest_task.sequence",
                "quest_task.type",
                "quest_task.attachment",
                "quest_task.data",
                "quest_task.score",
                "quest_task.required",
                "quest_task.date_add",
                "quest_task.date_modify",
        )
    }

    override fun convert(cursor: Cursor, entity: QuestTask): Int {
        var absoluteIndex = 0
        if (indexes[absoluteIndex++] != -1) {
            entity.questGameId = cursor.getInt(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            // The text is the second column, and it is the only one read from
            // quest_task_translation rather than quest_task.
            entity.text = cursor.getNullableString(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.sequence = cursor.getInt(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            // The type is stored as an integer, and QuestTaskTypeConverter maps it to a task type
            // by index.
            entity.type = QuestTaskTypeConverter.getQuestTypeByIndex(cursor.getInt(indexes[absoluteIndex - 1]))
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.attachment = cursor.getNullableString(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.data = cursor.getNullableString(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.score = cursor.getInt(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            // Any nonzero value counts as true, so a stored 2 also marks the task as required.
            entity.required = cursor.getInt(indexes[absoluteIndex - 1]) != 0
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.dateAdd = cursor.getDate(indexes[absoluteIndex - 1])
        }
        if (indexes[absoluteIndex++] != -1) {
            entity.dateModify = cursor.getDate(indexes[absoluteIndex - 1])
        }
        // Every block advances the counter, so this always returns 10, the number of slots
        // consumed.
        return absoluteIndex
    }
}
