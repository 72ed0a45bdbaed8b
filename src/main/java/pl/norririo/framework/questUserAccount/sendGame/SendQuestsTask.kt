/*
 * Background task that uploads finished quests for the signed-in user. doExecute sends either the
 * single quest id from its extras or every quest queued in SendQuestPreferences, and removes each
 * quest from the queue once the server reports success. Failures go to errorReceiver tagged with
 * the quest id. Progress goes to receiver as copies of sendingQuestsTask, throttled so that not
 * every quest produces a report. Dependencies are injected lazily through Koin.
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
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.questId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.sendGame.SendQuestPreferences

class SendQuestsTask(private val extras: Bundle) : BackgroundTask(
    SendQuestTaskConstants.SEND_QUESTS_TASK,
    false,
    false,
    runAfterInternetConnectionAppeared = true
), KoinComponent {

    private val questPreferences: SendQuestPreferences by inject()
    private val userAccount: UserAccount<*> by inject()
    private val questDetailRepository: QuestDetailRepository by inject()

    private val userAccountNetworking: UserAccountNetworking by inject()

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        val questId = extras.questId
        // A raw id of 0 means the extras name no quest, so the whole queue is sent instead.
        val quests = if (questId.rawValue != 0) listOf(questId) else questPreferences.loadQuestsToSend()
        var lastReceivedProgress = -1
        // When the list or the session token is empty, nothing is sent and no progress is
        // reported.
        if (quests.isNotEmpty() && userAccount.userSession.token.isNotEmpty()) {
            quests.forEachIndexed { index, questIdToSend ->
                run {
                    val quest = questDetailRepository.findQuestDetail(questIdToSend)

                    // Quests that are not found or not yet finished are skipped, but they still
                    // count as a step for progress.
                    if (quest != null) {
                        when (quest.progress) {
                            is QuestProgress.Finished -> {
                                val response = userAccountNetworking.sendQuest(quest)
                                // Only success removes the quest, so any other response leaves it
                                // queued for a later run.
                                if (response == SendQuestResponse.Success) {
                                    questPreferences.removeQuest(questIdToSend)
                                } else if (response is SendQuestResponse.Failure) {
                                    errorReceiver.invoke(
                                        TaskServiceState.ERROR(
                                            RequestFailure(IllegalStateException()),
                                            500
                                        ).apply {
                                            // Tells the error's receiver which quest failed to
                                            // synchronize.
                                            customAttributes[questIdToSynchronize] = questIdToSend.rawValue
                                        }
                                    )
                                } else if (response is SendQuestResponse.ServerError) {
                                    errorReceiver.invoke(
                                        TaskServiceState.ERROR(
                                            RequestFailure(IllegalStateException()),
                                            500
                                        ).apply {
                                            customAttributes[questIdToSynchronize] = questIdToSend.rawValue
                                        }
                                    )
                                }
                            }
                            else -> Unit
                        }
                    }
                }

                val calcedProgress = TaskState.calcProgress(index, quests.size)

                // Report progress only on the first step or after a change of at least 4
                if (calcedProgress - lastReceivedProgress >= 4 || lastReceivedProgress == -1) {
                    receiver.invoke(sendingQuestsTask.copy(progress = calcedProgress))
                    lastReceivedProgress = calcedProgress
                }
            }
        }
    }
    companion object {
        /**
         * Key under which the failed quest's raw id is stored in the error's customAttributes.
         */
        const val questIdToSynchronize = "questIdToSynchronize"
    }
}
