package pl.norririo.library.units.duration

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.math.roundToLong

/** Whole minutes, rounded: "45 min", "90 min". */
fun Duration.toStringMinute(): String = "${toDouble(DurationUnit.MINUTES).roundToLong()} min"

/** Clock form, seconds cut off: "04:05" under an hour, "1:02:03" from an hour on. */
fun Duration.toStringColon(): String {
    val totalSeconds = inWholeSeconds
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds)
    else "%02d:%02d".format(minutes, seconds)
}
