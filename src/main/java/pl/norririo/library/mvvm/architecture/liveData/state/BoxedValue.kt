package pl.norririo.library.mvvm.architecture.liveData.state

/**
 * A state together with whether the change that produced it was silent, that is, already shown
 * by the view (typed text) and not to be rendered again.
 */
class BoxedValue<out T>(val value: T, val isSilent: Boolean)
