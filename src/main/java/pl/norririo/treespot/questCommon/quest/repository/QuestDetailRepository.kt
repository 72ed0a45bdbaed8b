/*
 * Reads quests, their games and their tasks from the quest database and joins in the player's
 * stored progress. Each public call switches to the IO dispatcher and works through per-table
 * repositories that share QuestDatabaseManager. A quest's quest_play_game rows are read once per
 * quest and handed to every conversion that needs them. resetQuest deletes the progress rows
 * directly, while updatePlay and findDiplomaName touch only the quest_play row.
 */
package pl.norririo.treespot.questCommon.quest.repository

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestPlayGameSqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestConverter
import pl.norririo.framework.treespot_quest_framework.converter.QuestGameConverter
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayConverter
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayGameConverter
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.questConnections.ConnectedQuest
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.questCommon.quest.Quest
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.questGame.HelpUsed
import pl.norririo.treespot.questCommon.questGame.QuestGame
import pl.norririo.treespot.questCommon.questGame.QuestGameId
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress
import pl.norririo.treespot.questCommon.questGame.TaskCompletion
import pl.norririo.treespot.questCommon.questTask.QuestTask
import pl.norririo.treespot.questCommon.questTask.QuestTaskId
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.framework.treespot_quest_framework.entities.Quest as QuestEntity
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame as QuestGameEntity

/**
 * The quests with the player's progress, read from the quest database through the framework's
 * converters (the game reads the same rows through the framework's repositories).
 */
class QuestDetailRepository {
    /**
     * Each repository pairs a converter, from database rows to framework entities, with the shared
     * database manager.
     */
    private val questRows = Repository(QuestConverter(), QuestDatabaseManager)
    private val gameRows = Repository(QuestGameConverter(), QuestDatabaseManager)
    private val taskRows = Repository(QuestTaskConverter(), QuestDatabaseManager)
    private val plays = QuestPlayRepository(QuestDatabaseManager, QuestPlayConverter())
    private val playGameRows = Repository(QuestPlayGameConverter(), QuestDatabaseManager)

    suspend fun findQuests(): List<Quest> = withContext(DispatcherProvider.IO) {
        // Each quest costs two reads beyond the list query: its quest_play_game rows here and its
        // quest_play row inside toQuest.
        questRows.simpleGetAndConvertItems(QuestSqlBuilder().withAll().buildSql()).map { it.toQuest(playGamesOf(it.id)) }
    }

    /** Null when there is no such quest. */
    suspend fun findQuestDetail(id: QuestId): QuestDetail? = withContext(DispatcherProvider.IO) {
        // Reads one row by id, and the ?.let returns null when no quest matches. Otherwise one
        // read of play rows is shared by the quest and each of its games.
        questRows.simpleGetAndConvertItem(QuestSqlBuilder().withAll().filterById { id.rawValue }.buildSql())?.let { quest ->
            val playGames = playGamesOf(quest.id)
            QuestDetail(
                quest = quest.toQuest(playGames),
                description = HtmlDescription(quest.description),
                password = quest.password,
                bonus = quest.bonus,
                games = gameRows.simpleGetAndConvertItems(ConnectedQuest.GamesInQuest().getSqlBuilder(quest.id).buildSql())
                    .map { it.toQuestGame(playGames) }
            )
        }
    }

    internal suspend fun findGame(id: QuestGameId): QuestGame? = withContext(DispatcherProvider.IO) {
        // The id is bound as a parameter, not spliced into the SQL text. The game's own questId
        // selects its quest's play rows, which toQuestGame narrows to this game.
        gameRows.simpleGetAndConvertItem(RawSql("SELECT * FROM quest_game WHERE id = ?", listOf(id.rawValue.toString())))
            ?.let { it.toQuestGame(playGamesOf(it.questId)) }
    }

    /** Forgets the player's progress in the quest, so that it can be played from the start. */
    suspend fun resetQuest(id: QuestId) = withContext(DispatcherProvider.IO) {
        // Both deletes use the same helper. Once they are done, toProgress finds no play rows and
        // reports NotStarted for the quest and for each game.
        QuestDatabaseManager.currentDatabase.useDatabase { helper ->
            val questId = arrayOf(id.rawValue.toString())
            helper.writableDatabase.delete("quest_play_game", "quest_id = ?", questId)
            helper.writableDatabase.delete("quest_play", "quest_id = ?", questId)
        }
    }

