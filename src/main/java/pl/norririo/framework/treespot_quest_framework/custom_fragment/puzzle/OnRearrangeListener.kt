package pl.norririo.framework.treespot_quest_framework.custom_fragment.puzzle

import android.view.View

/** Told the tiles of a QuestDraggableGridView in their new order, after each move. */
interface OnRearrangeListener {
    fun onRearrange(list: List<View>)
}
