package pl.norririo.treespot.commonUi.shortcut

import pl.norririo.library.photo_utils_library.Photo

/** One action tile: its name, its icon and what a tap does. */
class Shortcut(val nameRes: Int, val icon: Photo, val onClick: () -> Unit)
