/*
 * Carries the one-off result of HomeViewModel's panorama lookup to the view: either the loaded
 * photo with optional panorama content, or a failure with no data.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.home

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.multimedia.PanoramaContent

sealed class HomePanoramaViewEffect {
    class PanoramaLoaded(val photo: Photo, val panoramaContent: PanoramaContent?) :
        HomePanoramaViewEffect()

    object PanoramaFailure : HomePanoramaViewEffect()
}
