package pl.norririo.treespot.treespotCommon.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.library.photo_gallery_library.PhotoGalleryBuilder
import pl.norririo.library.photo_gallery_library.PhotoItem

/** Full-screen gallery of [images], starting at the first, each captioned with its description. */
class GalleryScreen(private val images: List<PhotoWithDescription>) {

    fun show(context: Context) {
        val intent = Intent(context, GalleryActivity::class.java)
            .putParcelableArrayListExtra(GalleryActivity.IMAGES, ArrayList(images))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

class GalleryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager brings the gallery back by itself.
        if (savedInstanceState == null) {
            val images = intent.getParcelableArrayListExtra<PhotoWithDescription>(IMAGES).orEmpty()
            val gallery = PhotoGalleryBuilder().build()
            gallery.load(images.map { PhotoItem(it.photo, caption(it)) })
            supportFragmentManager.beginTransaction().replace(android.R.id.content, gallery).commit()
        }
    }

    private fun caption(image: PhotoWithDescription) =
        listOf(image.description.text, image.description.author).filter { it.isNotBlank() }.joinToString("\n")

    internal companion object {
        const val IMAGES = "images"
    }
}
