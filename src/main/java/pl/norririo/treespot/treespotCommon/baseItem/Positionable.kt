package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.latLngAlt.LatLngAlt

interface Positionable {
    val position: LatLngAlt
}
