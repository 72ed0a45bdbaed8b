/*
 * Shows the detail screen for one guide place: it reads the item id from the fragment arguments,
 * asks the view model to load that place, and redraws the screen from every non-null state the
 * view model emits. One-shot effects from the same view model open the cumulative map or show
 * toasts. Both view models live in the store of the feature_place_detail navigation graph, so
 * their data, including the audio controller, outlives this fragment's view. The view must be set
 * up in order: the related-trips list is initialised and the id is stored before any state is
 * rendered.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.place.detail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core_treespot_framework.you_tube.YouTubeActivity
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.putURL
import pl.norririo.library.audio_utils_library.viewModel.PlayerViewModel
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.longToast
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.visibilityBoolean
import pl.norririo.treespot.commonAudio.AudioFileLoader
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.commonUi.shortcut.Shortcut
import pl.norririo.treespot.commonUi.shortcut.ShortcutView
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.treespot.componentFavourites.ui.FavouritesWidget
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewEffect
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewState
import pl.norririo.treespot.guideUi.trip.recommended.ThumbnailTripViewHolderManager
import pl.norririo.treespot.treespotCommon.baseItem.setDescription
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentPlaceDetailBinding

class PlaceDetailFragment : Fragment() {
    /**
     * Inflated with the fragment's own layoutInflater on first access. onCreateView returns its
     * root without attaching it to the container.
     */
    private val viewBinding by lazyFragment { FragmentPlaceDetailBinding.inflate(layoutInflater) }
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * Scoped to the feature_place_detail graph's ViewModelStore rather than to this fragment, so
     * it survives view recreation while that graph stays on the back stack. findNavController
     * throws unless the fragment is hosted by a NavHost, so this must not be read before the
     * fragment is attached.
     */
    private val viewModel: PlaceDetailViewModel by createViewModelLazy(
        PlaceDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_place_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    /**
     * Uses the same graph-scoped store, so the controller created in renderSounds is still
     * available after the view is recreated.
     */
    private val playerViewModel: PlayerViewModel by createViewModelLazy(
        PlayerViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_place_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    /**
     * Read from the parent activity's provider each time it is accessed, not cached.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation
    /**
     * Assigned in onViewCreated before any observer is registered; the map shortcut reads it, and
     * any earlier read would throw UninitializedPropertyAccessException.
     */
    private lateinit var itemId: ItemId

    /**
     * Keeps the last registered offset listener so each insets dispatch can remove it before
     * adding a new one.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupViewModel, because rendering a success state submits trips into
        // relatedRoutes, which needs its layout manager and view holder manager first.
        setupInitialViews()
        // Throws NullPointerException if the arguments are missing or carry no item id.
        itemId = arguments?.getItemId()!!
        setupViewModel(itemId)
        prepareFavourites(itemId)
        prepareBottomAppBar()

        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            // Pushes the title below the status bar in proportion to how far the app bar is collapsed
            // The listener of an earlier dispatch is removed, so one listener reads the current inset.
            offsetListener?.let { viewBinding.placeDetailAppBarLayout.removeOnOffsetChangedListener(it) }
            // Example: app bar 600 px, title 200 px, offset -200 gives -200 / 400 * -1 = 0.5, so
            // with a 80 px top inset the title gets a 40 px top margin; at offset -400 it gets the
            // full 80 px, and at 0 (expanded) none.
            offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val percentage =
                    verticalOffset / ((appBarLayout.measuredHeight) - (viewBinding.titleLayout.root.measuredHeight)).toDouble() * -1
                (viewBinding.titleLayout.root.layoutParams as ViewGroup.MarginLayoutParams)
                    .also { it.topMargin = (percentage * insets.systemWindowInsetTop).toInt() }
                    .also { viewBinding.titleLayout.root.layoutParams = it }
            }.also { viewBinding.placeDetailAppBarLayout.addOnOffsetChangedListener(it) }
            // Insets are returned unconsumed so the rest of the hierarchy still receives them.
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun setupViewModel(itemId: ItemId) {
        // Called on every view creation, including after rotation; observers are tied to
        // viewLifecycleOwner, so they are dropped with the view and added again with the new one.
        viewModel.loadPlace(itemId)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveEffect)
    }

    /**
     * The when is this function's expression body, so the compiler requires it to cover every
     * effect; a new effect type needs a branch here.
     */
    private fun resolveEffect(effect: PlaceDetailViewEffect) = when (effect) {
        is PlaceDetailViewEffect.OpenCumulativeMap -> openCumulativeMap(effect.policy)
        PlaceDetailViewEffect.ItemWasRated -> longToast(R.string.item_was_rated)
        PlaceDetailViewEffect.ItemSendSuccessfully -> longToast(R.string.item_rated_successfully)
        PlaceDetailViewEffect.SendingError -> longToast(R.string.error_occurred)
    }

    private fun openCumulativeMap(policy: CumulativeMapPolicy) {
        navigation.openMap(policy)
    }

    private fun navigateByGoogleMaps(destination: LatLngAlt) {
        requireContext().startGoogleMapNavigation(destination)
    }

    private fun prepareFavourites(itemId: ItemId) {
        val favouritesStateListener = object : FavouritesStateListener {
            override fun onAdded(itemId: ItemId) {
                // The snackbar's action on "added" leads to the favourites screen; view is this
                // fragment's nullable root view.
                FavouritesSnackbar(requireContext(), view).showAdded {
                    findNavController().navigate(R.id.action_placeDetailFragment_to_favourites)
                }
            }

            override fun onRemoved(itemId: ItemId) {
                FavouritesSnackbar(requireContext(), view).showRemoved()
            }
        }
        // The widget listens only for the view's lifetime and reports changes through the listener
        // above.
        FavouritesWidget(
            viewBinding.placeFavouritesButton,
            viewModel.favouritesWidgetModel,
            itemId,
            favouritesStateListener
        ).startListening(viewLifecycleOwner)
    }

    private fun setupInitialViews() {
        // Horizontal list whose items snap to the start edge.
        viewBinding.relatedRoutes.initialize(
            ThumbnailTripViewHolderManager(),
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false),
            GravitySnapHelper(Gravity.START)
        )
    }

    private fun renderViewState(viewState: PlaceDetailViewState) {
        val placeDetail = viewState.placeDetail
        // Priority order: success with a non-null detail, then error, then loading. A success flag
        // with a null detail and no other flag leaves the screen unchanged. The error branch only
        // hides the progress indicator.
        if (viewState.showSuccess && placeDetail != null) renderSuccess(viewState, placeDetail)
        else if (viewState.showError) renderError()
        else if (viewState.showLoading) renderLoading()
    }

    private fun renderLoading() {
        viewBinding.progress.showView()
    }

    private fun renderError() {
        viewBinding.progress.hideView()
    }

    private fun renderSuccess(
        viewState: PlaceDetailViewState,
        placeDetail: AppPlaceDetail
    ) {
        viewBinding.progress.hideView()
        viewBinding.titleLayout.name.text = placeDetail.place.name
        // An empty address hides the address view instead of showing blank text.
        placeDetail.place.address.also {
            if (it.isNotEmpty()) {
                viewBinding.titleLayout.itemAddress.showView()
                viewBinding.titleLayout.itemAddress.text = it
            } else {
                viewBinding.titleLayout.itemAddress.hideView()
            }
        }
        viewBinding.placeDescription.setDescription(placeDetail.description)
        viewBinding.relatedRoutes.apply {
            visibilityBoolean = viewState.showRelatedTrips
            // A fresh list copy is submitted on every success render.
            submitList(placeDetail.relatedTrips.toMutableList())
            // The click listener is set again on each render; a tap opens the trip's detail by its
            // id.
            onRowClickedListener { appNavigationProvider.appNavigation.openTripDetail(it.id) }
        }
        viewBinding.relatedRoutesLabel.visibilityBoolean = viewState.showRelatedTrips
        viewBinding.eventsInPlaceLabel.visibilityBoolean = viewState.showEventsInPlace

        placeDetail.place
            .place
            .getCategoryPhoto(ImageSize.MEDIUM)
            .load(requireContext())
            .addPlaceholder(R.drawable.no_photo)
            .loadInto(viewBinding.titleLayout.categoryImage)

        // Gated by the state flag because rendering multimedia replaces the photo pager fragment
        // and may load audio; doing that on every state update would rebuild both.
        if (viewState.reloadMultimedia) renderMultimedia(placeDetail.multimedia)

        // Rebuilt on every success render, using the latest placeDetail captured in each click
        // lambda.
        renderActionButtons(placeDetail)

        viewBinding.titleLayout.locationInfo.setDistance(viewState.distanceFromUser)
    }

    private fun renderActionButtons(placeDetail: AppPlaceDetail) {
        // Clears the previous buttons so repeated renders do not stack duplicates. Map and
        // navigate are always added; call, e-mail, website and video buttons follow only when
        // their data is present. Example: a place with phone numbers, an invalid e-mail and
        // website, and no video gets three buttons: map, navigate, call.
        viewBinding.infoLayout.removeAllViews()
        buildList {
            add(Shortcut(R.string.map, Photo.Resource(R.drawable.ic_map)) {
                viewModel.navigateToCumulativeMap(itemId)
            })
            add(
                Shortcut(
                    R.string.navigate_to_place,
                    Photo.Resource(R.drawable.ic_navigate),
                    onClick = { navigateByGoogleMaps(placeDetail.position) })
            )
            if (placeDetail.numbers.isNotEmpty()) {
                add(
                    Shortcut(
                        R.string.call,
                        Photo.Resource(R.drawable.ic_call),
                        onClick = {
                            placeDetail.numbers.openDialer(requireContext(), childFragmentManager)
                        })
                )
            }
            if (placeDetail.email.isValid()) {
                add(
                    Shortcut(
                        R.string.send,
                        Photo.Resource(R.drawable.ic_mail),
                        onClick = {
                            placeDetail.email.writeTo(requireContext())
                        })
                )
            }
            if (placeDetail.www.isValid()) {
                add(
                    Shortcut(
                        R.string.visit_the_website,
                        Photo.Resource(R.drawable.ic_www),
                        onClick = { placeDetail.www.openInBrowser(requireContext()) })
                )
            }
            // Only the first YouTube entry gets a button; its key is passed to YouTubeActivity as
            // the URL.
            placeDetail.multimedia.filterIsInstance<ItemMultimedia.ScaledPhoto.Youtube>()
                .firstOrNull()?.let { media ->
                    add(
                        Shortcut(
                            R.string.play2,
                            Photo.Resource(R.drawable.ic_you_tube),
                            onClick = {
                                requireActivity().startWithBundle(
                                    Bundle().putURL(media.key),
                                    YouTubeActivity::class.java
                                )
                            }
                        )
                    )
                }
        }.map {
            ShortcutView(requireContext(), it)
        }.forEach {
            viewBinding.infoLayout.addView(it)
        }
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Images are only role-less Image entries, taken at medium size; sounds are taken
        // regardless of role.
        val images = multimedia.filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { it.getWithDescription(ImageSize.MEDIUM) }
        val sounds = multimedia.filterIsInstance<ItemMultimedia.Sound>()
        renderImages(images)
        renderSounds(sounds)
    }


    private fun renderSounds(sound: List<ItemMultimedia.Sound>) {
        if (sound.isNotEmpty()) {
            viewBinding.audioLayout.showView()
            // Only the first sound is used.
            val audio = AudioFileLoader.loadAudio(sound.first().url)
            // The flag lives in the graph-scoped view model. The first render loads the audio into
            // playerViewModel; later renders, such as after the view is recreated, attach the
            // layout to the existing controller. If that controller is null, the audio layout is
            // shown but not initialised.
            if (viewModel.wasAudioInitialized.not()) {
                val controller = playerViewModel.load(audio)
                viewBinding.audioLayout.initialize(viewLifecycleOwner, controller)
                viewModel.wasAudioInitialized = true
            } else {
                playerViewModel.audioController?.let {
                    viewBinding.audioLayout.initialize(viewLifecycleOwner, it)
                }
            }
        } else {
            viewBinding.audioLayout.hideView()
        }
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        val photos = images.map { it.photo }

        // A new pager is built on each call, placeholder and content description included.
        val pager = PagerBuilder()
            .setPlaceholder(R.drawable.no_photo)
            .setScrollable(true, 5_000L)
            .setContentDescription(R.string.photographs).build()

        pager.load(photos)

        // replace leaves at most one pager in the container; commit runs asynchronously.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.place_photo_pager_container, pager)
            .commit()

        // A tap on any photo opens the gallery with the full list, including descriptions, whereas
        // the pager itself receives only the photos.
        pager.setOnItemClick { startGallery(images) }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        GalleryScreen(images).show(requireContext())
    }
}
