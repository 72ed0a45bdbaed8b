/*
 * Checks under Robolectric that clicking a favourites button adds an item to the favourites store
 * and a second click removes it, and that the view model's loaded lists follow each change. One
 * FavouritesRepository instance is shared by the widget model and the view model, so the click
 * written through the widget is what loadFavourites later reads. The listener records each added
 * or removed callback as text in events. The test waits on that list with awaitOnMain before
 * asserting, because the callbacks do not arrive within performClick.
 */
package pl.norririo.treespot.componentFavourites

import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.treespot.awaitOnMain
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepositoryImpl
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepositoryImpl
import pl.norririo.treespot.componentFavourites.model.FavouritesViewModel
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.componentFavourites.ui.FavouritesView
import pl.norririo.treespot.componentFavourites.ui.FavouritesWidget
import pl.norririo.treespot.guideCommon.GuideContentTestApplication
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = GuideContentTestApplication::class)
class FavouritesTest {

    @After
    fun stop() {
        // stopKoin clears Koin's global context, so the next test does not find a context that is
        // already started.
        stopKoin()
    }

    @Test
    fun aPlaceTappedOnIsListedAmongTheFavouritesUntilTappedAgain() {
        val context = RuntimeEnvironment.getApplication()
        val favouritesRepository = FavouritesRepository(context)
        val viewModel = FavouritesViewModel(
            AppPlaceRepositoryImpl(PlaceRepository()), AppTripRepositoryImpl(TripRepository()), favouritesRepository
        )
        val events = mutableListOf<String>()
        val button = FavouritesView(context)
        // Item 16 is the one toggled; the place assertion below expects it to resolve to exactly
        // one place and no trips.
        FavouritesWidget(button, FavouritesWidgetModel(favouritesRepository, viewModel), ItemId(16), object : FavouritesStateListener {
            override fun onAdded(itemId: ItemId) { events += "added ${itemId.rawValue}" }
            override fun onRemoved(itemId: ItemId) { events += "removed ${itemId.rawValue}" }
        }).startListening(viewModel)

        button.performClick()
        // events is filled from listener callbacks, so checking it right after performClick could
        // still see an empty list.
        awaitOnMain { events.isNotEmpty() }
        assertEquals(listOf("added 16"), events)
        assertTrue(button.isFavourite)
        viewModel.loadFavourites()
        // Waiting for showLoading to turn false makes the lists read below come from this load and
        // not from the state before the click.
        awaitOnMain { viewModel.stateData.value!!.showLoading.not() }
        assertEquals(listOf("Gosań Hill"), viewModel.stateData.value!!.places.map { it.name })
        assertEquals(emptyList<Any>(), viewModel.stateData.value!!.trips)

        button.performClick()
        // Waiting for exactly two entries checks that the second click produced one new callback
        // and nothing else.
        awaitOnMain { events.size == 2 }
        assertEquals("removed 16", events[1])
        assertFalse(button.isFavourite)
        viewModel.loadFavourites()
        awaitOnMain { viewModel.stateData.value!!.showLoading.not() }
        assertEquals(emptyList<Any>(), viewModel.stateData.value!!.places)
    }
}
