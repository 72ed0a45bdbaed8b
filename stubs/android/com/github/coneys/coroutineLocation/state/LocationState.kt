// Stands in for the coroutineLocation library (com.github.coneys), which no Maven registry serves:
// a small replacement written from the calls the guide model makes.
package com.github.coneys.coroutineLocation.state

import android.location.Location

/** The outcome of asking for the user's location. */
sealed class LocationState {
    class Success(val location: Location) : LocationState()
    object NoPermission : LocationState()
    object LocationDisabled : LocationState()
    object NoLocation : LocationState()
}
