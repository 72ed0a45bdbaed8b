/*
 * Shows the summary of a finished quest: score percentage, total time, points, used hints, the
 * guessed password letters and buttons leading to the diploma or the answer history. Each time the
 * view state is restored it can play a fanfare, subscribes to the view model, asks it to load the
 * quest and wires navigation and window insets. Every emitted state goes through renderView to
 * loading, error or success rendering. Password edits come back from QuestPasswordDialog through a
 * listener set in onAttachFragment, which redraws the letters and passes the new password to the
 * view model.
 */
package pl.norririo.treespot.featureQuest.questSummary.view

import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.duration.toStringColon
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setAlphaOnColor
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.commonUi.shortcut.Shortcut
import pl.norririo.treespot.commonUi.shortcut.ShortcutView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentQuestSummaryBinding
import pl.norririo.treespot.featureQuest.questSummary.view.password.QuestPasswordDialog
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestSummaryData
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestSummaryViewState
import pl.norririo.treespot.questCommon.game.QuestPasswordManager
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.getQuestId
import pl.norririo.treespot.questCommon.quest.putQuestId

class QuestSummaryFragment : Fragment() {

    /**
     * One binding instance serves as the view returned by onCreateView and as the target of every
     * render method below.
     */
    private val viewBinding: FragmentQuestSummaryBinding by lazyFragment {
        FragmentQuestSummaryBinding.inflate(layoutInflater)
    }

    // Shared with the other screens of the quest summary navigation graph
    private val viewModel: QuestSummaryViewModel by createViewModelLazy(
        QuestSummaryViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_quest_summary).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored; the binding root is always the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A missing arguments bundle or quest id falls back to QuestId(-1), which is then used for
        // loading and for diploma navigation.
        val questId = arguments?.getQuestId() ?: QuestId(-1)

        // Null arguments or an absent key compare unequal to true, so the fanfare plays only when
        // the flag is explicitly set.
        if (arguments?.getBoolean(PLAY_FANFARE) == true) {
            // No reference to the player is kept; it releases itself once playback completes.
            MediaPlayer.create(requireContext(), R.raw.fanfare).apply { setOnCompletionListener { it.release() } }.start()
        }

        // Bound to viewLifecycleOwner so rendering stops with the view; null states never reach
        // renderView.
        viewModel.viewStateLiveData
            .observeSkipNull(viewLifecycleOwner, ::renderView)

        viewModel.load(questId)

        viewBinding.getDiploma.onClick {
            val bundle = Bundle().putQuestId(questId)
            findNavController().navigate(R.id.action_questSummaryFragment_to_feature_quest_diploma, bundle)
        }

