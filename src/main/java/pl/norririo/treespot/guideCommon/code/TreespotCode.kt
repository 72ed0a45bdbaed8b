package pl.norririo.treespot.guideCommon.code

import android.os.Bundle
import pl.norririo.framework.core.init.Core
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * What a scanned code or a push message points to. Guide addresses read
 * `<guide server>/<kind>/<id>`, kind being item (of any type), place, trip, article or event; any
 * other http(s) address is a website, and anything else is unknown.
 */
sealed class TreespotCode {

    /** An item whose type is not known yet. */
    data class Id(val itemId: ItemId) : TreespotCode()
    data class Place(val itemId: ItemId) : TreespotCode()
    data class Trip(val itemId: ItemId) : TreespotCode()
    data class Article(val itemId: ItemId) : TreespotCode()
    data class Event(val itemId: ItemId) : TreespotCode()
    data class Website(val www: Www) : TreespotCode()
    data class Unknown(val text: String) : TreespotCode()

    /** The code as the address it was read from; [from] reads it back. */
    private fun toUrl(): String = when (this) {
        is Id -> itemUrl(ITEM, itemId)
        is Place -> itemUrl(PLACE, itemId)
        is Trip -> itemUrl(TRIP, itemId)
        is Article -> itemUrl(ARTICLE, itemId)
        is Event -> itemUrl(EVENT, itemId)
        is Website -> www.url
        is Unknown -> text
    }

    fun toBundle() = Bundle().apply { putString(KEY, toUrl()) }

    companion object {
        private const val KEY = "treespotCode"
        private const val ITEM = "item"
        private const val PLACE = "place"
        private const val TRIP = "trip"
        private const val ARTICLE = "article"
        private const val EVENT = "event"

        fun from(url: String): TreespotCode {
            val text = url.trim()
            val path = listOf(Core.SERVER_URL, Core.serverUrl(Core.SERVER_URL))
                .firstOrNull { text.startsWith(it) }
                ?.let { text.removePrefix(it).substringBefore('?').substringBefore('#').trimEnd('/') }
            val parts = path?.split('/')
            val itemId = parts?.takeIf { it.size == 2 }?.get(1)?.toIntOrNull()?.let(::ItemId)
            if (itemId != null) {
                when (parts[0]) {
                    ITEM -> return Id(itemId)
                    PLACE -> return Place(itemId)
                    TRIP -> return Trip(itemId)
                    ARTICLE -> return Article(itemId)
                    EVENT -> return Event(itemId)
                }
            }
            val isWebsite = text.startsWith("http://") || text.startsWith("https://")
            return if (isWebsite) Website(Www(text)) else Unknown(text)
        }

        /** The code [toBundle] put into [bundle], or null when it holds none. */
        fun fromBundle(bundle: Bundle): TreespotCode? = bundle.getString(KEY)?.let(::from)

        private fun itemUrl(kind: String, itemId: ItemId) = "${Core.SERVER_URL}$kind/${itemId.rawValue}"
    }
}
