package pl.norririo.treespot.questCommon.sendGame

import android.content.Context
import pl.norririo.treespot.questCommon.questGame.QuestGameId

/** The finished single games (quizzes) waiting to be sent to the guide server (their ids, under "quest_games_to_send"). */
class SendQuestGamePreferences(context: Context) {
    private val preferences = context.getSharedPreferences("send_quest_preferences", Context.MODE_PRIVATE)

    private val ids: Set<String> get() = preferences.getStringSet(KEY, emptySet()).orEmpty()

    fun loadQuestGamesToSend(): List<QuestGameId> = ids.map { QuestGameId(it.toInt()) }

    fun removeQuestGame(id: QuestGameId) {
        preferences.edit().putStringSet(KEY, ids - id.rawValue.toString()).apply()
    }

    private companion object {
        const val KEY = "quest_games_to_send"
    }
}
