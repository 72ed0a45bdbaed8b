package pl.norririo.treespot.featureSettings.moduleConfiguration

/** The zoom levels whose tiles an offline map area keeps, from its widest view to its closest. */
object SettingsSettings {
    const val minOfflineMapsZoom = 12
    const val maxOfflineMapsZoom = 14
}