    /** The name on the quest's diploma, empty when none was given. */
    suspend fun findDiplomaName(id: QuestId): String = withContext(DispatcherProvider.IO) {
        // When the quest has no play row, the result is the empty string.
        plays.findQuestPlayByQuestId(id.rawValue)?.diploma.orEmpty()
    }

    /** Changes the player's stored play of the quest (its password, its diploma's name); none when not started. */
    suspend fun updatePlay(id: QuestId, change: QuestPlay.() -> Unit) = withContext(DispatcherProvider.IO) {
        // The change runs on the loaded play, and the changed object is written back. When no play
        // is found, neither step happens and the result is null.
        plays.findQuestPlayByQuestId(id.rawValue)?.apply(change)?.let(plays::updateQuestPlay)
    }

    private fun playGamesOf(questId: Int): List<QuestPlayGame> =
        playGameRows.simpleGetAndConvertItems(QuestPlayGameSqlBuilder().withAll().filterByQuestId { equal(questId) }.buildSql())

    /**
     * A missing position becomes 0,0, and a photo value that is not an integer gives picture id 0.
     * Distance is read as meters, and progress needs a fresh read of the quest's play row.
     */
    private fun QuestEntity.toQuest(playGames: List<QuestPlayGame>) = Quest(
        id = QuestId(id),
        position = LatLngAlt.create(position?.latitude ?: 0.0, position?.longitude ?: 0.0),
        name = name,
        pictureId = photo.toIntOrNull() ?: 0,
        distance = distance.meters,
        duration = duration,
        progress = plays.findQuestPlayByQuestId(id).toProgress(playGames)
    )

    /**
     * A missing play row counts as NotStarted. STARTED sums the games' live totalPoints, so games
     * at 5 and 3 give 8, while FINISHED takes the stored score.
     */
    private fun QuestPlay?.toProgress(playGames: List<QuestPlayGame>): QuestProgress = when (this?.state) {
        null, QuestPlay.QuestState.NOT_STARTED -> QuestProgress.NotStarted
        QuestPlay.QuestState.STARTED -> QuestProgress.Started(timeStart, password, playGames.sumOf { it.toProgress().totalPoints })
        QuestPlay.QuestState.FINISHED -> QuestProgress.Finished(timeStart, timeEnd, password, score)
    }

    private fun QuestGameEntity.toQuestGame(playGames: List<QuestPlayGame>): QuestGame {
        // Takes the first play row with this game's id; if there is none, the progress is
        // NotStarted.
        val progress = playGames.firstOrNull { it.questGameId == id }.toProgress()
        // Only Started and Finished carry completions. Any other state gives an empty list, so
        // every task then gets a null completion.
        val completions = (progress as? QuestGameProgress.Started)?.taskCompletion
            ?: (progress as? QuestGameProgress.Finished)?.taskCompletion.orEmpty()
        val tasks = taskRows.simpleGetAndConvertItems(ConnectedQuest.TasksInQuestGame().getSqlBuilder(id).buildSql())
        // maxPoints adds the game's own score to its tasks' scores, so 10 for the place plus tasks
        // worth 2 and 3 gives 15.
        return QuestGame(
            id = QuestGameId(id),
            tasks = tasks.map { task ->
                QuestTask(QuestTaskId(task.id), task.type, task.attachment.orEmpty(), completions.firstOrNull { it.taskId.rawValue == task.id }, task.text.orEmpty())
            },
            gameProgress = progress,
            maxPoints = score + tasks.sumOf { it.score }
        )
    }

    /** scoreGame, the points for reaching the place without help, is the find-place bonus. */
    private fun QuestPlayGame?.toProgress(): QuestGameProgress {
        // A missing row, or one flagged wasntStarted, is NotStarted. Otherwise the stored JSON is
        // parsed, and helpUsed is mapped by enum name, where valueOf throws if HelpUsed lacks that
        // name.
        if (this == null || wasntStarted) return QuestGameProgress.NotStarted
        val completion = TaskCompletion.parseJson(taskCompletion)
        val help = HelpUsed.valueOf(helpUsed.name)
        // A zero end time marks a game still in progress. Any other end time makes it Finished,
        // with the same fields plus timeEnd.
        return if (timeEnd.inWholeSeconds == 0L) {
            QuestGameProgress.Started(timeStart, scoreTasks, taskSkipped, scoreBonus, completion, help, tasksSolved, scoreGame, gameDiscovered)
        } else {
            QuestGameProgress.Finished(timeStart, timeEnd, scoreTasks, taskSkipped, scoreBonus, completion, help, tasksSolved, scoreGame, gameDiscovered)
        }
    }
}
