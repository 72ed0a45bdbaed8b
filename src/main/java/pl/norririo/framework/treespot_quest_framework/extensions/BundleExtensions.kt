package pl.norririo.framework.treespot_quest_framework.extensions

import android.os.Bundle

/** The raw quest id, under the same key as questCommon's QuestId. */
fun Bundle.putQuestId(id: Int): Bundle = apply { putInt(QUEST_ID, id) }

/** 0 when the bundle holds no quest id. */
fun Bundle.getQuestId(): Int = getInt(QUEST_ID)

private const val QUEST_ID = "questId"
