/*
 * A fragment that shows a location error message from the fragment_game_error layout. Once its
 * view state is restored, it opens a coroutine through scopeWhenCreated that observes location
 * with fastLocationRequest and the CoroutinePermissions instance. Each reported LocationState sets
 * the visibility and text of error_text. Success hides and clears it, while disabled location,
 * missing permission and no location fix each show their own string resource.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.error

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.github.coneys.coroutineLocation.provider.observeLocation
import com.github.coneys.coroutineLocation.state.LocationState
import com.github.coneys.coroutinePermission.CoroutinePermissions

import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.fastLocationRequest
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.scopeWhenCreated

class ErrorInfoFragment : ArgumentProcessorFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_game_error

    /**
     * Observation starts here, after the view hierarchy exists, because every callback below
     * dereferences view with !!, which throws if the fragment's view is null when a state arrives.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        scopeWhenCreated {
            // Shows or hides the error text depending on the current location state
            observeLocation(fastLocationRequest, CoroutinePermissions.getInstance()) {
                when (it) {
                    is LocationState.Success -> {
                        // On success the view is hidden and emptied, so no stale message remains
                        // in error_text.
                        view!!.findViewById<TextView>(R.id.error_text).visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.error_text).text = ""
                    }
                    is LocationState.LocationDisabled -> {
                        // The three failure branches differ only in the string resource; each
                        // makes the view visible and replaces its text, so the latest reported
                        // state decides the message.
                        view!!.findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.error_text).text = getString(R.string.msg_location_disabled)
                    }
                    is LocationState.NoPermission -> {
                        view!!.findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.error_text).text = getString(R.string.msg_location_permission_denied)
                    }
                    is LocationState.NoLocation -> {
                        view!!.findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.error_text).text = getString(R.string.msg_location_error)
                    }
                }
            }
        }
    }
}
