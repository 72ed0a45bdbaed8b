/*
 * Inflates the subclass's layout without attaching it to the container, and clears its Rx
 * subscriptions when the view is destroyed.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

/** A fragment that shows [layoutId]; its Rx subscriptions end with its view. */
abstract class ArgumentProcessorFragment : Fragment() {

    abstract val layoutId: Int

    /**
     * Cleared rather than disposed, so it stays usable for subscriptions made with a recreated
     * view.
     */
    val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
