/*
 * Shared game helpers: one location request for frequent high-accuracy fixes, and a fragment
 * extension that runs coroutines tied to the fragment's view lifecycle.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope

val fastLocationRequest: LocationRequest = LocationRequest.create()
    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    .setInterval(2000)
    .setFastestInterval(1000)


/**
 * Reads viewLifecycleOwner, so call it only while the fragment has a view.
 */
fun Fragment.scopeWhenCreated(block:suspend CoroutineScope.()->Unit){
    viewLifecycleOwner.lifecycleScope.launchWhenCreated(block)
}
