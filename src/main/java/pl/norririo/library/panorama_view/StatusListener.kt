package pl.norririo.library.panorama_view

import android.graphics.drawable.Drawable

/** Told whether the panorama image given to `PanoramaView.setImage` could be shown. */
interface StatusListener {
    fun onSuccess(drawable: Drawable)
    fun onError()
}
