package pl.norririo.framework.core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.library.latLngAlt.LatLng

fun Context.startWithBundle(bundle: Bundle, cls: Class<out Activity>) =
    startActivity(Intent(this, cls).putExtras(bundle))

/** Opens Google Maps' turn-by-turn navigation to the point. */
fun Context.startGoogleMapNavigation(destination: LatLng) =
    startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${destination.latitude},${destination.longitude}"))
            .setPackage("com.google.android.apps.maps")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )

/** Asks the background task service to run the task; tasks of higher priority run first. */
fun Bundle.putServiceTask(task: ServiceTask, priority: Int) =
    putParcelable(task.key, task).also { putInt(task.key + PRIORITY_SUFFIX, priority) }

const val PRIORITY_SUFFIX = "_priority"
