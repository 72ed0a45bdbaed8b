/*
 * Runs a quiz game's lifecycle on top of BaseGameManger, with quiz-specific start and finish
 * steps. Starting clears earlier state, builds a fresh QuestPlayGame, publishes the current task
 * and the game, then records a start time on the quest's QuestPlay. Finishing prepares and emits
 * the play game, persists it, then loads the QuestPlay by quest id and stores its end time and
 * score. Both paths run in GlobalScope coroutines on the IO dispatcher, so the overriding methods
 * return before that work runs.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.time.milliseconds
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestPlaySqlBuilder
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.BaseGameManger
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.repository.PlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuizPlayGameRepository
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

class QuizGameManager(
    questGame: QuestGame,
    playGameRepository: PlayGameRepository,
    val questRepository: QuestPlayRepository
) :
    BaseGameManger(questGame, playGameRepository) {

    override fun onGameStarted() {
        GlobalScope.launch(DispatcherProvider.IO) {
            resetGame()
            // resetGame runs first, so the new play game is built after stored play games and the
            // in-memory name for this game id are removed.
            questGame.questPlayGame = QuestPlayGame.createForQuiz(questGame)
            publishCurrentTask()
            // The game is emitted only after questPlayGame is set and the task published, so
            // subscribers see the new play game.
            gameSubject.onNext(questGame)
            saveStartQuestPlay(questGame.questId)
        }
    }

    override fun finishGame(questPlayGame: QuestPlayGame) {
        GlobalScope.launch(DispatcherProvider.IO) {
            questPlayGame.prepareForSave(questGame)
            // Listeners get the finished play game before the database update below runs.
            gameFinished.onNext(questPlayGame)
            playGameRepository.updateQuestPlayGame(questPlayGame)
            // The QuestPlay must already be stored for this quest id, since saveEndQuestPlay
            // dereferences its lookup with !!.
            val findQuestPlayByQuestId = saveEndQuestPlay(questPlayGame)
            println("Saving quest play $findQuestPlayByQuestId")
        }
    }


    private fun saveStartQuestPlay(questId: Int) {
        val timeStart = System.currentTimeMillis().milliseconds
        var findQuestPlayByQuestId = questRepository.findQuestPlayByQuestId(questId)
        // Without a stored play (none, or an id of 0) a new, unsaved QuestPlay is built instead of
        // setting the start time on the found one.
        if (findQuestPlayByQuestId != null && findQuestPlayByQuestId.id != 0) {
            findQuestPlayByQuestId.timeStart = timeStart
        } else {
            findQuestPlayByQuestId = QuestPlay.create(Quest(questId)).apply { this.timeStart = timeStart }
        }
        val qpg = questGame.questPlayGame
        if (qpg != null)
            // The subscription does not block; the saved play game replaces
            // questGame.questPlayGame later on the main thread, and errors are only printed.
            playGameRepository.saveQuestPlayGame(qpg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r ->
                    questGame.questPlayGame = r
                }, { throwable ->
                    throwable.printStackTrace()
                })
        // Saves either the found play with its new start time or the freshly created one.
        questRepository.saveOrUpdate(findQuestPlayByQuestId)
    }


    private fun saveEndQuestPlay(playGame: QuestPlayGame): QuestPlay {
        val sql: RawSql = QuestPlaySqlBuilder()
            .withAll()
            .filterByQuestId { m: String -> FilterOption.EQ(m, questGame.questId) }
            .buildSql()
        val questPlay =
            questRepository.simpleGetAndConvertItem(sql)

        // The count of solved tasks becomes the score, e.g. 7 solved tasks give a score of 7.
        prepareForSave(questPlay!!, playGame.tasksSolved)

        questRepository.updateQuestPlay(questPlay)

        return questPlay
    }

    fun prepareForSave(questPlay: QuestPlay, totalScore: Int) {
        // Sets only end time and score; other fields of the QuestPlay stay as loaded.
        questPlay.timeEnd = System.currentTimeMillis().milliseconds
        questPlay.score = totalScore
    }

    override fun resetGame() {
        // Stored play games for this game id go first, then the base reset, then the in-memory
        // name entry for the same id.
        playGameRepository.removeQuestPlayGameByQuestGameId(questGame.id)
        super.resetGame()
        QuizPlayGameRepository.Memory.clearName(questGame.id)
    }
}
