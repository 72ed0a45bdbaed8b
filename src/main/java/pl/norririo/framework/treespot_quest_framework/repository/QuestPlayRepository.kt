/*
 * Reads and writes quest_play rows: finding a quest's play, inserting a new play, and updating a
 * stored one by id. saveOrUpdate picks between insert and update.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.Single
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.databaseUtils.insert
import pl.norririo.framework.core_database.databaseUtils.update
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestPlaySqlBuilder
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/** The plays of the quests, one row of quest_play per quest; times are kept in whole seconds. */
class QuestPlayRepository(
    private val databaseManager: AbstractDatabaseManager,
    modelConverter: Converter<QuestPlay>
) : Repository<QuestPlay>(modelConverter, databaseManager), PlayRepository {

    /**
     * Null when the quest has no quest_play row.
     */
    fun findQuestPlayByQuestId(questId: Int): QuestPlay? =
        simpleGetAndConvertItem(QuestPlaySqlBuilder().withAll().filterByQuestId { FilterOption.EQ(it, questId) }.buildSql())

    /** The stored play, or a new one started now that is not saved yet. */
    fun findOrCreateQuestPlay(quest: Quest): QuestPlay = findQuestPlayByQuestId(quest.id) ?: QuestPlay.create(quest)

    /** Inserts when subscribed; emits the saved copy with its row id. */
    fun saveQuestPlay(questPlay: QuestPlay): Single<QuestPlay> = Single.fromCallable {
        // insert returns the new row id as a Long; it is narrowed to Int for the copy.
        val id = databaseManager.currentDatabase.useDatabase { it.writableDatabase.insert("quest_play", *questPlay.values()) }
        // Only the returned copy carries the row id; the questPlay passed in keeps its old id.
        questPlay.copy(id = id.toInt())
    }

    override fun updateQuestPlay(questPlay: QuestPlay) {
        databaseManager.currentDatabase.useDatabase {
            // Rewrites every column from values() in the row matching questPlay.id; the id itself
            // is not among those values, so it never changes.
            it.writableDatabase.update("quest_play", *questPlay.values()).whereArgs("(id = {id})", "id" to questPlay.id).exec()
        }
    }

    fun saveOrUpdate(questPlay: QuestPlay) {
        // The insert branch blocks the calling thread until the row is written.
        if (questPlay.savedInDatabase) updateQuestPlay(questPlay) else saveQuestPlay(questPlay).blockingGet()
    }

    /**
     * The times are truncated to whole seconds, so 90.7 s is stored as 90. The id is not included,
     * so the database assigns it on insert.
     */
    private fun QuestPlay.values() = arrayOf<Pair<String, Any?>>(
        "quest_id" to questId,
        "time_start" to timeStart.inWholeSeconds,
        "time_end" to timeEnd.inWholeSeconds,
        "password" to password,
        "diploma" to diploma,
        "synchronized" to synchronized,
        "score" to score
    )
}
