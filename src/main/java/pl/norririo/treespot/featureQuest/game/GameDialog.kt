package pl.norririo.treespot.featureQuest.game

import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.AbstractGameFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.AbstractGameDialog

/** The dialog in which a game's tasks are played. */
class GameDialog : AbstractGameDialog() {
    override fun getGameDialogFragment(): AbstractGameFragment = QuestGameInsideDialogFragment()
}
