package pl.norririo.treespot.commonModel.model.trip

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.commonModel.model.list.ItemListView

/** A list of trips; the rows come from the holder manager given to initialize. */
class AppTripList(context: Context, attrs: AttributeSet? = null) : ItemListView<AppTrip>(context, attrs)
