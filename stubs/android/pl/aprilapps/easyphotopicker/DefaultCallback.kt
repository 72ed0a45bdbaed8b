// Stands in for EasyImage 1.x's callback (pl.aprilapps.easyphotopicker, JitPack only).
package pl.aprilapps.easyphotopicker

import java.io.File

abstract class DefaultCallback {
    abstract fun onImagePicked(imageFile: File?, source: EasyImage.ImageSource?, type: Int)

    abstract fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int)

    open fun onCanceled(source: EasyImage.ImageSource?, type: Int) {}
}
