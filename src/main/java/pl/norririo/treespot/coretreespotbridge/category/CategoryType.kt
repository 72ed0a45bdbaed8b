package pl.norririo.treespot.coretreespotbridge.category

/** The kind of guide content that an item or a category belongs to. */
enum class CategoryType {
    PLACE,
    TRIP,
    ARTICLE,
    EVENT
}
