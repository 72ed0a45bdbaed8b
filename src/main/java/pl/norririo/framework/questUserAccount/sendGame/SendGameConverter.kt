/*
 * Builds the request models sent for a finished quest or a single finished quiz game. convertQuest
 * maps a QuestDetail and its finished games into a QuestApiModel, and convertQuiz maps one
 * QuestGame into a QuizApiModel that wraps the same per-game QuestGameApiModel. Both take the
 * current locale's language, falling back to "pl" when it is null, and turn start and end times
 * into whole seconds as Long.
 */
package pl.norririo.framework.questUserAccount.sendGame

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.questUserAccount.signIn.model.api.QuestApiModel
import pl.norririo.framework.questUserAccount.signIn.model.api.QuestGameApiModel
import pl.norririo.framework.questUserAccount.signIn.model.api.QuizApiModel
import pl.norririo.framework.questUserAccount.signIn.model.api.convertQuest
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.questGame.QuestGame
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress

class SendGameConverter {

    /**
     * The quest progress must be QuestProgress.Finished, or the cast throws ClassCastException.
     * The cast also smart-casts the later progress reads. Unfinished games are dropped, so a quest
     * with three games of which two finished sends two.
     */
    fun convertQuest(questDetail: QuestDetail): QuestApiModel {
        return QuestApiModel(
            (questDetail.progress as QuestProgress.Finished).timeStart.inSeconds.toLong(),
            questDetail.progress.timeEnd.inSeconds.toLong(),
            LanguageManager.currentLocale.language ?: "pl",
            questDetail.id.rawValue,
            questDetail.progress.password,
            questDetail.games.filter { it.gameProgress is QuestGameProgress.Finished }.map { game ->
                val gameProgress = game.gameProgress as QuestGameProgress.Finished
                QuestGameApiModel(
                    gameProgress.timeStart.inSeconds.toLong(),
                    game.id.rawValue,
                    gameProgress.timeEnd.inSeconds.toLong(),
                    gameProgress.helpUsedCount,
                    convertQuest(gameProgress)
                )
            }
        )
    }

    /**
     * Any game progress other than QuestGameProgress.Finished throws at the cast.
     */
    fun convertQuiz(questGame: QuestGame): QuizApiModel {
        return QuizApiModel(
            (questGame.gameProgress as QuestGameProgress.Finished).timeStart.inSeconds.toLong(),
            questGame.gameProgress.timeEnd.inSeconds.toLong(),
            LanguageManager.currentLocale.language ?: "pl",
            questGame.id.rawValue,
            questGame.gameProgress.let { gameProgress ->
                QuestGameApiModel(
                    gameProgress.timeStart.inSeconds.toLong(),
                    questGame.id.rawValue,
                    gameProgress.timeEnd.inSeconds.toLong(),
                    gameProgress.helpUsedCount,
                    convertQuest(gameProgress)
                )
            }
        )
    }
}
