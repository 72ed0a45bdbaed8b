package pl.norririo.framework.core.qr

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Opens the QR scanner for its owner, asking for the camera first when it is not granted. Results
 * are registered under keys of the owner's class, so an answer that arrives after the owner was
 * recreated still reaches the listener.
 */
class QrCallWrapper internal constructor(
    private val context: Context,
    registry: ActivityResultRegistry,
    lifecycle: Lifecycle,
    key: String,
    private val launchRequest: Intent?,
    private val qrListener: QrListener
) {

    private val scan = registry.register("$key.scan", QrScanContract()) { code ->
        code?.let(qrListener::onQrCodeScanned)
    }

    private val permission = registry.register("$key.camera", ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) scan.launch(Unit) else qrListener.onNoCameraPermission()
    }

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                scan.unregister()
                permission.unregister()
            }
        })
    }

    /** Scans at once when the owner was started with [EXTRA_LAUNCH_QR]; the request is used up. */
    fun checkIfShouldBeLaunched() {
        if (launchRequest?.getBooleanExtra(EXTRA_LAUNCH_QR, false) == true) {
            launchRequest.removeExtra(EXTRA_LAUNCH_QR)
            launch()
        }
    }

    fun launch() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scan.launch(Unit)
        } else {
            permission.launch(Manifest.permission.CAMERA)
        }
    }

    companion object {
        /** Boolean extra of an activity's intent: open the scanner as soon as the activity is created. */
        const val EXTRA_LAUNCH_QR = "pl.norririo.framework.core.qr.LAUNCH_QR"
    }
}
