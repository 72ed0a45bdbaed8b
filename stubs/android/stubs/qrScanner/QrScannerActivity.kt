// Stands in for a camera QR decoder: no scanner library is on the class path (the served ones
// are AARs not yet in the build). It answers what a decoder answers, the text of a code, which
// here is typed or pasted; it finishes with RESULT_OK and EXTRA_CODE, or RESULT_CANCELED on back.
package stubs.qrScanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.framework.core.R

class QrScannerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = EditText(this).apply { setHint(R.string.qr_scanner_hint) }
        val done = Button(this).apply {
            setText(R.string.qr_scanner_done)
            setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_CODE, code.text.toString()))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(code)
            addView(done)
        })
    }

    companion object {
        const val EXTRA_CODE = "SCAN_RESULT"
    }
}
