/*
 * Sorts quests by name with String.compareTo, which is case-sensitive.
 */
package pl.norririo.framework.treespot_quest_framework.entities

internal val QuestNameComparator: (Quest, Quest) -> Int = { quest: Quest, otherQuest: Quest ->
    quest.name.compareTo(otherQuest.name)
}
