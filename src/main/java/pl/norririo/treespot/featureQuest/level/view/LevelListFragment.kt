/*
 * Shows the quest levels as a list, with a progress view and an info text for an error or an empty
 * result. The ViewModel lives in the feature_levels graph's store, so its state outlives this
 * fragment while that graph stays on the back stack. After view state is restored, the fragment
 * observes states, calls load, and renderView maps each state to one display.
 */
package pl.norririo.treespot.featureQuest.level.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentLevelListBinding
import pl.norririo.treespot.featureQuest.level.recyclerView.LevelViewHolderManager
import pl.norririo.treespot.featureQuest.level.viewData.LevelListViewState
import pl.norririo.treespot.questCommon.questLevel.QuestLevel

class LevelListFragment : Fragment() {

    private val viewBinding by lazyFragment(create = { FragmentLevelListBinding.inflate(layoutInflater) })

    // ViewModel scoped to the feature_levels navigation graph, created through Koin
    private val viewModel by createViewModelLazy(
        LevelListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_levels).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    /**
     * Setup runs after the view exists and again every time the view is recreated, and the
     * observer tied to viewLifecycleOwner stops with the view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        viewBinding.levelList.initialize(LevelViewHolderManager(), LinearLayoutManager(requireContext()))
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner) { renderView(it) }
        // Calls load each time the view is rebuilt, even when the shared ViewModel may already
        // hold a state.
        viewModel.load()

        prepareBottomAppBar()
        // Keeps the root below the status bar by using the system window top inset as its top
        // margin, and returns the insets unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    /**
     * Flags are checked in the order loading, error, success. A state with both showLoading and
     * showError set shows only loading, and a state with none set leaves the screen as it was.
     */
    private fun renderView(result: LevelListViewState) {
        if (result.showLoading) showLoading()
        else if (result.showError) showError()
        else if (result.showSuccess) showSuccess(result.levels)
    }


    private fun showLoading() {
        viewBinding.levelListProgress.showView()
        viewBinding.levelListInfoText.hideView()
    }

    private fun showError() {
        viewBinding.levelListProgress.hideView()
        viewBinding.levelListInfoText.showView()
        viewBinding.levelListInfoText.text = getString(R.string.error_occurred)
    }

    private fun showSuccess(levels: List<QuestLevel>) {
        viewBinding.levelListProgress.hideView()
        // An empty result shows the list_empty message, yet the empty list is still passed to
        // submitList below.
        if (levels.isEmpty()) {
            viewBinding.levelListInfoText.showView()
            viewBinding.levelListInfoText.text = getString(R.string.list_empty)
        }
        else
            viewBinding.levelListInfoText.hideView()
        viewBinding.levelList.submitList(levels.toMutableList())
    }
}
