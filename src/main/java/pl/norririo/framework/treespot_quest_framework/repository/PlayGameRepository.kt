package pl.norririo.framework.treespot_quest_framework.repository

import androidx.lifecycle.LiveData
import io.reactivex.Single
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame

/** Where the progress of the played games (quest_play_game) is kept. */
interface PlayGameRepository {
    /** Emits the saved copy, which carries its new row id. */
    fun saveQuestPlayGame(questPlayGame: QuestPlayGame): Single<QuestPlayGame>

    fun updateQuestPlayGame(questPlayGame: QuestPlayGame)

    fun removeQuestPlayGame(id: Int)

    fun removeQuestPlayGameByQuestGameId(id: Int)

    /** Blocks; throws when the game has no progress yet. */
    fun findQuestPlayGameByQuestGameId(id: Int): QuestPlayGame

    /** Tells of every write. */
    fun observeQuestGameChanges(): LiveData<Unit>

    fun removeQuestPlayGame(questPlayGame: QuestPlayGame) = removeQuestPlayGame(questPlayGame.id)
}
