package pl.norririo.library.state

/**
 * A screen state forced from outside the normal data flow.
 */
sealed class ResponseState {
    class FAILURE(val message: String?) : ResponseState()
}
