/*
 * Builds a clickable tile for a Shortcut: the view_shortcut layout is inflated into this
 * ConstraintLayout, the name comes from the shortcut's string resource, the icon is loaded through
 * shortcut.icon, and any click runs shortcut.onClick.
 */
package pl.norririo.treespot.commonUi.shortcut

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonUi.R

class ShortcutView(context: Context, val shortcut: Shortcut) : ConstraintLayout(context, null) {

    init {
        layoutInflater.inflate(R.layout.view_shortcut, this, true)
        findViewById<TextView>(R.id.shortcut_name).setText(shortcut.nameRes)
        shortcut.icon.load(this).loadInto(findViewById(R.id.shortcut_icon))
        onClick { shortcut.onClick() }
    }
}
