/*
 * Uploads finished quest games in the background and reports progress while doing so. A game id is
 * read from the extras bundle: a raw value of 0 means the whole queue is loaded from preferences,
 * and any other value means only that game is sent. Nothing happens when the list is empty or the
 * session token is empty. Each game that is found and finished is sent; it is removed from the
 * queue on success, and on failure an error tagged with its id is reported.
 */
package pl.norririo.framework.questUserAccount.sendGame

import android.os.Bundle
import org.koin.core.KoinComponent
import org.koin.core.inject
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.questUserAccount.sendGame.model.SendQuestResponse
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress
import pl.norririo.treespot.questCommon.questGame.getQuestGameId
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.sendGame.SendQuestGamePreferences

class SendQuizzesTask(private val extras: Bundle) : BackgroundTask(
    SendQuizTaskConstants.SEND_QUIZ_TASK,
    shouldObserve = false,
    serviceTriggerer = false,
    timeConstraintTrigger = true
), KoinComponent {

    /**
     * Dependencies are resolved lazily through Koin on first access.
     */
    private val questGamePreferences by inject<SendQuestGamePreferences>()
    private val userAccount by inject<UserAccount<*>>()
    private val questGameRepository by inject<QuestGameRepository>()
    private val userAccountNetworking by inject<UserAccountNetworking>()

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        val bundleQuizIdToSynchronize = getQuestGameId(extras)
        val quizzes = when {
            // Zero stands for no specific game, so the task falls back to every queued game.
            bundleQuizIdToSynchronize.rawValue == 0 -> questGamePreferences.loadQuestGamesToSend()
            else -> listOf(
                bundleQuizIdToSynchronize
            )
        }

        // The value -1 marks that nothing has been reported yet, which forces the first progress
        // update.
        var lastProgress = -1
        if (quizzes.isNotEmpty())
            // Without a token the queue is left untouched and no progress is ever reported.
            if (userAccount.userSession.token.isNotEmpty())
                quizzes.forEachIndexed { index, id ->
                    run send@{
                        // Returning from send@ skips only this game, so progress below is still
                        // computed for it.
                        val game = questGameRepository.findGame(id) ?: return@send
                        if (game.gameProgress !is QuestGameProgress.Finished)
                            return@send
                        val sendQuizResponse = userAccountNetworking.sendQuiz(game)
                        // Both failure branches share this lambda and always report code 500, with
                        // the game id stored under quizIdToSynchronize.
                        val reportError = {
                            errorReceiver.invoke(
                                TaskServiceState.ERROR(
                                    RequestFailure(IllegalStateException()),
                                    500
                                ).apply {
                                    this.customAttributes[quizIdToSynchronize] = id.rawValue
                                }
                            )
                        }
                        when (sendQuizResponse) {
                            // Only success dequeues a game, so failed games stay in preferences.
                            SendQuestResponse.Success -> questGamePreferences.removeQuestGame(id)
                            is SendQuestResponse.Failure -> reportError()
                            is SendQuestResponse.ServerError -> reportError()
                        }
                    }
                    val taskProgress = TaskState.calcProgress(index, quizzes.size)
                    // Report progress for the first quiz and then only after a jump of at least 4
                    if (taskProgress - lastProgress >= 4 || lastProgress == -1) {
                        receiver.invoke(sendingQuestsTask.copy(progress = taskProgress))
                        lastProgress = taskProgress
                    }
                }
    }

    companion object {
        /**
         * This key carries the failed game's id in the error's custom attributes.
         */
        const val quizIdToSynchronize = "quizIdToSynchronize"
    }
}
