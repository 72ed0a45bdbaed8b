package pl.norririo.framework.core_treespot_framework.configuration

import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

/** Settings that the app gives the framework (the app's ApplicationSettings object). */
abstract class AbstractApplicationSettings {
    /** The size of the images in lists. */
    open val photoSize: ImageSize get() = ImageSize.MEDIUM
}
