/*
 * execute reads the session token, fetches the finished quests as JSON, and passes each one to
 * save. save resets the quest on the device, then writes a new play and one play game per known
 * game result with the task answers copied in, and last the play's times and password. Nothing is
 * written when the token is empty or the response has no body. The repositories are built here on
 * the quest database rather than injected, and their writes block on their results inside the IO
 * dispatcher.
 */
package pl.norririo.treespot.featureQuest.questState

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.questUserAccount.signIn.model.api.QuestApiModel
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayConverter
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.questConnections.ConnectedQuest
import pl.norririo.framework.treespot_quest_framework.repository.QuestGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Brings the quests that the signed-in user finished, as the guide server keeps them, into the
 * quest database in place of their progress on the device (user/api/quests; times in seconds).
 */
class QuestStateDownloadService(
    private val userAccount: UserAccount<*>,
    retrofit: Retrofit,
    private val questDetailRepository: QuestDetailRepository
) {
    private interface QuestStateApi {
        @GET("user/api/quests")
        fun fetchQuests(@Header("Authorization") authorization: String): Call<ResponseBody>
    }

    private val api = retrofit.create<QuestStateApi>()
    private val plays = QuestPlayRepository(QuestDatabaseManager, QuestPlayConverter())
    private val playGames = QuestPlayGameRepository(QuestDatabaseManager)
    private val games = QuestGameRepository(QuestTaskRepository(QuestTaskConverter()))

    suspend fun execute() {
        // An empty token returns before any network call.
        val token = userAccount.userSession.token.takeIf { it.isNotEmpty() } ?: return
        val quests = withContext(DispatcherProvider.IO) {
            // execute() is Retrofit's blocking call, so it runs on IO; an error response has a
            // null body and ends the download, while a network failure or malformed JSON throws
            // out of execute.
            api.fetchQuests("Bearer $token").execute().body()?.string()?.let { Json.decodeFromString<List<QuestApiModel>>(it) }
        } ?: return
        // Quests are saved one after another; an exception in one stops the rest.
        quests.forEach { save(it) }
    }

    private suspend fun save(quest: QuestApiModel) {
        val questId = quest.questId
        // Runs before the writes and outside the IO block, so the server's results replace what
        // the device held.
        questDetailRepository.resetQuest(QuestId(questId))
        withContext(DispatcherProvider.IO) {
            // The play gets its times last, so that until its games are in it reads as not started.
            val play = plays.saveQuestPlay(QuestPlay.fromDatabase(0).apply { this.questId = questId }).blockingGet()
            // The play's score is the sum of the saved play games' scoreGame; a game id missing
            // from the local database adds 0 and gets no play game.
            play.score = quest.games.sumOf { result ->
                val game = games.simpleGetAndConvertItem(RawSql("SELECT * FROM quest_game WHERE id = ?", listOf(result.gameId.toString())))
                    ?: return@sumOf 0
                // The game's tasks are loaded so that the server's results can be matched to them
                // by task id.
                game.tasks = games.questTaskRepository.simpleGetAndConvertItems(ConnectedQuest.TasksInQuestGame().getSqlBuilder(game.id).buildSql())
                game.tasks.orEmpty().forEach { task ->
                    result.tasks.firstOrNull { it.taskId == task.id }?.let {
                        task.solved = it.solved
                        task.skipped = it.skipped
                        task.answers = it.answers.toTypedArray()
                    }
                }
                val playGame = QuestPlayGame(
                    questId = questId, questPlayId = play.id, questGameId = game.id, gameDiscovered = true,
                    helpUsed = QuestPlayGame.HelpUsed.values()[result.helpUsed]
                ).apply {
                    // The server's times are set after prepareForSave, so they are the ones saved.
                    prepareForSave(game)
                    // Server times are whole seconds, e.g. 90 becomes a Duration of 1m 30s.
                    timeStart = result.timeStart.seconds
                    timeEnd = result.timeEnd.seconds
                }
                playGames.saveQuestPlayGame(playGame).blockingGet().scoreGame
            }
            // The same play object carries the score computed above into this update.
            plays.updateQuestPlay(play.apply {
                timeStart = quest.timeStart.seconds
                timeEnd = quest.timeEnd.seconds
                password = quest.password
            })
        }
    }
}
