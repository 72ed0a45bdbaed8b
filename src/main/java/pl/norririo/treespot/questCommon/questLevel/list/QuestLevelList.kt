package pl.norririo.treespot.questCommon.questLevel.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.commonModel.model.list.ItemListView
import pl.norririo.treespot.questCommon.questLevel.QuestLevel

/** The list of the levels that the levels screen declares in its layout. */
class QuestLevelList(context: Context, attrs: AttributeSet? = null) : ItemListView<QuestLevel>(context, attrs)
