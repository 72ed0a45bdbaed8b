package pl.norririo.library.mvvm.architecture.functionBlock

import android.util.Log

/**
 * Runs each keyed block at most once for the life of this object, logging the calls it skips.
 */
class LoggingFunctionBlock {

    private val executedKeys = mutableSetOf<String>()

    fun executeOnce(key: String, block: () -> Unit) {
        if (executedKeys.add(key)) {
            block()
        } else {
            Log.d(TAG, "$key already executed, skipped")
        }
    }

    private companion object {
        const val TAG = "LoggingFunctionBlock"
    }
}
