/*
 * Shows a dialog for an opened push notification. It displays the title from its arguments and
 * asks an activity-shared view model to load the item, then renders each state the model emits.
 * While the item loads, the progress views are visible and the open button is disabled. On
 * success, the button opens the place, trip or article detail through the host activity's
 * navigation, then dismisses the dialog. Build instances with create so the arguments are present.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.push.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import org.koin.android.viewmodel.ext.android.sharedViewModel

import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.getTitle
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.putTitle
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.DialogOpenPushBinding

class OpenPushDialog : DialogFragment() {

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    private val viewModel by sharedViewModel<OpenPushViewModel>()
    private val viewBinding by lazyFragment { DialogOpenPushBinding.inflate(layoutInflater) }
    /**
     * A getter rather than a stored value, so each click reads the provider's current
     * appNavigation.
     */
    private val navigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Tied to the view lifecycle, so observation stops when the dialog's view is destroyed,
        // and null states are skipped.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)

        val itemId = arguments?.getItemId()
        val title = arguments?.getTitle()

        // A missing argument bundle yields a null id, which is passed on unchanged.
        viewModel.load(itemId)

        viewBinding.notificationText.text = title

        viewBinding.closeButton.onClick {
            dismiss()
        }
    }

    private fun renderView(viewState: OpenPushViewState) {
        // Checks run in priority order: loading beats error and error beats success. A success
        // state without a category type renders nothing and leaves the previous views as they
        // were.
        when {
            viewState.showLoading -> showLoading()
            viewState.showError -> showError()
            viewState.showSuccess && viewState.categoryType != null -> showSuccess(viewState.categoryType)
        }
    }

    private fun showLoading() {
        viewBinding.loadingDatabase.showView()
        viewBinding.databaseInfo.showView()
        viewBinding.openDetail.isEnabled = false
    }

    private fun showError() {
        viewBinding.loadingDatabase.hideView()
        viewBinding.databaseInfo.hideView()
        viewBinding.openDetail.isEnabled = false
    }

    private fun showSuccess(categoryType: CategoryType) {
        viewBinding.loadingDatabase.hideView()
        viewBinding.databaseInfo.hideView()
        viewBinding.openDetail.isEnabled = true

        // Throws if the arguments lack an item id; create always stores one.
        val itemId = arguments?.getItemId()!!

        viewBinding.openDetail.onClick {
            when (categoryType) {
                CategoryType.PLACE -> navigation.openPlaceDetail(itemId)
                CategoryType.TRIP -> navigation.openTripDetail(itemId)
                CategoryType.ARTICLE -> navigation.openArticleDetail(itemId)
                else -> {}
            }

            // Dismisses after any click, even for a category type that opens nothing.
            dismiss()
        }
    }

    companion object {
        /**
         * The values go into fragment arguments, so they survive the dialog being recreated.
         */
        fun create(itemId: ItemId, title: String): OpenPushDialog =
            OpenPushDialog().apply {
                arguments = Bundle().apply {
                    putItemId(itemId)
                    putTitle(title)
                }
            }
    }
}
