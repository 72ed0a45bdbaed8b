package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import pl.norririo.library.state.ResponseState

/**
 * A fragment that takes work posted to it before its view exists ([onViewCreatedTransmitter]),
 * reads a task id from its arguments ([TASK_ID]) and can force a state on its activity.
 */
abstract class AbstractPostFragment : ArgumentProcessorFragment() {

    val onViewCreatedTransmitter = ViewCreatedTransmitter(this)

    /** Called from onCreate when the arguments carry a task id. */
    open fun hasTaskId(taskId: Int, savedInstanceState: Bundle?) {}

    /** Hands [state] to the activity when it takes forced states. */
    fun forceActivityState(state: ResponseState) {
        (activity as? StateReceiver)?.onStateForced(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.takeIf { it.containsKey(TASK_ID) }?.let { hasTaskId(it.getInt(TASK_ID), savedInstanceState) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreatedTransmitter.viewCreated()
    }

    /** An activity that shows states forced by its fragments. */
    interface StateReceiver {
        fun onStateForced(state: ResponseState)
    }

    /** Runs blocks on the fragment once its view exists: at once if it does, else when created. */
    class ViewCreatedTransmitter(private val fragment: Fragment) {
        private val pending = mutableListOf<() -> Unit>()

        @Suppress("UNCHECKED_CAST")
        fun <F : Fragment> executeWithFragment(block: F.() -> Unit) {
            val run = { (fragment as F).block() }
            if (fragment.view != null) run() else pending += run
        }

        internal fun viewCreated() {
            val blocks = pending.toList()
            pending.clear()
            blocks.forEach { it() }
        }
    }

    companion object {
        const val TASK_ID = "task_id"
    }
}
