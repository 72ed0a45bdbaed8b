/*
 * Checks the QR flow of TreespotQrActivity with a subclass that records each TreespotQrListener
 * call as text. With camera permission, openQrCodes starts the scanner activity for a result, and
 * the returned code is routed by what it points to. Without permission, a denied answer to the
 * permission request ends in noCameraPermission.
 */
package pl.norririo.treespot.commonQr.treespot

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.treespotCommon.baseItem.Www
import stubs.qrScanner.QrScannerActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TreespotQrActivityTest {

    /**
     * Overrides listener so every route the activity takes leaves one string in calls, in call
     * order.
     */
    class RecordingQrActivity : TreespotQrActivity() {
        val calls = mutableListOf<String>()

        override val listener = object : TreespotQrListener {
            override fun openArticleDetail(itemId: ItemId) { calls += "article $itemId" }
            override fun openEventDetail(itemId: ItemId) { calls += "event $itemId" }
            override fun openTripDetail(itemId: ItemId) { calls += "trip $itemId" }
            override fun openPlaceDetail(itemId: ItemId) { calls += "place $itemId" }
            override fun openWebsite(www: Www) { calls += "website ${www.url}" }
            override fun unknownCode(code: TreespotCode) { calls += "unknown $code" }
            override fun noCameraPermission() { calls += "no camera" }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, because AppCompat activities need an
            // AppCompat theme before their window is created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Built when the test instance is created, so permissions granted or denied inside a test
     * affect only the later openQrCodes calls.
     */
    private val activity = Robolectric.buildActivity(RecordingQrActivity::class.java).setup().get()

    private fun scan(code: String) {
        activity.openQrCodes()
        val scanner = shadowOf(activity).nextStartedActivityForResult
        assertEquals(QrScannerActivity::class.java.name, scanner.intent.component?.className)
        // Returns RESULT_OK to the activity with the scanned text under EXTRA_CODE, as the scanner
        // would.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra(QrScannerActivity.EXTRA_CODE, code))
    }

    @Test
    fun scannedCodesGoToTheListenerByWhatTheyPointTo() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

        scan("https://guide.example/trip/7")
        scan("https://www.wolinpn.gov.pl/")

        // The guide link opens trip 7 and the other address is passed on as a website, in scan
        // order.
        assertEquals(listOf("trip ${ItemId(7)}", "website https://www.wolinpn.gov.pl/"), activity.calls)
    }

    @Test
    fun refusedCameraIsReported() {
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)

        activity.openQrCodes()
        val request = shadowOf(activity).lastRequestedPermission
        // The test answers the permission request itself, reusing the request code and permissions
        // the activity asked with.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(listOf("no camera"), activity.calls)
    }
}
