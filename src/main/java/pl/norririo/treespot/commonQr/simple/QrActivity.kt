/*
 * Base activity that builds a QR call from the subclass's qrListener when created, checks whether
 * it should launch right away, and lets subclasses start it later through openQrCodes.
 */
package pl.norririo.treespot.commonQr.simple

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.framework.core.qr.QrCallWrapper
import pl.norririo.framework.core.qr.QrListener
import pl.norririo.framework.core.qr.prepareQrCall

abstract class QrActivity : AppCompatActivity() {

    /**
     * Assigned only inside the coroutine started from onCreate, so reading it before that
     * coroutine runs throws UninitializedPropertyAccessException.
     */
    private lateinit var qrCall: QrCallWrapper

    abstract val qrListener: QrListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareQr()
    }

    private fun prepareQr() {
        lifecycleScope.launch {
            qrCall = prepareQrCall(this@QrActivity, qrListener = qrListener)
            qrCall.checkIfShouldBeLaunched()
        }
    }

    /**
     * Relies on the setup coroutine having assigned qrCall first, otherwise the lateinit access
     * fails inside this coroutine.
     */
    fun openQrCodes() {
        lifecycleScope.launch {
            qrCall.launch()
        }
    }

    private fun View.onSuspendClick(coroutineScope: CoroutineScope, onClick: suspend (view: View) -> Unit) {
        setOnClickListener {
            coroutineScope.launch {
                onClick(it)
            }
        }
    }
}
