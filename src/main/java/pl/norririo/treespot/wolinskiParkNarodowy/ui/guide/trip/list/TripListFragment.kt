/*
 * Shows the park's trips as a two-column grid of thumbnail tiles and moves to the trip detail when
 * a tile is tapped. All the setup happens in onViewCreated. The list gets its layout and row
 * manager first, then the click listener, and only then are the trips loaded. Loading runs in the
 * view's lifecycle scope: it reads trips of category TRIP from the repository and submits them to
 * the list.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.trip.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.trip.AppTripList
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideUi.trip.recommended.ThumbnailTripViewHolderManager
import pl.norririo.treespot.wolinskiParkNarodowy.R

/** The park's trips; a tile opens the trip. */
class TripListFragment : Fragment(R.layout.fragment_trip_list) {

    /**
     * The repository is resolved from Koin on first use, which happens inside the loading
     * coroutine.
     */
    private val tripRepository: AppTripRepository by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<AppTripList>(R.id.trip_list)
        // The second argument of GridLayoutManager, 2, is the number of columns.
        list.initialize(ThumbnailTripViewHolderManager(), GridLayoutManager(requireContext(), 2))
        // Only the trip's id goes to the detail destination, stored in the bundle by putItemId.
        list.onRowClickedListener { trip ->
            findNavController().navigate(R.id.action_tripListFragment_to_feature_trip_detail, Bundle().putItemId(trip.id))
        }
        // The coroutine belongs to the view's lifecycle, not the fragment's, so it is cancelled
        // when the view is destroyed and never submits to a list that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // The type filter keeps only items whose type equals CategoryType.TRIP.
            val sql = ItemSqlBuilder().withAll().filterByType { FilterOption.EQ(it, CategoryType.TRIP) }.buildSql()
            list.submitList(tripRepository.getTrips(sql).toMutableList())
        }
    }
}
