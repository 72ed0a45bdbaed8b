package pl.norririo.library.view_utils_library

import android.view.View

fun View.showView() {
    visibility = View.VISIBLE
}

/** Gone: the view gives up its space. */
fun View.hideView() {
    visibility = View.GONE
}

/** Invisible: the view keeps its space. */
fun View.evanesceView() {
    visibility = View.INVISIBLE
}

/** Visible when true, gone when false. */
var View.visibilityBoolean: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisibilityBoolean(value)

// Named apart from the property setter above, which has the same JVM signature.
@JvmName("applyVisibilityBoolean")
fun View.setVisibilityBoolean(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows the view and animates its alpha up to 1 from where it is (0 when it was not visible). */
fun View.fadeIn() {
    animate().cancel()
    if (visibility != View.VISIBLE) {
        alpha = 0f
        showView()
    }
    animate().alpha(1f).setDuration(fadeDuration()).start()
}

/**
 * Takes the alpha down to 0, animated unless [animate] is false. [hideOnEnd] makes the view gone
 * at the end (otherwise it keeps its space); [useHardware] draws the animation on a hardware
 * layer. A [fadeIn] before the end cancels the hiding.
 */
fun View.fadeOut(hideOnEnd: Boolean = false, animate: Boolean = true, useHardware: Boolean = false) {
    animate().cancel()
    if (!animate) {
        alpha = 0f
        if (hideOnEnd) hideView()
        return
    }
    animate().alpha(0f).setDuration(fadeDuration())
        .apply { if (useHardware) withLayer() }
        .withEndAction { if (hideOnEnd) hideView() }
        .start()
}

private fun View.fadeDuration(): Long =
    resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
