// Stands in for EasyImage 1.x (pl.aprilapps.easyphotopicker, JitPack only): opens the camera or the
// gallery for a result and hands the picked image back as a file in the app's cache.
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

object EasyImage {

    enum class ImageSource { GALLERY, CAMERA }

    private const val GALLERY_REQUEST = 0x2000
    private const val CAMERA_REQUEST = 0x4000
    private const val TYPE_MASK = 0x1FFF
    private const val PREFERENCES = "easy_image"
    private const val CAMERA_FILE = "camera_file"

    /** [type] comes back to the callback unchanged. */
    fun openGallery(fragment: Fragment, type: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        fragment.startActivityForResult(intent, GALLERY_REQUEST or type)
    }

    /** The camera writes into a new cache file, shared through the app's FileProvider. */
    fun openCamera(fragment: Fragment, type: Int) {
        val context = fragment.requireContext()
        val file = newImageFile(context)
        preferences(context).edit().putString(CAMERA_FILE, file.path).apply()
        val uri = FileProvider.getUriForFile(context, context.packageName, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        fragment.startActivityForResult(intent, CAMERA_REQUEST or type)
    }

    /** Answers only the results of its own requests; a cancelled pick reaches [callback] as onCanceled. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callback: DefaultCallback) {
        val source = when (requestCode and TYPE_MASK.inv()) {
            GALLERY_REQUEST -> ImageSource.GALLERY
            CAMERA_REQUEST -> ImageSource.CAMERA
            else -> return
        }
        val type = requestCode and TYPE_MASK
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source, type)
            return
        }
        try {
            val file = when (source) {
                ImageSource.GALLERY -> copyToCache(activity, data?.data ?: throw IllegalStateException("No image picked"))
                ImageSource.CAMERA -> File(preferences(activity).getString(CAMERA_FILE, null)!!)
            }
            callback.onImagePicked(file, source, type)
        } catch (e: Exception) {
            callback.onImagePickerError(e, source, type)
        }
    }

    private fun copyToCache(context: Context, uri: Uri): File {
        val file = newImageFile(context)
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    private fun newImageFile(context: Context): File {
        val dir = File(context.cacheDir, "EasyImage").apply { mkdirs() }
        return File(dir, "image_${System.currentTimeMillis()}.jpg")
    }

    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
