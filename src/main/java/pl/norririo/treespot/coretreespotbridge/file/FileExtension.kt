package pl.norririo.treespot.coretreespotbridge.file

/** The format of a media file that the app downloads or records. */
enum class FileExtension {
    JPG,
    PNG,
    MP3
}
