/*
 * Turns task results into JSON with Moshi, which is the reverse of TaskCompletion.parseJson. Each
 * entry becomes a Completion record, with its task id stored as the rawValue.
 */
@file:JvmName("TaskCompletionKt")

package pl.norririo.treespot.questCommon.questGame

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

fun List<TaskCompletion>.toJson(): String {
    val type = Types.newParameterizedType(List::class.java, Completion::class.java)
    val adapter: JsonAdapter<List<Completion>> = Moshi.Builder()
        .build()
        .adapter(type)
    return adapter.toJson(this.map {
        Completion(
            taskId = it.taskId.rawValue,
            skipped = it.skipped,
            solved = it.solved,
            answers = it.answers
        )
    })
}
