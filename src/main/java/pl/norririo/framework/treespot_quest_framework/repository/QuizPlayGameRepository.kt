/*
 * Stores quiz play-game records in the quest_play_game table and keeps a per-game name in shared
 * preferences. Each mutating method opens the current database through useDatabase and runs one
 * insert, update or delete. It then posts Unit to the changes LiveData held by
 * QuestPlayGameRepository, which observeQuestGameChanges hands out. Reads go through the inherited
 * getAndConvertItem and block for a synchronous result. The name memory in the companion object
 * does not touch the database and is keyed by quest game id.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import android.content.Context

import androidx.lifecycle.LiveData

import io.reactivex.Single

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.databaseUtils.insert
import pl.norririo.framework.core_database.databaseUtils.update
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayGameConverter
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

internal class QuizPlayGameRepository(private val databaseManager: AbstractDatabaseManager, converter: Converter<QuestPlayGame> = QuestPlayGameConverter()): Repository<QuestPlayGame>(converter, databaseManager), PlayGameRepository {

    companion object Memory {
        private const val MEMORY_NAME = "quiz_play_game_memory"
        /**
         * Read from the application object when the companion is first used, so that object must
         * already be set by then.
         */
        private val preferences = TreespotApplication.application.getSharedPreferences(MEMORY_NAME, Context.MODE_PRIVATE)
        /**
         * Keys are built as prefix, underscore, id, so quest game 7 is stored under "NAME__7".
         */
        private val KEY_PREFIX = "NAME_"

        fun saveName(name: String, questGameId: Int) {
            preferences.edit().putString("${KEY_PREFIX}_$questGameId", name).apply()
        }

        fun getName(questGameId: Int): String? {
            // The empty-string default means a game with no saved name also gives "" rather than
            // null.
            return preferences.getString("${KEY_PREFIX}_$questGameId", "")
        }

        fun clearName(questGameId: Int) {
            // Stores an empty string instead of removing the key, so getName afterwards returns
            // "", the same as for a game that never had a name.
            preferences.edit().putString("${KEY_PREFIX}_$questGameId", "").apply()
        }
    }

    override fun saveQuestPlayGame(questPlayGame: QuestPlayGame): Single<QuestPlayGame> {
        // Nothing is written until the Single is subscribed. The emitted value is a copy of the
        // input whose id is the new row id narrowed from Long to Int.
        return Single.create<QuestPlayGame> { emitter ->
            databaseManager.currentDatabase.useDatabase { database ->
                emitter.onSuccess(
                        questPlayGame.copy(
                                id = addQuestPlay(questPlayGame, database).toInt()
                        )
                )
            }
            // Runs on each subscription after the insert block, so observers are told once per
            // write.
            QuestPlayGameRepository.mutableChangesLiveData.postValue(Unit)
        }
    }

    private fun addQuestPlay(questPlayGame: QuestPlayGame, database: TreespotDatabaseHelper): Long {
        // quest_id, quest_play_id, score_bonus and marker_shown are always written as 0. Times are
        // stored as seconds.
        return insert(
                database.writableDatabase,
                "quest_play_game",
                *arrayOf<Pair<String, Any?>>(
                        "quest_play_game.quest_game_id".removeTableName() to questPlayGame.questGameId,
                        "quest_play_game.quest_id".removeTableName() to 0,
                        "quest_play_game.quest_play_id".removeTableName() to 0,
                        "quest_play_game.score_bonus".removeTableName() to 0,
                        "quest_play_game.score_tasks".removeTableName() to questPlayGame.scoreTasks,
                        "quest_play_game.tasks_skipped".removeTableName() to questPlayGame.taskSkipped,
                        "quest_play_game.time_start".removeTableName() to questPlayGame.timeStart.inSeconds,
                        "quest_play_game.marker_shown".removeTableName() to 0,
                        "quest_play_game.time_end".removeTableName() to questPlayGame.timeEnd.inSeconds,
                        "quest_play_game.task_completion".removeTableName() to questPlayGame.taskCompletion
                )
        )
    }

    override fun removeQuestPlayGame(id: Int) {
        databaseManager.currentDatabase.useDatabase { database ->
            database.writableDatabase.delete("quest_play_game", "id = ?", arrayOf(id.toString()))
        }
        QuestPlayGameRepository.mutableChangesLiveData.postValue(Unit)
    }

    /**
     * Deletes every row of the given quest game, not a single row, and then notifies observers.
     */
    override fun removeQuestPlayGameByQuestGameId(id: Int) {
        databaseManager.currentDatabase.useDatabase { database ->
            database.writableDatabase.delete("quest_play_game", "quest_game_id = ?", arrayOf(id.toString()))
        }
        QuestPlayGameRepository.mutableChangesLiveData.postValue(Unit)
    }

    override fun updateQuestPlayGame(questPlayGame: QuestPlayGame) {
        databaseManager.currentDatabase.useDatabase {
            updateQuestPlay(it, questPlayGame)
        }
        QuestPlayGameRepository.mutableChangesLiveData.postValue(Unit)
    }

    /**
     * Only these seven columns change. The quest game id and the columns zero-filled on insert
     * keep their stored values. The row is matched by binding questPlayGame.id to the {id}
     * placeholder.
     */
    private fun updateQuestPlay(database: TreespotDatabaseHelper, questPlayGame: QuestPlayGame) {
        with (database) {
            update(
                    writableDatabase,
                    "quest_play_game",
                    "quest_play_game.score_tasks".removeTableName() to questPlayGame.scoreTasks,
                    "quest_play_game.tasks_skipped".removeTableName() to questPlayGame.taskSkipped,
                    "quest_play_game.time_start".removeTableName() to questPlayGame.timeStart.inSeconds,
                    "quest_play_game.time_end".removeTableName() to questPlayGame.timeEnd.inSeconds,
                    "quest_play_game.tasks_solved".removeTableName() to questPlayGame.tasksSolved,
                    "quest_play_game.score_game".removeTableName() to questPlayGame.scoreGame,
                    "quest_play_game.task_completion".removeTableName() to questPlayGame.taskCompletion
            ).whereArgs(
                    "(${"quest_play_game.id".removeTableName()} = {id})",
                    "id" to questPlayGame.id
            ).exec()
        }
    }

    override fun findQuestPlayGameByQuestGameId(id: Int): QuestPlayGame {
        // Blocks the calling thread on the Single. The id goes in as a bound argument, not spliced
        // into the SQL text.
        return getAndConvertItem(
                RawSql(
                        "SELECT * FROM quest_play_game" +
                                " WHERE quest_play_game.quest_game_id = ?",
                        listOf(id.toString())
                )
        ).blockingGet()
    }

    override fun observeQuestGameChanges(): LiveData<Unit> {
        // Returns the LiveData held by QuestPlayGameRepository rather than one owned by this
        // instance.
        return QuestPlayGameRepository.mutableChangesLiveData
    }
}
