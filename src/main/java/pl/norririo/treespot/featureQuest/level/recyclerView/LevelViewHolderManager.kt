/*
 * Creates, for each level row, a LevelViewHolder on the row_level layout, inflated with the
 * parent's context and not attached to the parent.
 */
package pl.norririo.treespot.featureQuest.level.recyclerView

import android.view.LayoutInflater
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.questCommon.questLevel.QuestLevel

class LevelViewHolderManager : SimpleViewHolderManager<QuestLevel>({ parent ->
    LevelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_level, parent, false))
})
