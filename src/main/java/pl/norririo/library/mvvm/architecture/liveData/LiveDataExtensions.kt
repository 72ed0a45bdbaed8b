package pl.norririo.library.mvvm.architecture.liveData

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.lifecycledObject.LifecycledObject

fun <T> LiveData<T>.observeSkipNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner) { value -> value?.let(observer) }
}

/**
 * Each event reaches only the first observer that receives it.
 */
fun <T> LiveData<LifecycledObject<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner) { event -> event?.getContentIfNotHandled()?.let(observer) }
}

/**
 * Safe from any thread; events posted before the main thread runs collapse into the last one.
 */
fun <T> MutableLiveData<LifecycledObject<T>>.postEvent(value: T) {
    postValue(LifecycledObject(value))
}

/**
 * Sets the value on the main thread and posts it from any other thread.
 */
fun <T> MutableLiveData<T>.changeValue(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}

/**
 * Folds every value of source into this LiveData's current value, starting from initial.
 */
fun <S, R> MediatorLiveData<S>.scanMap(initial: S, source: LiveData<R>, mapper: (S, R) -> S) {
    addSource(source) { result -> value = mapper(value ?: initial, result) }
}
