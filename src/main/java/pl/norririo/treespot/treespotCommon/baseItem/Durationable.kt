package pl.norririo.treespot.treespotCommon.baseItem

import kotlin.time.Duration

interface Durationable {
    val duration: Duration
}
