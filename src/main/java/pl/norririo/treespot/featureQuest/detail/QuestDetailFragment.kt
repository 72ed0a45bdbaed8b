/*
 * Shows one quest's details and keeps them current from a view model. Setup registers observers
 * for the view state and the user's distance, loads the quest by the id in the arguments, and
 * wires the reset, reload and inset handling. Each success state rebuilds the shortcut row first
 * and then applies the progress-specific label and action button, which reads the last shortcut
 * view. The action button starts the game activity or opens the diploma screen. A global
 * quest-finished event opens the summary screen with the fanfare flag set.
 */
package pl.norririo.treespot.featureQuest.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.treespot_quest_framework.extensions.putQuestId as putQuestIdValue
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.duration.toStringMinute
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.commonUi.shortcut.Shortcut
import pl.norririo.treespot.commonUi.shortcut.ShortcutView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentQuestDetailBinding
import pl.norririo.treespot.featureQuest.game.QuestFinishedListener
import pl.norririo.treespot.featureQuest.game.QuestGameActivity
import pl.norririo.treespot.featureQuest.questSummary.view.QuestSummaryFragment
import pl.norririo.treespot.questCommon.game.QuestPasswordManager
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.getQuestId
import pl.norririo.treespot.questCommon.quest.putQuestId
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class QuestDetailFragment : Fragment() {

    /**
     * Inflated once, lazily, with the fragment's own layoutInflater; onCreateView hands out this
     * same root.
     */
    private val viewBinding: FragmentQuestDetailBinding by lazyFragment { FragmentQuestDetailBinding.inflate(layoutInflater) }
    /**
     * The store comes from the back stack entry of the quest_detail_feature navigation graph, so
     * all destinations in that graph share one view model. Navigation throws if that graph is not
     * on the back stack when this is first read.
     */
    private val viewModel: QuestDetailViewModel by createViewModelLazy(
        QuestDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.quest_detail_feature).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Holds the listener from the latest insets dispatch so that the next dispatch can remove it
     * before adding a new one.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * The inflater and container arguments are ignored; the layout comes from the lazily inflated
     * binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * All observers use viewLifecycleOwner, so this setup runs again for every new view and does
     * not pile up callbacks on old views.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner) {
            renderViewState(it)
        }
        // A null distance hides the location row instead of showing a stale value.
        viewModel.userDistance.observe(viewLifecycleOwner) { distance ->
            if (distance != null) {
                viewBinding.itemLocationInfo.showView()
                viewBinding.itemLocationInfo.setDistance(distance)
            } else {
                viewBinding.itemLocationInfo.hideView()
            }
        }

        // Without a quest id argument, -1 is passed to the view model as the id.
        val questId = arguments?.getQuestId() ?: QuestId(-1)
        viewModel.loadQuest(questId)

        // The lambda's questId comes from the finished event, not from this screen's arguments, so
        // the summary opens for whichever quest just finished.
        QuestFinishedListener.questFinishedEvent.observeEvent(viewLifecycleOwner) { questId ->
            val questBundle = Bundle().putQuestId(questId)
            questBundle.putBoolean(QuestSummaryFragment.PLAY_FANFARE, true)
            findNavController().navigate(R.id.action_questDetailFragment2_to_feature_quest_summary, questBundle)
        }

        // A retry reloads the same id that was resolved above.
        viewBinding.downloadMultimediaButton.onClick { viewModel.reloadQuest(questId) }
        viewBinding.root.setOnApplyWindowInsetsListener { v, insets ->
            // The listener of an earlier dispatch is removed, so one listener reads the current inset.
            offsetListener?.let { viewBinding.questDetailAppBarLayout.removeOnOffsetChangedListener(it) }
            offsetListener = AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                val collapsedFraction = (verticalOffset.toDouble() / (layout.measuredHeight - viewBinding.titleLayout.measuredHeight)) * -1
                viewBinding.titleLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // The title's top margin grows with the collapse so it moves clear of the
                    // status bar. With a 80 px inset and a fraction of 0.5, the margin is 40 px;
                    // fully collapsed, it is 80 px.
                    topMargin = (insets.systemWindowInsetTop * collapsedFraction).toInt()
                }
            }.also { viewBinding.questDetailAppBarLayout.addOnOffsetChangedListener(it) }
            // The insets are returned unchanged, so other views still receive them.
            insets
        }
        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: QuestDetailViewState) {
        // Success wins only with a non-null questDetail; then loading, then error. A state with
        // none of these flags leaves the screen as it was.
        if (viewState.showSuccess && viewState.questDetail != null) {
            renderSuccess(viewState.questDetail, viewState.isQuestReadyToPlay)
        } else if (viewState.showLoading) {
            renderLoading()
        } else if (viewState.showError) {
            renderError()
        }
    }

    private fun renderError() {
        viewBinding.questDetailProgress.hideView()
    }

    private fun renderLoading() {
        viewBinding.questDetailProgress.showView()
    }

    private fun renderSuccess(questDetail: QuestDetail, isQuestReadyToPlay: Boolean) {
        viewBinding.questDetailProgress.hideView()
        renderActionButtons(questDetail)
        viewBinding.questName.text = questDetail.name
        questDetail.description.loadToTextView(viewBinding.questDescription)
        // AppConstants.noPhoto is the fallback when no large photo is available, and the drawable
        // placeholder shows while loading.
        val photo = questDetail.getPhoto(ImageSize.LARGE, AppConstants.noPhoto)
        photo.load(requireContext())
            .addPlaceholder(R.drawable.no_photo)
            .loadInto(viewBinding.questPhoto)
        viewBinding.questPhoto.onClick {
            // The gallery gets just this one photo, with empty title and description strings.
            val images = listOf(PhotoWithDescription(photo, PhotoDescription("", "")))
            startGallery(images)
        }

        // This text is set again, or the view hidden, by loadQuestAttributes when the duration is
        // zero.
        viewBinding.itemQuestInfo.questDuration.text = questDetail.duration.toStringMinute()
        loadQuestAttributes(questDetail)
        if (isQuestReadyToPlay) {
            viewBinding.multimediaRequiredLayout.hideView()
        } else viewBinding.multimediaRequiredLayout.showView()

        // Must run after renderActionButtons, because the reset visibility logic reads the
        // shortcut views that call creates.
        renderQuestState(questDetail)
    }

    private fun renderActionButtons(questDetail: QuestDetail) {
        // Clearing first keeps repeated success renders from stacking duplicate shortcuts.
        viewBinding.infoLayout.removeAllViews()
        // Shortcuts are added in a fixed order: navigate, reset, and then summary only for
        // finished quests.
        val shortcuts = mutableListOf<Shortcut>().apply {
            add(
                Shortcut(
                    R.string.navigate_to_place,
                    Photo.Resource(R.drawable.ic_navigate),
                    { navigateByGoogleMaps(questDetail.position) }
                )
            )
            add(
                Shortcut(
                    R.string.reset,
                    Photo.Resource(R.drawable.ic_refresh),
                    {
                        // The quest id travels in the dialog's arguments. onAttachFragment wires
                        // its reset callback to the view model.
                        val dialog = ResetQuestDialog()
                        val bundle = Bundle().putQuestId(questDetail.id)
                        dialog.arguments = bundle
                        dialog.show(childFragmentManager, "resetDialog")
                    })
            )
            if (questDetail.progress is QuestProgress.Finished) {
                add(
                    Shortcut(
                        R.string.summary,
                        Photo.Resource(R.drawable.ic_finished_games),
                        {
                            val bundle = Bundle().putQuestId(questDetail.id)
                            findNavController().navigate(R.id.action_questDetailFragment2_to_feature_quest_summary, bundle)
                        })
                )
            }
        }

        shortcuts.map { ShortcutView(requireContext(), it) }.forEach { view ->
            viewBinding.infoLayout.addView(view)
        }
    }

    private fun navigateByGoogleMaps(destination: LatLngAlt) {
        // The cast succeeds only when the runtime object is a LatLng; any other LatLngAlt throws
        // ClassCastException here.
        requireContext().startGoogleMapNavigation(destination as LatLng)
    }

    private fun renderQuestState(questDetail: QuestDetail) {
        // The when covers every QuestProgress case; Unknown hides the progress label and leaves
        // the action button untouched.
        when (val progress = questDetail.progress) {
            QuestProgress.Unknown -> viewBinding.questProgress.hideView()
            QuestProgress.NotStarted -> {
                viewBinding.questProgress.showView()
                viewBinding.questProgress.text = getString(R.string.msg_new)
                getResetLayout()?.hideView()
                viewBinding.actionButton.text = getString(R.string.start)
                viewBinding.actionButton.showView()
                viewBinding.actionButton.onClick {
                    // The game starts only while the fragment has arguments. The id passed comes
                    // from the loaded questDetail, not from those arguments.
                    arguments?.let {
                        val newBundle = Bundle().putQuestIdValue(questDetail.id.rawValue)
                        requireContext().startWithBundle(newBundle, QuestGameActivity::class.java)
                    }
                }
            }
            is QuestProgress.Started -> {
                viewBinding.questProgress.showView()
                viewBinding.questProgress.text = getString(R.string.in_progress)
                getResetLayout()?.showView()
                viewBinding.actionButton.text = getString(R.string.msg_continue)
                viewBinding.actionButton.showView()
                viewBinding.actionButton.onClick {
                    arguments?.let {
                        val newBundle = Bundle().putQuestIdValue(questDetail.id.rawValue)
                        requireContext().startWithBundle(newBundle, QuestGameActivity::class.java)
                    }

                }
            }
            is QuestProgress.Finished -> {
                viewBinding.questProgress.showView()
                viewBinding.questProgress.text = getString(R.string.finished)
                getResetLayout()?.showView()
                viewBinding.actionButton.text = getString(R.string.diploma)
                // The diploma button is shown only when the finished progress carries a filled
                // password, but its click handler is set either way.
                if (QuestPasswordManager.isPasswordFilled(progress.password)) {
                    viewBinding.actionButton.showView()
                } else viewBinding.actionButton.hideView()
                viewBinding.actionButton.onClick {
                    findNavController().navigate(
                        R.id.action_questDetailFragment2_to_feature_quest_diploma,
                        Bundle().putQuestId(questDetail.id)
                    )
                }
            }
        }
    }

    /**
     * Returns the last view that renderActionButtons added to infoLayout, or null when it holds
     * none.
     */
    private fun getResetLayout() = viewBinding.infoLayout.getChildAt(viewBinding.infoLayout.childCount - 1)

    private fun loadQuestAttributes(entity: QuestDetail) {
        // A non-positive length hides the length view, so it is never shown as zero.
        if (entity.distance.inMeters > 0) {
            val distanceString = entity.distance.toStringKmMetres()
            viewBinding.itemQuestInfo.questLength.text = distanceString
            viewBinding.itemQuestInfo.questLength.showView()
        } else {
            viewBinding.itemQuestInfo.questLength.hideView()
        }
        // The duration follows the same rule: anything up to zero seconds hides the view.
        if (entity.duration.inSeconds > 0) {
            viewBinding.itemQuestInfo.questDuration.text = entity.duration.toStringMinute()
            viewBinding.itemQuestInfo.questDuration.showView()
        } else {
            viewBinding.itemQuestInfo.questDuration.hideView()
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        // Each tap builds a fresh gallery screen from the given list.
        val screen = GalleryScreen(images)
        screen.show(requireContext())
    }

    /**
     * For Reset Dialog
     * */
    override fun onAttachFragment(childFragment: Fragment) {
        // Attachment is also reported for dialogs that the fragment manager restores after
        // recreation, so the callback is reattached to the current view model each time.
        super.onAttachFragment(childFragment)
        when (childFragment) {
            is ResetQuestDialog -> {
                // The dialog supplies the quest id it received in its arguments, and the view
                // model performs the reset.
                childFragment.setOnResetClick { viewModel.resetQuest(it) }
            }
        }
    }
}
