package pl.norririo.treespot.treespotCommon.baseItem

import android.widget.TextView

interface Named {
    val name: String
}

fun loadItemName(entity: Named, textView: TextView) {
    textView.text = entity.name
}
