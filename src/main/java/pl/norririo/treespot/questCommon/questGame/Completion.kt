/*
 * Describes one task's stored completion and converts it between JSON and the quest model.
 * CompletionJsonAdapter reads and writes the four fields by name. toTaskCompletion wraps the
 * integer id in QuestTaskId.
 */
package pl.norririo.treespot.questCommon.questGame

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import pl.norririo.treespot.questCommon.questTask.QuestTaskId

/** One task's completion as quest_play_game.task_completion keeps it in JSON. */
@JsonClass(generateAdapter = true)
data class Completion(
    val taskId: Int,
    val skipped: Boolean,
    val solved: Boolean,
    val answers: List<String>
) {
    fun toTaskCompletion() = TaskCompletion(QuestTaskId(taskId), skipped, solved, answers)
}

/**
 * Completion's Moshi adapter, as moshi-kotlin-codegen would generate it (the build runs no
 * annotation processor); Moshi finds it by this name through @JsonClass.
 */
class CompletionJsonAdapter(moshi: Moshi) : JsonAdapter<Completion>() {
    /**
     * selectName matches keys by index, 0 to 3 in this order, so the when branches below must
     * follow the same order.
     */
    private val names = JsonReader.Options.of("taskId", "skipped", "solved", "answers")
    /**
     * Answers go through Moshi's built-in adapter for List<String>.
     */
    private val answersAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

    override fun fromJson(reader: JsonReader): Completion {
        var taskId: Int? = null
        var skipped: Boolean? = null
        var solved: Boolean? = null
        var answers: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values, so extra fields in stored JSON are
            // ignored. A repeated key keeps its last value.
            when (reader.selectName(names)) {
                0 -> taskId = reader.nextInt()
                1 -> skipped = reader.nextBoolean()
                2 -> solved = reader.nextBoolean()
                3 -> answers = answersAdapter.fromJson(reader)
                else -> reader.run { skipName(); skipValue() }
            }
        }
        reader.endObject()
        // Every field is required, and a missing one throws JsonDataException naming the reader's
        // path. For example, {"taskId":3,"skipped":false,"solved":true} fails on answers.
        return Completion(
            taskId ?: throw JsonDataException("taskId missing at ${reader.path}"),
            skipped ?: throw JsonDataException("skipped missing at ${reader.path}"),
            solved ?: throw JsonDataException("solved missing at ${reader.path}"),
            answers ?: throw JsonDataException("answers missing at ${reader.path}")
        )
    }

    /**
     * A null Completion is written as JSON null rather than as an object.
     */
    override fun toJson(writer: JsonWriter, value: Completion?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("taskId").value(value.taskId)
        writer.name("skipped").value(value.skipped)
        writer.name("solved").value(value.solved)
        writer.name("answers")
        answersAdapter.toJson(writer, value.answers)
        writer.endObject()
    }
}
