package library.admistad.pl.map_library.Clustering

/** Something the map shows as a marker at its position. */
interface ClusterItem {
    fun getLatitude(): Double
    fun getLongitude(): Double
    fun getTitle(): String?
    fun getSnippet(): String?
}
