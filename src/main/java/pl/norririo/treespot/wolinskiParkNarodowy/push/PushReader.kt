package pl.norririo.treespot.wolinskiParkNarodowy.push

import android.app.Activity
import android.os.Bundle
import pl.norririo.library.android_utils_library.getTitle
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Reads the code and title that the splash put into the extras of a push. An item of unknown
 * type goes to the callback with the title (to be asked about first); an item of known type is
 * opened, a website shown in the browser; extras without a code, or an unknown code, do nothing.
 */
class PushReader(private val activity: Activity, private val appNavigation: AppNavigation) {

    fun read(bundle: Bundle, onItem: (Pair<ItemId, String>) -> Unit) {
        when (val code = TreespotCode.fromBundle(bundle)) {
            is TreespotCode.Id -> onItem(code.itemId to bundle.getTitle().orEmpty())
            is TreespotCode.Place -> appNavigation.openPlaceDetail(code.itemId)
            is TreespotCode.Event -> appNavigation.openPlaceDetail(code.itemId)
            is TreespotCode.Trip -> appNavigation.openTripDetail(code.itemId)
            is TreespotCode.Article -> appNavigation.openArticleDetail(code.itemId)
            is TreespotCode.Website -> code.www.openInBrowser(activity)
            is TreespotCode.Unknown, null -> Unit
        }
    }
}
