package pl.norririo.treespot.coretreespotbridge.router.segment

/** How a segment's line is drawn. */
enum class LineType {
    SOLID,
    DASHED
}
