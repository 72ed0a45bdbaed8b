package pl.norririo.treespot.guideUi.place.recommended

import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideUi.thumbnail.ThumbnailViewHolder

/** Place tiles: picture with the name under it. */
class ThumbnailPlaceViewHolderManager : SimpleViewHolderManager<AppPlace>({ ThumbnailViewHolder(it) })
