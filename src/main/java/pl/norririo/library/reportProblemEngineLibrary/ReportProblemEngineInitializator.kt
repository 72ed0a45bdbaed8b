package pl.norririo.library.reportProblemEngineLibrary

import android.content.Context
import androidx.startup.Initializer

/**
 * Keeps the application context for the report library (its token memory and Koin); androidx.startup
 * runs it at app start (the manifest names it).
 */
class ReportProblemEngineInitializator : Initializer<Unit> {
    override fun create(context: Context) {
        appContext = context.applicationContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        lateinit var appContext: Context
    }
}
