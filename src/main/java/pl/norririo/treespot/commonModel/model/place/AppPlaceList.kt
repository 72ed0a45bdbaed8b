package pl.norririo.treespot.commonModel.model.place

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.commonModel.model.list.ItemListView

/** A list of places; the rows come from the holder manager given to initialize. */
class AppPlaceList(context: Context, attrs: AttributeSet? = null) : ItemListView<AppPlace>(context, attrs)
