// Stands in for the coroutinePermission library (com.github.coneys), which no Maven registry serves:
// a small replacement written from the calls the guide model makes.
package com.github.coneys.coroutinePermission.staticPermission

import android.content.Context

/** Runtime permissions asked from suspend code; [context] is the application's. */
open class SuspendPermissions(val context: Context)
