/*
 * Persists QuestPlayGame rows in the quest_play_game table of the database manager's current
 * database. Inserts and updates pass column and value pairs to helper functions, and deletes call
 * the database's delete with bound arguments. Every insert, update or delete made through the
 * id-based methods posts Unit to one companion LiveData, so observers of observeQuestGameChanges
 * learn that something changed but not what. Reads go through the inherited getAndConvertItem.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.databaseUtils.insert
import pl.norririo.framework.core_database.databaseUtils.update
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayGameConverter
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

class QuestPlayGameRepository(
    private val databaseManager: AbstractDatabaseManager,
    converter: Converter<QuestPlayGame> = QuestPlayGameConverter()
) : Repository<QuestPlayGame>(converter, databaseManager), PlayGameRepository {

    /**
     * Nothing is inserted until the Single is subscribed. The emitted game is a copy whose id is
     * the insert result converted to Int. onSuccess fires inside useDatabase, before the change
     * notification is posted.
     */
    override fun saveQuestPlayGame(questPlayGame: QuestPlayGame): Single<QuestPlayGame> {
        return Single.create<QuestPlayGame> {
            databaseManager.currentDatabase.useDatabase { database ->
                it.onSuccess(questPlayGame.copy(id = addQuestPlay(questPlayGame, database).toInt()))
            }
            mutableChangesLiveData.postValue(Unit)
        }
    }

    /**
     * The id column is left out so the database assigns it. Times are stored as seconds, and
     * marker_shown stores the result of helpUsedToInt. Each column name is passed through
     * removeTableName before being paired with its value.
     */
    private fun addQuestPlay(questPlayGame: QuestPlayGame, database: TreespotDatabaseHelper): Long {
        return database.writableDatabase.insert(
            "quest_play_game",
            "quest_play_game.quest_game_id".removeTableName() to questPlayGame.questGameId,
            "quest_play_game.quest_id".removeTableName() to questPlayGame.questId,
            "quest_play_game.quest_play_id".removeTableName() to questPlayGame.questPlayId,
            "quest_play_game.score_bonus".removeTableName() to questPlayGame.scoreBonus,
            "quest_play_game.score_tasks".removeTableName() to questPlayGame.scoreTasks,
            "quest_play_game.tasks_skipped".removeTableName() to questPlayGame.taskSkipped,
            "quest_play_game.time_start".removeTableName() to questPlayGame.timeStart.inSeconds,
            "quest_play_game.marker_shown".removeTableName() to questPlayGame.helpUsedToInt(),
            "quest_play_game.game_discovered".removeTableName() to questPlayGame.gameDiscovered,
            "quest_play_game.time_end".removeTableName() to questPlayGame.timeEnd.inSeconds,
            "quest_play_game.task_completion".removeTableName() to questPlayGame.taskCompletion,
            "quest_play_game.tasks_solved".removeTableName() to questPlayGame.tasksSolved,
            "quest_play_game.score_game".removeTableName() to questPlayGame.scoreGame
        )
    }

    /**
     * Unlike save, this runs at once on the caller's thread. The change notification is posted
     * even when no row matched the id.
     */
    override fun updateQuestPlayGame(questPlayGame: QuestPlayGame) {
        databaseManager.currentDatabase.useDatabase { database ->
            updateQuestPlay(database, questPlayGame)
        }
        mutableChangesLiveData.postValue(Unit)
    }

    /**
     * Only these ten columns are rewritten, so quest_game_id, quest_id and quest_play_id keep
     * their stored values. The row is chosen by the named id placeholder.
     */
    private fun updateQuestPlay(database: TreespotDatabaseHelper, questPlayGame: QuestPlayGame) {
        database.writableDatabase.update(
            "quest_play_game",
            "quest_play_game.score_bonus".removeTableName() to questPlayGame.scoreBonus,
            "quest_play_game.score_tasks".removeTableName() to questPlayGame.scoreTasks,
            "quest_play_game.time_start".removeTableName() to questPlayGame.timeStart.inSeconds,
            "quest_play_game.tasks_skipped".removeTableName() to questPlayGame.taskSkipped,
            "quest_play_game.marker_shown".removeTableName() to questPlayGame.helpUsedToInt(),
            "quest_play_game.time_end".removeTableName() to questPlayGame.timeEnd.inSeconds,
            "quest_play_game.tasks_solved".removeTableName() to questPlayGame.tasksSolved,
            "quest_play_game.score_game".removeTableName() to questPlayGame.scoreGame,
            "quest_play_game.game_discovered".removeTableName() to questPlayGame.gameDiscovered,
            "quest_play_game.task_completion".removeTableName() to questPlayGame.taskCompletion
        )
            .whereArgs("(${"quest_play_game.id".removeTableName()} = {id})", "id" to questPlayGame.id)
            .exec()
    }

    /**
     * This deletes at most the one row whose id matches and then notifies whether or not a row was
     * removed.
     */
    override fun removeQuestPlayGame(id: Int) {
        databaseManager.currentDatabase.useDatabase { database ->
            database.writableDatabase.delete("quest_play_game", "id = ?", arrayOf(id.toString()))
        }
        mutableChangesLiveData.postValue(Unit)
    }

    /**
     * Every row with this quest_game_id is deleted, which may be zero, one or several rows.
     */
    override fun removeQuestPlayGameByQuestGameId(id: Int) {
        databaseManager.currentDatabase.useDatabase { database ->
            database.writableDatabase.delete("quest_play_game", "quest_game_id = ?", arrayOf(id.toString()))
        }
        mutableChangesLiveData.postValue(Unit)
    }

    /**
     * blockingGet blocks the calling thread until the query has run and been converted.
     */
    override fun findQuestPlayGameByQuestGameId(id: Int): QuestPlayGame {
        return getAndConvertItem(
            RawSql(
                "SELECT * FROM quest_play_game WHERE quest_play_game.quest_game_id = ?",
                listOf(id.toString())
            )
        ).blockingGet()
    }

    /**
     * The mutable companion instance is exposed under the read-only LiveData type.
     */
    override fun observeQuestGameChanges(): LiveData<Unit> {
        return mutableChangesLiveData
    }


    companion object {
        /**
         * One instance is shared by all repositories of this class. postValue can be called from
         * any thread, and several posts made before the main thread dispatches them reach
         * observers as one.
         */
        internal val mutableChangesLiveData = MutableLiveData<Unit>()
    }

    /**
     * This delegates to the inherited implementation and posts no change notification itself,
     * unlike the id-based removals.
     */
    override fun removeQuestPlayGame(questPlayGame: QuestPlayGame) {
        super.removeQuestPlayGame(questPlayGame)
    }
}
