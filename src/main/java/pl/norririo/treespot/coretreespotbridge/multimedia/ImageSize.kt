package pl.norririo.treespot.coretreespotbridge.multimedia

/** The sizes, smallest first, in which the guide server keeps each image. */
enum class ImageSize {
    MEDIUM,
    LARGE,
    XXLARGE,
    XXXLARGE
}
