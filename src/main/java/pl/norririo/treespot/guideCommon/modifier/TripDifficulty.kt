package pl.norririo.treespot.guideCommon.modifier

/** How hard a trip is; UNDEFINED where the guide database does not say. */
enum class TripDifficulty {
    EASY,
    MEDIUM,
    HARD,
    UNDEFINED;

    companion object {
        /** The difficulty stored as [name]; UNDEFINED for none or an unknown one. */
        fun from(name: String?): TripDifficulty = values().firstOrNull { it.name == name } ?: UNDEFINED
    }
}
