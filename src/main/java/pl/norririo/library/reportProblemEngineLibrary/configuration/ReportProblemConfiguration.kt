package pl.norririo.library.reportProblemEngineLibrary.configuration

object ReportProblemConfiguration {
    /** Width in pixels that a photo is scaled down to before it is sent. */
    var photoScaleWidth: Int = 1280

    /** JPEG quality (0-100) of the scaled photo. */
    var scaleLevel: Int = 80
}
