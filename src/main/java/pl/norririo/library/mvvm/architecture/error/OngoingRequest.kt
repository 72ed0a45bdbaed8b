package pl.norririo.library.mvvm.architecture.error

/**
 * The outcome of a request: whether it is still pending, and the failure that ended it, if any.
 */
class OngoingRequest(private val failure: Throwable?, val isPending: Boolean) {

    /**
     * Runs block only when there is a failure, handing it over as a RequestFailure.
     */
    fun catch_(block: (RequestFailure) -> Unit) {
        failure?.let { block(it as? RequestFailure ?: RequestFailure(it)) }
    }
}
