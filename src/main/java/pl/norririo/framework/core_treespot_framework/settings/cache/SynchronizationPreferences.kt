package pl.norririo.framework.core_treespot_framework.settings.cache

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences

/** The user's choice of when data may be synchronized; any network until changed. */
class SynchronizationPreferences(context: Context) : Preferences("synchronization_preferences", context) {

    private var overWifiOnly by BoolPref("synchronize_over_wifi_only", false)

    fun synchronizeOverWifiOnly(): Boolean = overWifiOnly

    fun putSynchronizeOverWifi(overWifiOnly: Boolean) {
        this.overWifiOnly = overWifiOnly
    }
}
