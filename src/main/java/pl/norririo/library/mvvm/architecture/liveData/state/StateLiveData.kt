package pl.norririo.library.mvvm.architecture.liveData.state

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T> LiveData<BoxedValue<T>>.getCurrentValue(): T? = value?.value

/**
 * Folds every value of source into the current state (initial until there is one) and notifies
 * state observers.
 */
fun <S, R> MediatorLiveData<BoxedValue<S>>.stateScanMap(
    initial: S,
    source: LiveData<R>,
    mapper: (S, R) -> S
) = scanState(initial, source, mapper, isSilent = false)

/**
 * Like stateScanMap, but the new state does not reach observeStateSkipNull observers that have
 * already rendered a state.
 */
fun <S, R> MediatorLiveData<BoxedValue<S>>.stateSilentScanMap(
    initial: S,
    source: LiveData<R>,
    mapper: (S, R) -> S
) = scanState(initial, source, mapper, isSilent = true)

private fun <S, R> MediatorLiveData<BoxedValue<S>>.scanState(
    initial: S,
    source: LiveData<R>,
    mapper: (S, R) -> S,
    isSilent: Boolean
) {
    addSource(source) { result ->
        value = BoxedValue(mapper(getCurrentValue() ?: initial, result), isSilent)
    }
}

/**
 * Skips null and silent states. The first state an observer gets is delivered even when silent,
 * so a new view still renders everything.
 */
fun <S> LiveData<BoxedValue<S>>.observeStateSkipNull(owner: LifecycleOwner, observer: (S) -> Unit) {
    var rendered = false
    observe(owner) { box ->
        if (box != null && (!box.isSilent || !rendered)) {
            rendered = true
            observer(box.value)
        }
    }
}
