package pl.norririo.library.mvvm.architecture.flow

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

fun <T> ReceiveChannel<T>.asFlow(): Flow<T> = receiveAsFlow()

/**
 * Collects source until it completes, folding each value into target's current value (initial
 * until there is one). Call it on the main thread, as it sets the value directly.
 */
suspend fun <S, R> scanMapFlow(
    target: MutableLiveData<S>,
    initial: S,
    source: Flow<R>,
    mapper: (S, R) -> S
) {
    source.collect { result -> target.value = mapper(target.value ?: initial, result) }
}
