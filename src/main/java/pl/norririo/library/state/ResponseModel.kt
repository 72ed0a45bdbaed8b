/*
 * Carries either a call's data or the throwable it failed with.
 */
package pl.norririo.library.state

sealed class ResponseModel<out T> {
    class Success<out T>(val data: T) : ResponseModel<T>()
    class Failure(val throwable: Throwable) : ResponseModel<Nothing>()
}
