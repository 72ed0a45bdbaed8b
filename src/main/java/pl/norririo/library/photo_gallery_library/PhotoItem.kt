package pl.norririo.library.photo_gallery_library

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import pl.norririo.library.photo_utils_library.Photo

/** One gallery page: the photo and an optional caption shown over its bottom edge. */
@Parcelize
data class PhotoItem(val photo: Photo, val caption: String = "") : Parcelable
