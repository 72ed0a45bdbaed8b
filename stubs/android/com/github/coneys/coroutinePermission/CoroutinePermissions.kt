// Stands in for the coroutinePermission library (com.github.coneys), which no Maven registry serves:
// a small replacement written from the calls the report form makes. androidx.startup runs it at app
// start (the manifest names it), as the library's own init provider does.
package com.github.coneys.coroutinePermission

import android.content.Context
import androidx.startup.Initializer
import com.github.coneys.coroutinePermission.staticPermission.SuspendPermissions

class CoroutinePermissions : Initializer<Unit> {
    override fun create(context: Context) {
        instance = SuspendPermissions(context.applicationContext)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        private lateinit var instance: SuspendPermissions

        fun getInstance(): SuspendPermissions = instance
    }
}
