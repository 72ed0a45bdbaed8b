package pl.norririo.treespot.questCommon.sendGame

import android.content.Context
import pl.norririo.treespot.questCommon.quest.QuestId

/** The finished quests waiting to be sent to the guide server (their ids, under "quests_to_send"). */
class SendQuestPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("send_quest_preferences", Context.MODE_PRIVATE)

    private val ids: Set<String> get() = preferences.getStringSet(KEY, emptySet()).orEmpty()

    fun loadQuestsToSend(): List<QuestId> = ids.map { QuestId(it.toInt()) }

    fun removeQuest(id: QuestId) {
        preferences.edit().putStringSet(KEY, ids - id.rawValue.toString()).apply()
    }

    fun addQuest(id: QuestId) {
        preferences.edit().putStringSet(KEY, ids + id.rawValue.toString()).apply()
    }

    private companion object {
        const val KEY = "quests_to_send"
    }
}
