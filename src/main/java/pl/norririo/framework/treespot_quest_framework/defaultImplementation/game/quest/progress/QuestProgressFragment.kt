/*
 * Shows how many of the quest's games are done, as the quest_progress string. rebind stores the
 * pair and calls bind, and onViewCreated calls bind again so a value set before the view existed
 * still shows.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.progress

import android.os.Bundle
import android.view.View
import android.widget.TextView
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.treespot_quest_framework.R

/** How many of the quest's games are behind the player. */
class QuestProgressFragment : ArgumentProcessorFragment() {
    override val layoutId = R.layout.fragment_quest_progress

    /**
     * Holds (current, total); the starting 0 to 0 shows nothing.
     */
    private var progress = 0 to 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }

    fun rebind(current: Int, total: Int) {
        progress = current to total
        bind()
    }

    private fun bind() {
        // Empty while total is 0; rebind(2, 5) formats quest_progress with 2 and 5.
        view?.findViewById<TextView>(R.id.progress_text)?.text =
            progress.takeIf { it.second > 0 }?.let { getString(R.string.quest_progress, it.first, it.second) }.orEmpty()
    }
}
