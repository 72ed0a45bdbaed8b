/*
 * Models where a piece of audio lives as a sealed, parcelable and serializable type with four
 * variants: a URL, a local file path, a raw resource id and an asset file name. Each variant gives
 * a cheap local check in isValid and builds an ExoPlayer ProgressiveMediaSource in getMediaSource,
 * with a data source factory that matches where the bytes are stored. File and Resource open their
 * source eagerly, so a missing file or resource throws from getMediaSource itself, while Url and
 * Assets fail only once the player reads them.
 */
package pl.norririo.library.audio_utils_library

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
sealed class Audio : Parcelable {
    /**
     * Checks only form or local existence; Url and Assets pass for any non-empty string without
     * touching the network or the asset store.
     */
    abstract fun isValid() : Boolean

    /**
     * Only File and Resource open a source here, so only they can throw these exceptions.
     */
    @Throws(FileDataSource.FileDataSourceException::class, RawResourceDataSource.RawResourceDataSourceException::class)
    abstract fun getMediaSource(context: Context): MediaSource

    @Parcelize
    @Serializable
    data class Url(val url : String) : Audio() {
        override fun isValid(): Boolean {
            // Only "" is rejected; any other string passes, even one that is not a URL.
            return (url.isNotEmpty())
        }

        override fun getMediaSource(context: Context): MediaSource {
            // Nothing is opened here, so an unreachable URL shows up only when the player
            // prepares.
            return ProgressiveMediaSource
                .Factory(DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(url))
        }
    }

    @Parcelize
    @Serializable
    data class File(private val filePath : String) : Parcelable, Audio() {
        /**
         * Keeps the path as given, so a relative path stays relative.
         */
        constructor(file: java.io.File) : this(file.path)

        fun getFile() : java.io.File {
            return java.io.File(filePath)
        }

        override fun isValid() : Boolean {
            // The result holds only at call time; the file can vanish before getMediaSource runs.
            return getFile().exists()
        }

        @Throws(FileDataSource.FileDataSourceException::class)
        override fun getMediaSource(context : Context) : MediaSource {
            // The source is opened up front so its resolved uri can be used for the media item, and
            // closed once the item is built
            val fileDataSource = FileDataSource()
            // Throws FileDataSourceException here if the file cannot be opened.
            fileDataSource.open(DataSpec(Uri.fromFile(getFile())))
            // The player opens a fresh source of its own on every call.
            val dataSourceFactory = DataSource.Factory { FileDataSource() }
            return ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(fileDataSource.uri!!))
                .also { fileDataSource.close() }
        }
    }

    @Serializable
    @Parcelize
    data class Resource(val resource : Int) : Audio() {
        override fun isValid() : Boolean {
            // Rejects 0 and negative ids but does not prove that the id exists; only
            // getMediaSource finds that out.
            return resource > 0
        }

        @Throws(RawResourceDataSource.RawResourceDataSourceException::class)
        override fun getMediaSource(context: Context): MediaSource {
            val rawResourceUri = RawResourceDataSource.buildRawResourceUri(resource)
            val rawSource = RawResourceDataSource(context)
            // Opened eagerly like File, so a missing resource throws
            // RawResourceDataSourceException from this call; closed once the item is built.
            rawSource.open(DataSpec(rawResourceUri))
            val rawFactory = DataSource.Factory { RawResourceDataSource(context) }
            return ProgressiveMediaSource.Factory(rawFactory)
                .createMediaSource(MediaItem.fromUri(rawSource.uri!!))
                .also { rawSource.close() }
        }
    }

    @Serializable
    @Parcelize
    data class Assets(val fileName : String) : Audio() {
        override fun isValid(): Boolean {
            return fileName.isNotEmpty()
        }

        override fun getMediaSource(context: Context): MediaSource {
            val assetsDataSource = AssetDataSource(context)
            // Unlike File and Resource, this factory returns the same AssetDataSource instance on
            // every call.
            val assetsFactory = DataSource.Factory { assetsDataSource }
            return ProgressiveMediaSource.Factory(assetsFactory)
                .createMediaSource(MediaItem.fromUri("assets:///$fileName"))
        }
    }
}
