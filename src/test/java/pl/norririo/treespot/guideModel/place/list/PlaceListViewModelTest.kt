/*
 * Runs PlaceListViewModel over the shipped database and checks that the panorama places it lists
 * are filtered by the query text.
 */
package pl.norririo.treespot.guideModel.place.list

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.treespot.awaitOnMain
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepositoryImpl
import pl.norririo.treespot.guideCommon.GuideContentTestApplication
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = GuideContentTestApplication::class)
class PlaceListViewModelTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun thePlacesWithPanoramasAreListedAndNarrowedByTheQuery() {
        // Built directly, not through Koin.
        val viewModel = PlaceListViewModel(AppPlaceRepositoryImpl(PlaceRepository()))
        // Null until the model has published places.
        val names = { viewModel.stateData.value?.value?.places?.map { it.name } }

        // The query is set before loading, so the first list is already filtered.
        viewModel.onQuery("hill")
        viewModel.loadPanoramas()
        awaitOnMain { names()?.isNotEmpty() == true }
        assertEquals(listOf("Gosań Hill"), names())

        viewModel.onQuery("")
        // Clearing the query shows both panorama places without another wait.
        assertEquals(2, names()!!.size)
    }
}
