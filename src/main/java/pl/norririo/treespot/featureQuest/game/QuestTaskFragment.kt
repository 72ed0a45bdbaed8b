/*
 * Supplies the framework's quest task screen with its layout, a QuizTaskViewModel as the task
 * ViewModel and a BaseQuestTaskBinder over this fragment's own view, and creates both lazily on
 * first access.
 */
package pl.norririo.treespot.featureQuest.game

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.treespot_quest_framework.binder.BaseQuestTaskBinder
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask.AbstractQuestTaskFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask.AbstractQuestTaskViewModel
import pl.norririo.treespot.featureQuest.R

class QuestTaskFragment : AbstractQuestTaskFragment() {

    override val layoutId: Int = R.layout.fragment_quest_task

    override val questTaskViewModel: AbstractQuestTaskViewModel by lazy {
        ViewModelProviders.of(this).get(QuizTaskViewModel::class.java)
    }

    /**
     * Reading this before the fragment has a view fails on the cast, since view is still null at
     * that point.
     */
    override val questTaskBinder: BaseQuestTaskBinder by lazy {
        BaseQuestTaskBinder(
            view as ViewGroup,
            requireContext(),
            childFragmentManager
        )
    }
}
