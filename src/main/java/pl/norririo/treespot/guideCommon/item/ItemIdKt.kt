@file:JvmName("ItemIdKt")

package pl.norririo.treespot.guideCommon.item

import android.os.Bundle

private const val ITEM_ID = "itemId"

fun Bundle.putItemId(id: ItemId) = apply {
    putInt(ITEM_ID, id.rawValue)
}

/** Null when the bundle holds no item id. */
fun Bundle.getItemId(): ItemId? = if (containsKey(ITEM_ID)) ItemId(getInt(ITEM_ID)) else null
