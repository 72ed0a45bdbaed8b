/*
 * Shows a place's panorama in a 360° viewer and lets the user open that place's detail or the
 * detail of any place marked inside the panorama. When the view state is restored, the fragment
 * subscribes to the view model's state, reads the item id from its arguments and asks the model to
 * load the place. Each state it receives is drawn as loading, error or success. On success it
 * takes the place's panorama photo, loads it onto a sphere model, places the markers relative to
 * north and sends marker taps to app navigation.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.panorama

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.panorama_view.StatusListener
import pl.norririo.library.panorama_view.model.Marker
import pl.norririo.library.panorama_view.model.raw.RawMarker
import pl.norririo.library.panorama_view.viewer.cloudCreator.BaseCloudCreator
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewState
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentPanoramaDetailBinding

class PanoramaDetailFragment : Fragment() {

    /**
     * Inflated lazily from the fragment's own layoutInflater on first access, so the inflater and
     * container passed to onCreateView are not used.
     */
    private val viewBinding: FragmentPanoramaDetailBinding by lazyFragment {
        FragmentPanoramaDetailBinding.inflate(layoutInflater)
    }

    // View model scoped to the panorama detail navigation graph
    private val viewModel: PlaceDetailViewModel by createViewModelLazy(
        PlaceDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_panorama_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Registered before loadPlace so the state that the load produces is observed; with
        // viewLifecycleOwner the observer is tied to the current view, and null states are
        // skipped.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // The fragment must be created with arguments holding an item id; a null result here
        // throws.
        val itemId = arguments?.getItemId()!!
        // This runs every time the view state is restored, so recreating the view (for example
        // after returning from the back stack) loads the place again.
        viewModel.loadPlace(itemId)
        viewBinding.showItemDetail.onClick {
            appNavigationProvider.appNavigation.openPlaceDetail(itemId)
        }
    }

    private fun renderViewState(viewState: PlaceDetailViewState) {
        val placeDetail = viewState.placeDetail
        // Cases are checked in order and the first match wins: success also needs a non-null
        // placeDetail, otherwise error or loading is tried. If no flag matches, nothing changes.
        when {
            viewState.showSuccess && placeDetail != null -> renderSuccess(placeDetail)
            viewState.showError -> renderError()
            viewState.showLoading -> renderLoading()
        }
    }

    private fun renderLoading() {
        viewBinding.progress.showView()
    }

    private fun renderError() {
        viewBinding.progress.hideView()

    }

    private fun renderSuccess(placeDetail: AppPlaceDetail) {
        viewBinding.progress.hideView()
        // Only the first Panorama multimedia item is shown; if the place has none, the viewer
        // stays empty after the progress is hidden.
        placeDetail.multimedia
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Panorama>()
            .firstOrNull()
            ?.let { panorama ->
                val photo = panorama.get(ImageSize.XXXLARGE)
                viewBinding.panoramaView.setObjectResource(R.raw.sphere)
                viewBinding.panoramaView.setImage(photo, BaseCloudCreator(context), object : StatusListener {
                    // Fall back to the bundled intro panorama when the image fails to load
                    override fun onError() {
                        viewBinding.panoramaView.setImage(Photo.Resource(R.raw.intro_panorama), BaseCloudCreator(context))
                    }

                    override fun onSuccess(drawable: Drawable) {
                    }

                })
                // When there is no panorama content or no marker list, this gives an empty list.
                val markers = panorama.panoramaContent
                    ?.markers
                    ?.map {
                        Marker(
                            name = it.name,
                            x = it.x,
                            y = it.y,
                            itemId = it.itemId?.rawValue,
                        )
                    }.orEmpty()


                viewBinding.panoramaView.setMarkers(
                    north = panorama.panoramaContent?.northOffset?.toFloat() ?: 0f,
                    markers,
                )
                // Maps a tap back to a place: a marker built from itemId rawValue 42 opens the
                // place detail for ItemId(42). Markers without an item id do nothing.
                viewBinding.panoramaView.setOnCloudClick { rawMarker: RawMarker ->
                    rawMarker.itemId?.toInt()
                        ?.let(::ItemId)
                        ?.let(appNavigationProvider.appNavigation::openPlaceDetail)
                }
            }
    }
}
