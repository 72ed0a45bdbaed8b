/*
 * Maps trip difficulties to localised labels from string resources. The when is exhaustive over
 * the enum, so a new TripDifficulty value stops this from compiling until it gets a branch.
 */
package pl.norririo.treespot.guideUi.info

import android.content.Context
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideUi.R

/** The difficulty's name to show; empty for UNDEFINED. */
fun TripDifficulty.getString(context: Context): String = when (this) {
    TripDifficulty.EASY -> context.getString(R.string.trip_difficulty_easy)
    TripDifficulty.MEDIUM -> context.getString(R.string.trip_difficulty_medium)
    TripDifficulty.HARD -> context.getString(R.string.trip_difficulty_hard)
    TripDifficulty.UNDEFINED -> ""
}
