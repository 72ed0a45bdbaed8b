/*
 * Lists the three horizontal placements a marker's arrow can take, as chosen by MarkersProvider.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.home

enum class ArrowGravity {
    LEFT,
    CENTER,
    RIGHT
}
