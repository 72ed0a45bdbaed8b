/*
 * Shows a full-screen photo gallery for a list of picture ids passed in the launching intent. The
 * intent carries the ids, the index to open at and a type string that picks which UrlProvider
 * method turns each id into an extra-large image URL. On first creation it builds PhotoItems from
 * those URLs, puts a gallery fragment into the fragment container and loads the photos into it. On
 * recreation it does nothing, leaving the fragment manager's restored fragment in place.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.gallery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.framework.core_treespot_framework.R
import pl.norririo.library.photo_gallery_library.PhotoGalleryBuilder
import pl.norririo.library.photo_gallery_library.PhotoItem
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

class QuestGalleryActivity : AppCompatActivity() {

    /**
     * Intent extra keys: callers put the ids as an IntArray, the start index as an Int and the
     * type as a String.
     */
    companion object{
        const val type="type"
        const val position="POSITION"
        const val ids="IDS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        intent.apply {
            val currentPosition = getIntExtra(position, 0)
            val idsArray = getIntArrayExtra(ids)
            // Qualified because the local val of the same name shadows the companion constant.
            val type = getStringExtra(QuestGalleryActivity.type)
            if (savedInstanceState == null) {
                val photos = mutableListOf<PhotoItem>()
                // A missing ids extra leaves the photo list empty instead of failing.
                idsArray?.forEach { id ->
                    photos.add(
                        PhotoItem(Photo.Url(when (type) {
                        "quest" -> {
                            UrlProvider.getQuestPictureUrl(id, ImageSize.XXLARGE)
                        }
                        "quest_game" -> {
                            UrlProvider.getQuestGamePictureUrl(id, ImageSize.XXLARGE)
                        }
                        else -> {
                            UrlProvider.getItemPictureUrl(id, ImageSize.XXLARGE)
                        }
                    })))
                }
                val gallery = PhotoGalleryBuilder()
                    .setCurrentItem(currentPosition)
                    .build()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, gallery)
                    .commit()
                gallery.load( photos)
            }
        }
    }
}
