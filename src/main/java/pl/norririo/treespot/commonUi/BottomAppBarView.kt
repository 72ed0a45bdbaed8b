/*
 * Tints a BottomAppBar from two inputs: the current night mode and the user's high-contrast
 * preference. It should be called again whenever either of them changes.
 */
package pl.norririo.treespot.commonUi

import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.treespot.commonModel.ApplicationPreferences
import android.content.res.ColorStateList
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED
import android.content.res.Configuration.UI_MODE_NIGHT_YES

fun BottomAppBar.prepareColor() {
    // Masks uiMode down to its night bits. Only UI_MODE_NIGHT_YES counts as dark; undefined or any
    // other value falls back to light.
    val isDarkMode =
        when (context.resources.configuration.uiMode.and(UI_MODE_NIGHT_MASK)) {
            UI_MODE_NIGHT_UNDEFINED -> false
            UI_MODE_NIGHT_NO -> false
            UI_MODE_NIGHT_YES -> true
            else -> false
        }
    // The preference is read on every call, so the tint reflects the setting at the moment
    // prepareColor runs.
    val highContrast = ApplicationPreferences().highContrastEnabled

    // The order of the branches matters. The combined case is checked first, so dark mode with
    // high contrast keeps colorPrimary instead of colorSurface. Light mode always uses
    // colorPrimary.
    when {
        isDarkMode && highContrast -> {
            backgroundTint = ColorStateList.valueOf(context.loadColorAttr(R.attr.colorPrimary))
        }

        isDarkMode -> {
            backgroundTint = ColorStateList.valueOf(context.loadColorAttr(R.attr.colorSurface))
        }

        else -> {
            backgroundTint = ColorStateList.valueOf(context.loadColorAttr(R.attr.colorPrimary))
        }
    }
}
