package pl.norririo.framework.core.qr

/** What came of asking for a QR code. */
interface QrListener {
    fun onQrCodeScanned(code: String)
    fun onNoCameraPermission()
}
