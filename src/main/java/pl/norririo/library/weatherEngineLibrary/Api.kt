package pl.norririo.library.weatherEngineLibrary

/**
 * The weather server; CachedWeatherLoader requests url + "weather?lat=..&lon=..".
 */
class Api(val url: String)
