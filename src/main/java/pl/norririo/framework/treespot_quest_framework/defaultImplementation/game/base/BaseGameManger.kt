/*
 * Drives one quest game through its task list and broadcasts progress over RxJava
 * BehaviorSubjects, so late subscribers still get the latest game, task, task result and finished
 * record. startGame publishes the first task and stamps the start time once. The UI then reports
 * results through setCurrentTaskResult and advances with moveToNextTask, which marks the task and
 * calls onNext. onNext steps the index and republishes, or finishes the game, saving the play
 * record before emitting it on gameFinished. All state lives in the shared questGame object, which
 * the manager mutates directly.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import kotlin.time.milliseconds
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.repository.PlayGameRepository

open class BaseGameManger(
    override val questGame: QuestGame,
    val playGameRepository: PlayGameRepository
) : GameManager {

    protected val gameSubject: Subject<QuestGame> = BehaviorSubject.create()
    protected val gameFinished: BehaviorSubject<QuestPlayGame> = BehaviorSubject.create()
    protected val currentTaskSubject = BehaviorSubject.create<QuestTask>()
    protected val currentTaskResultSubject = BehaviorSubject.create<TaskResult>()

    /**
     * Resolved from questGame on every read, so it follows changes to currentTaskIndex.
     */
    protected val currentTask get() = questGame.currentTask

    override fun startGame() = onGameStarted()

    override fun startGame(list: List<QuestTask>) {
        questGame.tasks = list
        onGameStarted()
    }

    /**
     * Requires the current task's taskResult to be set, since it is unwrapped with !!. Does
     * nothing when there is no current task.
     */
    protected fun publishCurrentTaskResult() {
        currentTask?.apply {
            currentTaskResultSubject.onNext(taskResult!!)
        }
    }

    protected fun publishCurrentTask() {
        currentTask?.apply {
            currentTaskSubject.onNext(this)
        }
        publishCurrentTaskResult()
    }

    protected fun onNext() {
        // Checked before stepping, so once questGame reports fullySolved or finished, the call
        // saves and emits the play record instead of moving the index.
        if (!questGame.fullySolved && !questGame.finished) {
            questGame.currentTaskIndex++
            publishCurrentTask()
        } else {
            finishGame(questGame.playGame)
        }
        // Emitted on both branches so observers see either the new index or the end state.
        gameSubject.onNext(questGame)
    }


    open fun onGameStarted() {
        // A null or empty task list ends the game at once.
        if(questGame.tasks.isNullOrEmpty()){
            finishGame(questGame.playGame)
        }
        else {
            GlobalScope.launch(DispatcherProvider.IO) {
                publishCurrentTask()
                gameSubject.onNext(questGame)
                // Only a zero start time is overwritten, so a resumed game keeps its first start.
                // For example, 0 s becomes the current time and is saved, while 1500 s is left
                // alone.
                if (questGame.playGame.timeStart.inSeconds.toLong() == 0L) {
                    questGame.playGame.timeStart = System.currentTimeMillis().milliseconds
                    playGameRepository.updateQuestPlayGame(questGame.playGame)
                }
            }
        }
    }
    open fun finishGame(questPlayGame: QuestPlayGame) {
        GlobalScope.launch(DispatcherProvider.IO) {
            // Prepared and saved before emitting, so observers (the quest, which reads the saved record
            // next) and the saved record see the same state.
            questPlayGame.prepareForSave(questGame)
            playGameRepository.updateQuestPlayGame(questPlayGame)
            gameFinished.onNext(questPlayGame)
        }
    }

    override fun observeOnGameFinished(): Observable<QuestPlayGame> {
        return gameFinished
    }

    override fun observeCurrentTask(): Observable<QuestTask> {
        return currentTaskSubject
    }

    override fun observeCurrentTaskResult(): Observable<TaskResult> {
        return currentTaskResultSubject
    }

    override fun observeGame(): Observable<QuestGame> {
        return gameSubject
    }

    /**
     * Results other than SUCCESS, FAIL and SKIPPED are ignored and do not advance the game. A null
     * current task also does nothing.
     */
    override fun moveToNextTask(lastTaskResult: TaskResult) {
        currentTask?.apply {
            when (lastTaskResult) {
                TaskResult.SUCCESS -> {
                    solved = true
                    onNext()
                }
                TaskResult.FAIL -> {
                    solved = false
                    onNext()
                }
                TaskResult.SKIPPED -> {
                    solved = false
                    skipped = true
                    onNext()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Stores the result on the current task and republishes it without moving to the next task.
     */
    override fun setCurrentTaskResult(result: TaskResult) {
        currentTask?.also { it.taskResult = result }
        publishCurrentTaskResult()
    }

    /**
     * Rewinds to the first task and resets every task but emits nothing. A later startGame
     * republishes the state.
     */
    override fun resetGame() {
        questGame.currentTaskIndex = 0
        questGame.tasks?.forEach { it.reset() }
    }

}
