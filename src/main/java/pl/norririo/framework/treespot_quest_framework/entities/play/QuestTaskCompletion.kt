package pl.norririo.framework.treespot_quest_framework.entities.play

import pl.norririo.treespot.questCommon.questGame.Completion

/**
 * How the player finished one task: quest_play_game.task_completion holds a JSON list of these,
 * which questCommon reads back as TaskCompletion.
 */
typealias QuestTaskCompletion = Completion
