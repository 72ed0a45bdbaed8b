/*
 * Inflates the panorama list layout under a Material theme and initialises its recycler view with
 * the place row manager. It then checks the rows shown for the submitted places and the click
 * callback. Rows appear only after the submitted list reaches the adapter and a layout runs, so
 * measure and layout are repeated inside awaitOnMain until both children exist.
 */
package pl.norririo.treespot.commonModel.model.list

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.awaitOnMain
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentPanoramaListBinding

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ItemListViewTest {

    /**
     * Wraps a Place whose values are fixed apart from id, name and address, the fields the rows
     * are checked on.
     */
    private fun place(id: Int, name: String, address: String) =
        AppPlace(Place(ItemId(id), name, 3, 0, true, LatLngAlt.create(53.9, 14.5), address))

    @Test
    fun thePanoramaListLayoutShowsSubmittedPlacesAsRowsThatReportClicks() {
        // Material widgets in the layout need a Material theme to inflate, which the bare
        // application context does not supply.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        val binding = FragmentPanoramaListBinding.inflate(LayoutInflater.from(context))
        // The search item in the bottom bar's menu must inflate with an appcompat SearchView as
        // its action view.
        assertTrue(binding.bottomAppBar.menu.findItem(R.id.app_bar_search).actionView is SearchView)

        val clicked = mutableListOf<AppPlace>()
        val list = binding.recyclerView
        list.initialize(viewHolderManager = PlaceViewHolderManager(), layoutManager = LinearLayoutManager(context))
        list.onRowClickedListener { clicked += it }
        // The first place has an empty address and the second has one, so the rows can be checked
        // for both cases.
        list.submitList(mutableListOf(place(16, "Gosań Hill", ""), place(1, "Bison Reserve", "Leśna")))
        awaitOnMain {
            // An exact 480 by 800 measure and layout on each pass lets the list create its rows
            // once the data has arrived.
            binding.root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            binding.root.layout(0, 0, 480, 800)
            list.childCount == 2
        }

        val secondRow = list.getChildAt(1)
        assertEquals("Bison Reserve", secondRow.findViewById<TextView>(R.id.place_name).text.toString())
        // An empty address hides its view with GONE.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<TextView>(R.id.place_address).visibility)
        secondRow.performClick()
        // The listener receives the AppPlace bound to the clicked row, here the one with id 1.
        assertEquals(listOf(ItemId(1)), clicked.map { it.id })
    }
}
