package pl.norririo.framework.treespot_quest_framework.extensions

import android.os.Bundle
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask

/** The raw quest id, under the same key as questCommon's QuestId. */
fun Bundle.putQuestId(id: Int): Bundle = apply { putInt(QUEST_ID, id) }

/** 0 when the bundle holds no quest id. */
fun Bundle.getQuestId(): Int = getInt(QUEST_ID)

private const val QUEST_ID = "questId"

fun Bundle.putGame(game: QuestGame): Bundle = apply { putParcelable(GAME, game) }

fun Bundle.getGame(): QuestGame? = getParcelable(GAME)

fun Bundle.putQuestTask(task: QuestTask): Bundle = apply { putParcelable(QUEST_TASK, task) }

fun Bundle.getQuestTask(): QuestTask? = getParcelable(QUEST_TASK)

private const val GAME = "questGame"
private const val QUEST_TASK = "questTask"
