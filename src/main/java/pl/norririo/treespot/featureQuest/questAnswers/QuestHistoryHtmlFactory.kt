package pl.norririo.treespot.featureQuest.questAnswers

import android.content.Context
import android.text.TextUtils
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.questCommon.questTask.QuestTask
import pl.norririo.treespot.questCommon.questTask.QuestTaskType

/** A finished task as a page: its question, a film task's link (quest://youtube) and the player's answers. */
class QuestHistoryHtmlFactory {

    /** [cssFile] is relative to the page's base url (the app's assets). */
    fun prepareQuestTaskHtml(context: Context, cssFile: String, questTask: QuestTask): String {
        val film = if (questTask.type == QuestTaskType.YouTube) {
            "<p><a href=\"quest://youtube\">${context.getString(R.string.quest_task_watch)}</a></p>"
        } else ""
        val answers = questTask.taskCompletion?.answers.orEmpty().joinToString("") { "<li>${TextUtils.htmlEncode(it)}</li>" }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><link rel=\"stylesheet\" href=\"$cssFile\"></head><body>" +
            "<p class=\"question\">${questTask.text}</p>$film" +
            "<h4>${context.getString(R.string.quest_your_answers)}</h4><ul class=\"answers\">$answers</ul></body></html>"
    }
}
