/*
 * Sorts quests nearest first by numberDistanceFromUser, treating -1 (unknown) as Long.MAX_VALUE so
 * those quests sort last.
 */
package pl.norririo.framework.treespot_quest_framework.entities

internal val QuestDistanceComparator: (Quest, Quest) -> Int = { quest: Quest, otherQuest: Quest ->
    val distance1 = when (quest.numberDistanceFromUser) {
        -1L -> Long.MAX_VALUE
        else -> quest.numberDistanceFromUser
    }
    val distance2 = when (otherQuest.numberDistanceFromUser) {
        -1L -> Long.MAX_VALUE
        else -> otherQuest.numberDistanceFromUser
    }
    when {
        // Comparing instead of subtracting keeps Long.MAX_VALUE from overflowing.
        distance1 < distance2 -> -1
        distance1 == distance2 -> 0
        else -> 1
    }
}
