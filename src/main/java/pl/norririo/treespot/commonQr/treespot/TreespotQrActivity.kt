package pl.norririo.treespot.commonQr.treespot

import pl.norririo.framework.core.qr.QrListener
import pl.norririo.treespot.commonQr.simple.QrActivity
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener

/**
 * A QR-capable activity that reads each scanned code as a [TreespotCode] and hands it to
 * [listener] by what it points to. An item code of unknown type cannot be opened without its
 * type, so it goes to unknownCode like any other unknown code.
 */
abstract class TreespotQrActivity : QrActivity() {

    abstract val listener: TreespotQrListener

    override val qrListener: QrListener = object : QrListener {
        override fun onQrCodeScanned(code: String) = dispatch(TreespotCode.from(code))

        override fun onNoCameraPermission() = listener.noCameraPermission()
    }

    private fun dispatch(code: TreespotCode) = when (code) {
        is TreespotCode.Article -> listener.openArticleDetail(code.itemId)
        is TreespotCode.Trip -> listener.openTripDetail(code.itemId)
        is TreespotCode.Place -> listener.openPlaceDetail(code.itemId)
        is TreespotCode.Event -> listener.openEventDetail(code.itemId)
        is TreespotCode.Website -> listener.openWebsite(code.www)
        is TreespotCode.Id, is TreespotCode.Unknown -> listener.unknownCode(code)
    }
}
