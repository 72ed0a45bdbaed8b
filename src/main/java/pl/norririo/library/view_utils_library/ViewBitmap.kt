package pl.norririo.library.view_utils_library

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Draws the laid-out view into a new bitmap of its size. */
fun View.toBitmap(): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