        // Pushes the whole layout below the status bar by setting its top margin to the top system
        // inset, then returns the insets unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            val root = viewBinding.root
            val params = root.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = windowInsets.systemWindowInsetTop
            root.layoutParams = params
            windowInsets
        }

        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        // Opens the drawer only when the host context implements DrawerMenuView; otherwise the
        // click does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {

            (context as? DrawerMenuView)
                ?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    /**
     * Flags are checked in priority order: loading wins over error, error over success. A success
     * state without data, or a state with no flag set, leaves the screen unchanged.
     */
    private fun renderView(result: QuestSummaryViewState) {
        if (result.showLoading) {
            showLoading()
        } else if (result.showError) {
            showError()
        } else if (result.showSuccess) {
            result.questSummaryData?.let {
                showSuccess(it)
            }
        }
    }

    private fun showLoading() {
        viewBinding.questSummaryProgress.showView()
    }

    /**
     * Only the spinner is hidden, so whatever was rendered before stays visible.
     */
    private fun showError() {
        viewBinding.questSummaryProgress.hideView()
    }

    private fun showSuccess(questSummaryData: QuestSummaryData) {
        viewBinding.questSummaryProgress.hideView()
        // Computed in Double and truncated for the label, for example 2 of 3 points gives 66.67,
        // progress 66.67f and text "66%".
        val percentage = questSummaryData.points.user.toDouble() / questSummaryData.points.total * 100
        viewBinding.gameScoreProgress.progress = percentage.toFloat()
        viewBinding.gameScore.text = "${percentage.toInt()}%"
        val colorOnSurface = requireContext().loadColorAttr(R.attr.colorOnSurface).setAlphaOnColor(100)
        viewBinding.gameScoreProgress.apply {
            backgroundProgressBarColor = colorOnSurface
        }
        viewBinding.questName.text = questSummaryData.questName
        viewBinding.durationScoreText.text = questSummaryData.totalTime.toStringColon()
        viewBinding.pointsScoreText.text = "${questSummaryData.points.user}/${questSummaryData.points.total}"
        viewBinding.hintsScoreText.text = questSummaryData.usedHints.toString()
        bindPassword(questSummaryData.password.user, questSummaryData.password.full)
        renderActionButtons()
    }

    private fun renderActionButtons() {
        // Clearing first keeps repeated success renders from stacking duplicate buttons.
        viewBinding.infoLayout.removeAllViews()

        val actionButtons = mutableListOf<Shortcut>()

        // The quest id is read from arguments when the button is clicked, with the same -1
        // fallback as above.
        actionButtons.add(
            Shortcut(
                nameRes = R.string.show_game_history,
                icon = Photo.Resource(R.drawable.ic_video),
                onClick = {
                    val questId = arguments?.getQuestId() ?: QuestId(-1)

                    findNavController().navigate(
                        R.id.action_questSummaryFragment_to_feature_quest_answers,
                        Bundle().putQuestId(questId)
                    )
                }
            )
        )

        actionButtons.map { ShortcutView(requireContext(), it) }
            .forEach {
                viewBinding.infoLayout.addView(it)
            }
    }

    private fun bindPassword(password: String, fullPassword: String) {
        // Each call rebuilds the letter row from scratch so it always matches the given password.
        viewBinding.passwordFlexLayout.removeAllViews()
        // One view per character: a space becomes a surface-tinted gap, an underscore an
        // onSurface-tinted empty slot, and any other character a primary-tinted tile showing it.
        // For example "AB_ C" yields tile A, tile B, empty slot, gap, tile C.
        for (i in password.indices) {
            val letterView = if (password[i].toString() == " ") {
                // Inflated without attaching so that addView below attaches each letter exactly
                // once.
                layoutInflater.inflate(R.layout.letter_space, viewBinding.passwordFlexLayout, false).apply {
                    val colorSurface = this@QuestSummaryFragment.loadColorAttr(R.attr.colorSurface)

                    this.findViewById<TextView>(R.id.letter_text).backgroundTintList = ColorStateList.valueOf(colorSurface)
                }
            } else if (password[i].toString() == "_") {
                layoutInflater.inflate(R.layout.letter_empty, viewBinding.passwordFlexLayout, false).apply {
                    val colorOnSurface = this@QuestSummaryFragment.loadColorAttr(R.attr.colorOnSurface)
                    this.findViewById<TextView>(R.id.letter_text).backgroundTintList = ColorStateList.valueOf(colorOnSurface)
                }
            } else {
                layoutInflater.inflate(R.layout.letter_filled, viewBinding.passwordFlexLayout, false).apply {
                    val colorPrimary = this@QuestSummaryFragment.loadColorAttr(R.attr.colorPrimary)

                    this.findViewById<TextView>(R.id.letter_text).backgroundTintList = ColorStateList.valueOf(colorPrimary)
                    this.findViewById<TextView>(R.id.letter_text).text = password[i].toString()
                }
            }
            viewBinding.passwordFlexLayout.addView(letterView)
        }

        // Exactly one of the two buttons is visible: the diploma button once QuestPasswordManager
        // reports the password filled, otherwise the fill-in button.
        if (QuestPasswordManager.isPasswordFilled(password)) {
            viewBinding.fillInPassword.hideView()
            viewBinding.getDiploma.showView()
        } else {
            viewBinding.fillInPassword.showView()
            viewBinding.getDiploma.hideView()
        }

        // The listener is replaced on every bind, so the dialog always opens with the latest
        // partial and full password in its arguments.
        viewBinding.fillInPassword.onClick {
            QuestPasswordDialog().apply {
                arguments = Bundle().apply {
                    putString(QuestPasswordDialog.passwordTag, password)
                    putString(QuestPasswordDialog.fullPasswordTag, fullPassword)
                }
            }.show(childFragmentManager, "passwordDialog")
        }
    }

    /**
     * Runs when the dialog is first shown and again when childFragmentManager restores it, so a
     * restored dialog still reports back here.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        if (childFragment is QuestPasswordDialog) {
            // Redraws the letters right away, then forwards the password to the view model; here a
            // missing quest id falls back to QuestId(0).
            childFragment.passwordListener = {
                bindPassword(it.password, it.fullPassword)
                val questId = arguments?.getQuestId() ?: QuestId(0)

                viewModel.updatePassword(questId, password = it.password)
            }
        }
    }

    companion object {
        /**
         * Argument key read in onViewStateRestored to decide whether the fanfare plays.
         */
        const val PLAY_FANFARE = "PLAY_FANFARE"
    }
}
