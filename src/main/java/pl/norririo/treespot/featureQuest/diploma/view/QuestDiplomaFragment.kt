/*
 * Shows the diploma earned for a finished quest and lets the user share it as an image. A view
 * model shared through the diploma navigation graph receives the quest id from the arguments and
 * emits view states, which renderViewState spreads over the photo, title, name, points, time and
 * hints views. When the state carries an empty user name, a dialog asks for one and passes it to
 * the view model's saveUserName. Sharing draws the diploma frame to a bitmap, caches it under the
 * file provider authority and hands the cached result to shareImage.
 */
package pl.norririo.treespot.featureQuest.diploma.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.bitmap.saveToCache
import pl.norririo.library.android_utils_library.shareImage
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.units.duration.toStringColon
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setHtml
import pl.norririo.library.view_utils_library.toBitmap
import pl.norririo.library.view_utils_library.toLowerCase
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentGetDiplomaBinding
import pl.norririo.treespot.featureQuest.diploma.viewData.QuestDiplomaViewState
import pl.norririo.treespot.questCommon.quest.getQuestId
import kotlin.time.Duration
import kotlin.time.ExperimentalTime

class QuestDiplomaFragment : Fragment() {

    /**
     * Inflated lazily from the fragment's own layoutInflater, so the same binding serves every
     * view callback.
     */
    private val viewBinding by lazyFragment { FragmentGetDiplomaBinding.inflate(layoutInflater) }

    // Shared across the diploma navigation graph
    private val viewModel by createViewModelLazy(
        QuestDiplomaViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_quest_diploma).viewModelStore },
        { KoinViewModelFactory(null, null) })

    /**
     * Passed to saveToCache as the file provider authority for the cached diploma image.
     */
    private val fileProviderAuthority = "pl.norririo.treespot.wolinskiParkNarodowy"

    /**
     * The view from super is discarded; run returns the binding's root as the fragment view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        super.onCreateView(inflater, container, savedInstanceState).run { viewBinding.root }

    /**
     * Setup happens here, after the view exists, and the observer is bound to viewLifecycleOwner
     * so it is removed with the view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Null when the fragment has no arguments; it is passed to start unchanged.
        val questId = arguments?.getQuestId()
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.start(questId)

        // The share coroutine runs in the view lifecycle scope, so it is cancelled if the view is
        // destroyed.
        viewBinding.share.onClick { viewLifecycleOwner.lifecycleScope.launchWhenCreated { shareDiploma(fileProviderAuthority) } }
        viewBinding.forUser.toLowerCase()
        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        // The navigation icon opens the drawer only when the hosting context implements
        // DrawerMenuView; otherwise the tap does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(questDiplomaViewState: QuestDiplomaViewState) {
        with(viewBinding) {
            // A state without quest data renders nothing and leaves the views as they were.
            questDiplomaViewState.questData?.let {
                // Requests the large image with AppConstants.noPhoto as fallback and shows the
                // no_photo drawable until loading finishes.
                it.questDetail.getPhoto(
                    ImageSize.LARGE,
                    AppConstants.noPhoto
                ).load(requireContext())
                    .addPlaceholder(R.drawable.no_photo)
                    .loadInto(questPhoto)
                renderTitle(it.questTitle)
                renderUserName(it.userName)
                renderResult(it.questUserPoints, it.questTotalPoints)
                renderTotalTime(it.totalGameTime)
                renderUsedHints(it.usedHints)
            }

        }
    }

    @OptIn(ExperimentalTime::class)
    private fun renderTotalTime(totalGameTime: Duration) {
        viewBinding.durationScoreText.text = totalGameTime.toStringColon()
    }

    private fun renderUserName(userName: String) {
        // An empty name shows the dialog instead, and it is shown again each time such a state is
        // rendered; the false argument stops the dialog from accepting empty input.
        if (userName.isNotEmpty()) viewBinding.diplomaName.text = userName
        else MaterialDialog.Builder(requireContext())
            .input("", "", false) { _, text -> viewModel.saveUserName(text.toString()) }
            .title(getString(R.string.congratulations))
            .content(getString(R.string.msg_quest_finished_enter_name_get_diploma))
            .titleGravity(GravityEnum.CENTER)
            .cancelListener {
                // Dismissing the dialog without a name closes the whole activity, not just this
                // fragment.
                activity?.finish()
            }
            .build()
            .show()
    }

    private fun renderTitle(questName: String) {
        // The quest name fills the string resource's placeholder and the result is rendered as
        // HTML.
        viewBinding.diplomaText.setHtml(getString(R.string.msg_quest_result, questName))
    }

    private fun renderResult(userScore: Int, totalScore: Int) {
        viewBinding.pointsScoreText.text = "$userScore/$totalScore"
        // Double division keeps the fraction, for example 2 of 3 gives 66.67, which toInt
        // truncates to 66 for both the bar and the label.
        val percentage = userScore.toDouble().div(totalScore) * 100
        viewBinding.pointsProgress.progress = percentage.toInt()
        viewBinding.pointsPercent.text = "${percentage.toInt()}%"
    }

    private fun renderUsedHints(usedHints: Int) {
        viewBinding.hintsScoreText.text = "$usedHints"
    }

    private suspend fun shareDiploma(authority: String) {
        // The frame is drawn to a bitmap on the main thread, which owns the views; writing it to
        // the cache runs on the IO dispatcher.
        val bitmap = viewBinding.diplomaFrame.toBitmap()
        withContext(DispatcherProvider.IO) {
            bitmap
                .saveToCache(requireContext(), authority)
                .let {
                    // The cached result is non-null asserted before shareImage receives it.
                    withContext(DispatcherProvider.main) {
                        requireContext().shareImage(it!!)
                    }
                }
        }
    }

}
