package pl.norririo.treespot.guideUi.trip.recommended

import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideUi.thumbnail.ThumbnailViewHolder

/** Trip tiles: picture with the name under it. */
class ThumbnailTripViewHolderManager : SimpleViewHolderManager<AppTrip>({ ThumbnailViewHolder(it) })
