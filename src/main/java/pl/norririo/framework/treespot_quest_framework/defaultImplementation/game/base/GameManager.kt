package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import io.reactivex.Observable
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask

/** Plays the tasks of [questGame] one after another and keeps the results. */
interface GameManager {
    val questGame: QuestGame

    fun startGame()

    fun startGame(list: List<QuestTask>)

    /** The game's progress, once its last task is done. */
    fun observeOnGameFinished(): Observable<QuestPlayGame>

    fun observeCurrentTask(): Observable<QuestTask>

    fun observeCurrentTaskResult(): Observable<TaskResult>

    fun observeGame(): Observable<QuestGame>

    /** Keeps [lastTaskResult] as the current task's outcome and goes on. */
    fun moveToNextTask(lastTaskResult: TaskResult)

    fun setCurrentTaskResult(result: TaskResult)

    fun resetGame()
}
