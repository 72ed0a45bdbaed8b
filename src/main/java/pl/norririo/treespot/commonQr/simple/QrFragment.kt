/*
 * Base fragment that prepares a QR call for a given button, checks whether it should launch at
 * once, then makes each button click launch it in a new lifecycle-scoped coroutine.
 */
package pl.norririo.treespot.commonQr.simple

import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.framework.core.qr.QrListener
import pl.norririo.framework.core.qr.prepareQrCall

abstract class QrFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    abstract val qrListener: QrListener

    fun prepareQr(qrButton: View) {
        lifecycleScope.launch {
            val qrCall = prepareQrCall(this@QrFragment, qrListener = qrListener)
            qrCall.checkIfShouldBeLaunched()
            // The listener is attached only after preparation finishes, so earlier clicks do
            // nothing here.
            qrButton.onSuspendClick(lifecycleScope) { qrCall.launch() }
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
