package pl.norririo.treespot.featureQuest.game

import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.GameViewModel

/** The tasks of the game played in the game dialog. */
class QuestGameViewModel : GameViewModel()
