/*
 * Holds the GameManager for a game screen and builds it, either directly from a QuestGame or after
 * loading that game's tasks. createGameManager is the override point for subclasses that need
 * their own manager, and both initializing paths go through it.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import io.reactivex.Single
import pl.norririo.framework.core_treespot_framework.viewModel.RxViewModel
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.questConnections.ConnectedQuest
import pl.norririo.framework.treespot_quest_framework.repository.PlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository

open class GameViewModel : RxViewModel() {
    /**
     * Null until initialize runs; each call replaces it.
     */
    var gameManager: GameManager? = null


    open fun createGameManager(questGame: QuestGame, gamePlayRepository: PlayGameRepository): GameManager {
        return BaseGameManger(
            questGame,
            gamePlayRepository
        )
    }

    fun initialize(
        questGame: QuestGame,
        gamePlayRepository: PlayGameRepository
    ): GameManager {
        gameManager = createGameManager(questGame,gamePlayRepository)
        return gameManager!!
    }

    /**
     * Returns a Single<GameManager>. Loading the tasks, storing them on questGame and building the
     * manager happen only once it is subscribed.
     */
    fun loadTasksAndInitialize(
        questGame: QuestGame,
        gamePlayRepository: PlayGameRepository,
        questTaskConverter: QuestTaskConverter,
    ) = loadTasks(questGame.id, questTaskConverter)
        .map {
            questGame.tasks = it
            initialize(questGame, gamePlayRepository)
        }


    /**
     * Builds the SQL for the tasks in this quest game and passes it to a new QuestTaskRepository
     * created with the given converter.
     */
    private fun loadTasks(questGameId: Int, questTaskConverter: QuestTaskConverter): Single<List<QuestTask>> {
                return QuestTaskRepository(questTaskConverter).getAndConvertItems(
                    ConnectedQuest.TasksInQuestGame().getSqlBuilder(questGameId).buildSql()
                )
    }


}
