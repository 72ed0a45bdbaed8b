package pl.norririo.treespot.featureQuest.game

import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest.AbstractQuestViewModel

/** The played quest with its games and the player's play, from the quest database. */
class QuestGameDetailViewModel : AbstractQuestViewModel()
