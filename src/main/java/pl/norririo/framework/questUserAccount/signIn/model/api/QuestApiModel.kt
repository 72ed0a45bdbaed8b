package pl.norririo.framework.questUserAccount.signIn.model.api

import kotlinx.serialization.Serializable
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress

/** A finished quest as the guide server takes it (user/api/quests); times in seconds. */
@Serializable
class QuestApiModel(
    val timeStart: Long,
    val timeEnd: Long,
    val lang: String,
    val questId: Int,
    val password: String,
    val games: List<QuestGameApiModel>
)

@Serializable
class QuestGameApiModel(val timeStart: Long, val gameId: Int, val timeEnd: Long, val helpUsed: Int, val tasks: List<QuestTaskApiModel>)

/** A finished single game (quiz), sent under its own id (user/api/quizzes). */
@Serializable
class QuizApiModel(val timeStart: Long, val timeEnd: Long, val lang: String, val quizId: Int, val game: QuestGameApiModel)

@Serializable
class QuestTaskApiModel(val taskId: Int, val skipped: Boolean, val solved: Boolean, val answers: List<String>)

/** The answers of a finished game's tasks. */
fun convertQuest(progress: QuestGameProgress.Finished): List<QuestTaskApiModel> =
    progress.taskCompletion.map { QuestTaskApiModel(it.taskId.rawValue, it.skipped, it.solved, it.answers) }
