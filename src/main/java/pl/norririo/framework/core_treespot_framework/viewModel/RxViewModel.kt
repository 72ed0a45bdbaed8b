package pl.norririo.framework.core_treespot_framework.viewModel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** A view model whose Rx subscriptions end when it is cleared. */
open class RxViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    /** Called when the database that the model reads has changed; subclasses query again. */
    open fun onDatabaseChange() {}

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
