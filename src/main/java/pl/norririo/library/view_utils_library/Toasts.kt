package pl.norririo.library.view_utils_library

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Context.toast(@StringRes text: Int) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

/** Shown only while the fragment is attached. */
fun Fragment.toast(text: String) {
    context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
}

/** Shown only while the fragment is attached. */
fun Fragment.longToast(@StringRes text: Int) {
    context?.let { Toast.makeText(it, text, Toast.LENGTH_LONG).show() }
}
