package pl.norririo.library.photo_gallery_library

import androidx.core.os.bundleOf

/** Sets up a full-screen [PhotoGalleryFragment]. */
class PhotoGalleryBuilder {

    private var currentItem = 0

    /** The page shown first. */
    fun setCurrentItem(currentItem: Int) = apply { this.currentItem = currentItem }

    fun build() = PhotoGalleryFragment().apply {
        arguments = bundleOf(PhotoGalleryFragment.CURRENT_ITEM to currentItem)
    }
}
