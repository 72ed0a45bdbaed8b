package pl.norririo.treespot.questCommon.questGame.repository

import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questGame.QuestGame
import pl.norririo.treespot.questCommon.questGame.QuestGameId

/** Single games (quizzes) with the player's progress; null when there is no such game. */
class QuestGameRepository(private val questDetailRepository: QuestDetailRepository) {
    suspend fun findGame(id: QuestGameId): QuestGame? = questDetailRepository.findGame(id)
}
