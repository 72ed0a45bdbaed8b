/*
 * Helpers for the report form: an email check, and a photo shrink that writes a rotated,
 * compressed JPEG next to the source file. resizeImage decodes the image twice, first for its
 * dimensions and then subsampled, turns it upright from its EXIF orientation and saves it as
 * report_bug.jpg, returning that path or null.
 */
package pl.norririo.library.reportProblemEngineLibrary.configuration

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.text.TextUtils
import android.util.Patterns

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Utils {
    companion object {
        /**
         * Empty input is rejected before the pattern runs.
         */
        fun isValidEmail(target: CharSequence): Boolean {
            return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(
                target
            ).matches()
        }

        /**
         * Returns null when the file cannot be decoded or the JPEG cannot be written or closed; an
         * IOException from reading EXIF data reaches the caller.
         */
        @Throws(IOException::class)
        fun resizeImage(file: File, scaleTo: Int = ReportProblemConfiguration.photoScaleWidth): String? {
            val options = BitmapFactory.Options()
            // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            val width = options.outWidth
            val height = options.outHeight
            // Integer division, taking the smaller ratio: 4000x3000 with scaleTo 1000 gives min(4,
            // 3) = 3; an image with a side under scaleTo gives 0, which the decoder treats as 1,
            // so it is decoded at full size.
            val ratio = Math.min(
                width / scaleTo,
                height / scaleTo
            )

            options.inJustDecodeBounds = false
            options.inSampleSize = ratio
            val bitmap = BitmapFactory.decodeFile(
                file.absolutePath,
                options
            )
            // A null bitmap from an unreadable file makes the whole result null.
            return bitmap?.let { bmp ->
                val ei = ExifInterface(file.absolutePath)
                // The decoded bitmap does not apply EXIF orientation, so it is read from the file
                // and applied by hand; other values, mirrored ones included, leave the matrix
                // unrotated.
                val orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )
                val matrix = Matrix()
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                }
                val rotatedBmp = Bitmap.createBitmap(
                    bmp,
                    0,
                    0,
                    bmp.width,
                    bmp.height,
                    matrix,
                    true
                )
                // A fixed name in the source's directory, so each call replaces the previous
                // result.
                val resultPathFile = "${file.parent}${File.separator}report_bug.jpg"
                var out: FileOutputStream? = null
                try {
                    out = FileOutputStream(resultPathFile)
                    rotatedBmp.compress(
                        Bitmap.CompressFormat.JPEG,
                        ReportProblemConfiguration.scaleLevel,
                        out
                    )
                    rotatedBmp.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed write leaves no path to hand on.
                    out?.close()
                    out = null
                } finally {
                    // The return inside finally overrides the try outcome. The path comes back
                    // when the stream was opened, written and closed.
                    if (out != null) {
                        try {
                            out.close()
                            return resultPathFile
                        } catch (e: IOException) {
                            e.printStackTrace()
                            return null
                        }
                    }
                }
                // the output file could not be opened
                null
            }
        }
    }
}
