package pl.norririo.library.mvvm.architecture.result

/**
 * One change to a screen state S.
 */
interface ViewResult<S> {
    fun toViewState(lastState: S): S
}
