package pl.norririo.framework.core.qr

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import stubs.qrScanner.QrScannerActivity

/** Opens the scanner; its answer is the text of the code, or null when nothing was scanned. */
internal class QrScanContract : ActivityResultContract<Unit, String?>() {

    override fun createIntent(context: Context, input: Unit?): Intent = Intent(context, QrScannerActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        intent?.getStringExtra(QrScannerActivity.EXTRA_CODE)?.takeIf { resultCode == Activity.RESULT_OK && it.isNotBlank() }
}
