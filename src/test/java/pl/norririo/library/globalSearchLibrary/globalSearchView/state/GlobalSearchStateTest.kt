/*
 * Checks that a GlobalSearchState whose results list mixes several SearchResult subtypes survives
 * a round trip through an Android Bundle. Each subtype is first registered in a polymorphic
 * SerializersModule. That module is installed on the shared bundleSerializer, so that read can
 * rebuild each element as its own class rather than as the base type.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.state

import android.app.Application
import android.os.Bundle
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.search.result.SearchResultLocation
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalSearchStateTest {

    @Test
    fun resultsOfRegisteredKindsComeBackFromTheBundleAsTheirOwnKinds() {
        // The module is installed before write and read because both go through this one
        // bundleSerializer held by GlobalSearchState, and each result kind in the state below
        // appears in the registration list.
        GlobalSearchState.bundleSerializer.install(
            module = SerializersModule {
                polymorphic(SearchResult::class) {
                    subclass(SearchResultPlace.serializer())
                    subclass(SearchResultTrip.serializer())
                    subclass(SearchResultLocation.serializer())
                    subclass(DefaultSearchResult.Id.serializer())
                }
            }
        )
        val state = GlobalSearchState(
            query = "lake",
            results = listOf(
                SearchResultPlace(ItemId(4), "Lake"),
                SearchResultTrip(ItemId(4), "Lake trail"),
                SearchResultLocation("Shore", LatLng.create(53.9, 14.5)),
                DefaultSearchResult.Id(9, "Lakes")
            )
        )
        val bundle = Bundle()

        GlobalSearchState.bundleSerializer.write(state, bundle)

        // Passes only if the state read back equals the one written: same query and the same
        // results in the same order.
        assertEquals(state, GlobalSearchState.bundleSerializer.read(bundle))
    }
}
