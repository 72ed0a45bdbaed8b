package pl.norririo.library.weatherEngineLibrary.model

/**
 * Sunrise and sunset are epoch seconds; forecast items carry none of these fields.
 */
internal class Sys(
    val sunrise: Long?,
    val sunset: Long?,
    val country: String?,
)
