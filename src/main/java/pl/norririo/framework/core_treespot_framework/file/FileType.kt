package pl.norririo.framework.core_treespot_framework.file

/** The kinds of files that the app keeps for offline use. */
enum class FileType {
    QUEST,
    AMISTAD_MAP,
    PHOTO
}
