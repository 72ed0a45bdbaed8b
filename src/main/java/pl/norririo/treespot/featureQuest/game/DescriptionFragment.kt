/*
 * Refills the panel through bind whenever the view is created, the shown quest and game change, or
 * the help type changes. rebind and setHelpListener may come before the view exists; then they
 * only store their values, and onViewCreated shows them. observePanel keeps the sliding panel so
 * that the show button can toggle it and its label follows the slide.
 */
package pl.norririo.treespot.featureQuest.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.description_panel.AbstractQuestDescriptionFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.view.SlidingPanelView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setHtml
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentDescriptionPanelBinding

/**
 * The game panel: the quest's description, how many tasks the current game has, the hint button
 * for the help available now ([dialogAction]) and the button that expands or collapses the panel.
 */
class DescriptionFragment : AbstractQuestDescriptionFragment() {

    var dialogAction: ((DialogType) -> Unit)? = null

    private var binding: FragmentDescriptionPanelBinding? = null
    private var panel: SlidingPanelView? = null
    private var shown: Pair<Quest, QuestGame>? = null
    private var helpType = HelpType.NONE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentDescriptionPanelBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }

    override fun onDestroyView() {
        // Without a binding, bind and the slide callback change nothing until a new view is made.
        binding = null
        super.onDestroyView()
    }

    override fun observePanel(panel: SlidingPanelView) {
        this.panel = panel
        // The label reads "less" while expanded and "more" while collapsed; binding?. skips it
        // once the view is gone.
        panel.onSlide = { expanded -> binding?.showButton?.setText(if (expanded) R.string.quest_panel_less else R.string.quest_panel_more) }
    }

    override fun rebind(quest: Quest, game: QuestGame) {
        shown = quest to game
        bind()
    }

    fun setHelpListener(helpType: HelpType) {
        this.helpType = helpType
        bind()
    }

    private fun bind() {
        val binding = binding ?: return
        // Before the first rebind the description and counter keep the layout's text; a game with
        // null tasks counts 0.
        shown?.let { (quest, game) ->
            binding.description.setHtml(quest.description)
            binding.taskCounter.text = getString(R.string.quest_game_tasks, game.tasks.orEmpty().size)
        }
        binding.hintButton.isVisible = helpType.dialogType != null
        // The click reads helpType and dialogAction when tapped, so dialogAction may be set after
        // bind.
        binding.hintButton.onClick { helpType.dialogType?.let { dialogAction?.invoke(it) } }
        // Until observePanel gives a panel, the button does nothing.
        binding.showButton.onClick { panel?.run { if (expanded) collapse() else expand() } }
    }
}
