/*
 * Holds the app's three on/off user flags under the "APPLICATION_PREFERENCES" store name: each is
 * a BoolPref-delegated property keyed by a companion constant and defaulting to false, read afresh
 * by every new instance.
 */
package pl.norririo.treespot.commonModel

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_shared_preferences_library.Preferences

class ApplicationPreferences : Preferences(
    "APPLICATION_PREFERENCES",
    TreespotApplication.application
) {
    companion object {
        const val WAS_FIRST_RUN = "WAS_FIRST_RUN"
        const val HIGH_CONTRAST_MODE = "HIGH_CONTRAST_MODE"
        const val SEGMENT_CLICK_TUTORIAL = "SEGMENT_CLICK_TUTORIAL"
        /**
         * A plain constant kept beside the keys; no delegated property reads or writes it.
         */
        val audioGuideTripId = 23
    }

    var wasTutorialSeen by BoolPref(SEGMENT_CLICK_TUTORIAL, false)
    var wasFirstTimeRun by BoolPref(WAS_FIRST_RUN, false)
    var highContrastEnabled by BoolPref(HIGH_CONTRAST_MODE, false)
}
