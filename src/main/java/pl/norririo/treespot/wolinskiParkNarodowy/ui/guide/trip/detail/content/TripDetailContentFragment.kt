/*
 * Shows the content of a trip detail screen: trip name, category image, difficulty, duration,
 * length, distance from the user, an HTML description, a photo pager and a horizontal list of
 * related places. State comes from a TripContentViewModel held in the trip detail navigation
 * graph's store. Each state goes through renderViewState, which records it in lastState so that
 * unchanged photos and descriptions are not rebuilt. One-off effects become toasts or a scroll to
 * the top. Place clicks and the two navigation shortcuts are passed to contentPort.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.trip.detail.content

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import kotlin.time.DurationUnit
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.toStringMinute
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.longToast
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonUi.shortcut.Shortcut
import pl.norririo.treespot.commonUi.shortcut.ShortcutView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewEffect
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewState
import pl.norririo.treespot.guideModel.trip.detail.content.TripDetailPort
import pl.norririo.treespot.guideUi.info.getString
import pl.norririo.treespot.guideUi.place.recommended.ThumbnailPlaceViewHolderManager
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentTripContentBinding

class TripDetailContentFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentTripContentBinding.inflate(layoutInflater) }
    /**
     * Provided by ParentFragmentDelegate; the place-detail and both navigation actions on this
     * screen call it.
     */
    private val contentPort: TripDetailPort by ParentFragmentDelegate()

    // Shared with the other trip detail screens through the trip detail navigation graph
    private val contentViewModel: TripContentViewModel by createViewModelLazy(
        TripContentViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trip_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    /**
     * The last state rendered. renderPhotos and renderDescription compare against it to skip work
     * when their part did not change.
     */
    private var lastState: TripContentViewState? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeRelatedPlacesList()
        initializeClicks()
        // Cleared before observing starts, so a newly created view renders photos and description
        // even if the state equals the one shown before. Otherwise the fresh views would stay
        // empty.
        lastState = null

        contentViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        contentViewModel.contentViewEffectData.observeEvent(viewLifecycleOwner) { effect ->
            when (effect) {
                TripContentViewEffect.ItemSendSuccessfully -> longToast(R.string.item_rated_successfully)
                TripContentViewEffect.ItemWasRated -> longToast(R.string.item_was_rated)
                // Scrolls this fragment's root view back to its top-left corner.
                TripContentViewEffect.ScrollUp -> view.scrollTo(0, 0)
                TripContentViewEffect.SendingError -> longToast(R.string.error_occurred)
            }
        }
    }

    private fun initializeRelatedPlacesList() {
        with(viewBinding.tripPlacesLabelRecyclerView) {
            initialize(
                viewHolderManager = ThumbnailPlaceViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false),
                snapHelper = GravitySnapHelper(Gravity.START)
            )
            // A tapped row opens that place's detail by its id.
            onRowClickedListener { contentPort.startPlaceDetail(it.id) }
        }
    }

    /**
     * lastState is assigned only after all parts are rendered. This way renderPhotos and
     * renderDescription still compare against the previous state.
     */
    private fun renderViewState(state: TripContentViewState) {
        with(state) {
            renderTrip(trip, distanceFromUser)
            renderDescription(description, viewBinding.itemDescriptionWebView)
            renderPhotos(photos)
            renderPlaces(places)
        }
        lastState = state
    }

    private fun renderPlaces(places: List<AppPlace>) {
        // Only the label depends on emptiness. The list is submitted either way, so an empty list
        // clears the rows shown before.
        if (places.isEmpty()) viewBinding.tripPlacesLabel.hideView() else viewBinding.tripPlacesLabel.showView()
        viewBinding.tripPlacesLabelRecyclerView.submitList(places.toMutableList())
    }

    private fun renderPhotos(photos: List<Photo>) {
        // Example: a state that differs only in distanceFromUser has equal photos, so it returns
        // here and the running pager is kept.
        if (lastState?.photos == photos) return
        // A new pager is built for every changed photo list, with scrolling enabled and a 5000 ms
        // delay.
        val photoPager = PagerBuilder().setScrollable(
            enabled = true,
            delay = 5000L
        ).build()

        when {
            photos.isNotEmpty() -> {
                viewBinding.tripPicturesLabel.showView()
                viewBinding.tripPhotoPagerContainer.showView()
                photoPager.load(photos)
                // replace swaps out any pager already in the container, so it holds one pager at a
                // time.
                childFragmentManager.beginTransaction().replace(
                    R.id.trip_photo_pager_container,
                    photoPager
                ).commit()
            }
            // Only the label and container are hidden here. A pager added earlier stays in the
            // fragment manager.
            photos.isEmpty() -> {
                viewBinding.tripPicturesLabel.hideView()
                viewBinding.tripPhotoPagerContainer.hideView()
            }
        }
    }

    private fun renderTrip(trip: AppTrip?, distanceFromUser: Distance?) {
        // With no trip, the trip views keep their previous content and the action buttons are not
        // rebuilt.
        if (trip == null) return

        viewBinding.nameLayout.itemName.text = trip.name
        trip.trip.getCategoryPhoto(ImageSize.MEDIUM).load(requireContext()).loadInto(viewBinding.nameLayout.tripDetailCategoryImage)

        with(trip.trip) {
            // An UNDEFINED difficulty hides the field. Any other value is shown as the level
            // string, then ": ", then the difficulty's own label.
            if (difficulty != TripDifficulty.UNDEFINED) {
                viewBinding.nameLayout.itemTripInfo.tripDifficulty.showView()
                val difficultyPrefix = this@TripDetailContentFragment.getString(R.string.level) + ": "
                viewBinding.nameLayout.itemTripInfo.tripDifficulty.text = difficultyPrefix + difficulty.getString(requireContext())
            } else {
                viewBinding.nameLayout.itemTripInfo.tripDifficulty.hideView()

            }
        }

        viewBinding.root.findViewById<TextView>(R.id.trip_duration).apply {
            // The duration is compared in seconds, so a zero or negative duration hides the field.
            if (trip.trip.duration.toDouble(DurationUnit.SECONDS) > 0) {
                showView()
                text = trip.trip.duration.toStringMinute()
            } else {
                hideView()
            }
        }

        viewBinding.root.findViewById<TextView>(R.id.trip_length).apply {
            // Likewise, a length of zero metres or less hides the field.
            if (trip.trip.distance.inMeters > 0) {
                showView()
                text = trip.trip.distance.toStringKmMetres()

            } else {
                hideView()

            }
        }

        with(viewBinding.nameLayout) {
            itemLocationInfo.setDistance(distanceFromUser)
        }
        // Rebuilt on every render that has a trip.
        renderActionButtons()
    }

    private fun renderActionButtons() {
        // Cleared first because each call adds two shortcut views. Without it, every state update
        // would stack another pair.
        viewBinding.infoLayout.removeAllViews()
        val shortcuts = arrayListOf(
            Shortcut(
                nameRes = R.string.msg_navigate_by_google,
                icon = Photo.Resource(R.drawable.ic_navigate),
                onClick = { contentPort.navigateByGoogle() }
            ),
            Shortcut(
                R.string.msg_navigate_on_trip,
                icon = Photo.Resource(R.drawable.ic_navigate),
                onClick = { contentPort.navigateOnTrip() }
            )
        )
        shortcuts.map { ShortcutView(requireContext(), it) }.forEach { viewBinding.infoLayout.addView(it) }
    }

    /**
     * A null description leaves the text view as it was. One equal to the last rendered
     * description is not loaded again.
     */
    private fun renderDescription(description: HtmlDescription?, textView: TextView) {
        if (description != null) {
            if (lastState?.description == description) return
            description.loadToTextView(textView)
        }
    }

    private fun initializeClicks() {

    }
}
