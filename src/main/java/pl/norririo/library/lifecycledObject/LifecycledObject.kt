package pl.norririo.library.lifecycledObject

/**
 * Wraps a one-shot event, so a LiveData that re-delivers its last value (for example to a
 * recreated view) hands the content out only once.
 */
class LifecycledObject<out T>(private val content: T) {

    private var handled = false

    /**
     * Returns the content on the first call and null on every later one.
     */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
