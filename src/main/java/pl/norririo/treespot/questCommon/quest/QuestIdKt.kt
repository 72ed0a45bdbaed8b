@file:JvmName("QuestIdKt")

package pl.norririo.treespot.questCommon.quest

import android.os.Bundle

fun Bundle.putQuestId(id: QuestId) = apply {
    putInt("questId", id.rawValue)
}

/**
 * A Bundle without "questId" gives getInt's default 0, so this returns QuestId(0) rather than
 * failing.
 */
fun Bundle.getQuestId() = QuestId(getInt("questId"))

/** The quest id of the bundle, QuestId(0) when it holds none. */
val Bundle.questId: QuestId
    @JvmName("questId") get() = getQuestId()
