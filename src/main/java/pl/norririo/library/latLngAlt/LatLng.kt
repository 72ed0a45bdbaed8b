package pl.norririo.library.latLngAlt

interface LatLng {
    val latitude: Double
    val longitude: Double

    companion object {
        fun create(latitude: Double, longitude: Double): LatLng = BaseLatLngAlt(latitude, longitude)
    }
}
