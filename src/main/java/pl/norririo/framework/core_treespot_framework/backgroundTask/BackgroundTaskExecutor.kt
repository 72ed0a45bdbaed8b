package pl.norririo.framework.core_treespot_framework.backgroundTask

import android.os.Bundle

/**
 * Runs the service tasks that [bundle] names (see putServiceTask); the app gives the
 * implementation that starts its background task service.
 */
interface BackgroundTaskExecutor {
    fun execute(bundle: Bundle)
}
