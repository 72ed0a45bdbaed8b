/*
 * Holds the styling of one panorama marker: background and text colors, arrow placement, an
 * optional second text line and an arrow flag that defaults to true.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.home

import pl.norririo.library.view_utils_library.color.IntegerColor

class MarkerDescrpition(
    val backgroundColor: IntegerColor,
    val textColor: IntegerColor,
    val arrowGravity: ArrowGravity,
    val secondLineText: String? = null,
    val hasArrow: Boolean = true,
)
