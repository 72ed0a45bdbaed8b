package pl.norririo.library.android_utils_library

import android.app.Activity
import android.content.pm.ActivityInfo

fun Activity.lockOnPortrait() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

/** Lets the orientation follow the device again. */
fun Activity.releaseOrientationLock() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}
