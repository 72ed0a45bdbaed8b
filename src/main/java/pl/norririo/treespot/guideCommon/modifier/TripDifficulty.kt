package pl.norririo.treespot.guideCommon.modifier

import android.content.Context
import pl.norririo.treespot.guideCommon.R

/** How hard a trip is; UNDEFINED where the guide database does not say. */
enum class TripDifficulty {
    EASY,
    MEDIUM,
    HARD,
    UNDEFINED;

    /** The difficulty's name to show; empty for UNDEFINED. */
    fun getString(context: Context): String = when (this) {
        EASY -> context.getString(R.string.trip_difficulty_easy)
        MEDIUM -> context.getString(R.string.trip_difficulty_medium)
        HARD -> context.getString(R.string.trip_difficulty_hard)
        UNDEFINED -> ""
    }

    companion object {
        /** The difficulty stored as [name]; UNDEFINED for none or an unknown one. */
        fun from(name: String?): TripDifficulty = values().firstOrNull { it.name == name } ?: UNDEFINED
    }
}
