package pl.norririo.framework.core.RxRelay

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Turns inputs pushed into subject into outputs through transform. The subject keeps the last
 * input, so a late subscriber of relay gets the result of what was pushed before it came.
 */
class BiRxRelay<I, O>(transform: (Subject<I>) -> Observable<O>) {
    val subject: Subject<I> = BehaviorSubject.create()

    val relay: Observable<O> = transform(subject)

    val emitter: Observable<O> get() = relay

    fun pushToRelay(value: I) = subject.onNext(value)
}
