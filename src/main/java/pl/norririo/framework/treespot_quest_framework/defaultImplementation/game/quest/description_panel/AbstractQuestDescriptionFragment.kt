package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.description_panel

import androidx.fragment.app.Fragment
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.view.SlidingPanelView

/** The content of the quest game's sliding panel: what the player is to look for now. */
abstract class AbstractQuestDescriptionFragment : Fragment() {

    /** Follows [panel], the sliding panel that holds this fragment. */
    abstract fun observePanel(panel: SlidingPanelView)

    /** Describes [game], the game of [quest] that the player is heading for or playing. */
    abstract fun rebind(quest: Quest, game: QuestGame)
}
