package pl.norririo.library.mvvm.architecture.error

/**
 * The error that ended a request, kept as the cause.
 */
class RequestFailure(throwable: Throwable) : Throwable(throwable.message, throwable)
