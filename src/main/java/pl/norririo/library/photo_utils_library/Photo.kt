package pl.norririo.library.photo_utils_library

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize

/**
 * An image kept on disk, on a server or in the app's resources (drawable or raw).
 */
sealed class Photo : Parcelable {

    @Parcelize
    data class File(val file: java.io.File) : Photo()

    @Parcelize
    data class Url(val url: String) : Photo()

    @Parcelize
    data class Resource(@DrawableRes val res: Int) : Photo()

    fun load(context: Context) = PhotoLoader(context, this)

    fun load(into: View) = load(into.context)
}
