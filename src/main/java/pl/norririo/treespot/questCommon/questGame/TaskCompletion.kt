/*
 * Holds the result and answers for one task. parseJson reads JSON into a list of Completion
 * records with Moshi and turns each one into a TaskCompletion. parseAnswersToHtml writes the
 * answers out as a bracketed list of quoted strings.
 */
package pl.norririo.treespot.questCommon.questGame

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import pl.norririo.treespot.questCommon.questTask.QuestTaskId

data class TaskCompletion(
    val taskId: QuestTaskId,
    val skipped: Boolean,
    val solved: Boolean,
    val answers: List<String>
) {

    /**
     * Each answer is wrapped in quotes, with its quotes and backslashes escaped, so answers a and b
     * become ["a","b"].
     */
    fun parseAnswersToHtml(): String {
        return if (answers.isNotEmpty()) {
            val builder = StringBuilder().append("[")
            // Backslashes are escaped before quotes, so the backslashes added in front of quotes
            // are not doubled again.
            builder.append(answers.map { "\"${it.replace("\\", "\\\\").replace("\"", "\\\"")}\"" }.joinToString(","))
            builder.append("]").toString()
        } else
            "[]"
    }

    companion object {
        fun parseJson(json: String): List<TaskCompletion> {
            // Empty input returns an empty list without calling Moshi.
            if (json.isEmpty()) return emptyList()

            val type = Types.newParameterizedType(MutableList::class.java, Completion::class.java)
            val adapter: JsonAdapter<List<Completion>> = Moshi.Builder()
                .build()
                .adapter(type)

            // The !! throws if the JSON is the literal null.
            return adapter.fromJson(json)!!.map { it.toTaskCompletion() }
        }
    }
}
