// Stands in for the coroutinePermission library (com.github.coneys), which no Maven registry serves:
// a small replacement written from the calls the guide model makes.
package com.github.coneys.coroutinePermission.staticPermission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Runtime permissions asked from suspend code; [context] is the application's. */
open class SuspendPermissions(val context: Context) {

    /** Whether the camera may be used; the stand-in shows no dialog and answers what is granted. */
    suspend fun requestCamera(): Boolean = isGranted(Manifest.permission.CAMERA)

    internal fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
