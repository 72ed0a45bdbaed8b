/*
 * Wraps an AppCompat SearchView so that callers receive every query change as a non-null string,
 * styles its internal text field, close button and search icon from theme attributes and the
 * high-contrast flag, and can make the back button collapse an expanded search menu item. The
 * listener is attached in the constructor. The styling methods rely on AppCompat's internal child
 * view ids being present in the SearchView layout.
 */
package pl.norririo.treespot.commonModel

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import pl.norririo.library.view_utils_library.loadColorAttr

class SearchViewFacade(
    private val searchView: SearchView,
    private val onQueryListener: (String) -> Unit,
) {

    /**
     * Every text change, including clearing the field, is forwarded, with null turned into an
     * empty string. Both callbacks return false, so the SearchView still runs its own default
     * handling.
     */
    init {
        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    onQueryListener.invoke(newText.orEmpty())
                    return false
                }
            }
        )
    }

    fun prepareSearchViewColor() {
        val nightModeFlags: Int =
            searchView.context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK

        // Only UI_MODE_NIGHT_YES counts as dark, and undefined or unknown night modes are treated
        // as light.
        val darkThemeIsOn = when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }

        // A fresh ApplicationPreferences is built on each call, so a toggled high-contrast setting
        // applies the next time this runs.
        val isHighContrast = ApplicationPreferences().highContrastEnabled

        // Dark with high contrast gives colorOnPrimary, dark without it gives colorOnSurface, and
        // light always gives colorOnPrimary whatever the flag is.
        val color = if (darkThemeIsOn) {
            if (isHighContrast)
                searchView.context.loadColorAttr(R.attr.colorOnPrimary)
            else
                searchView.context.loadColorAttr(R.attr.colorOnSurface)

        } else {
            searchView.context.loadColorAttr(R.attr.colorOnPrimary)
        }

        prepareSearchView(
            textColor = color,
            hintColor = color,
            closeButtonColor = color,
        )
    }

    /**
     * With no hintText, the hint is the localized search string followed by "...".
     */
    fun prepareSearchView(
        textColor: Int,
        hintColor: Int,
        closeButtonColor: Int,
        hintText: String = searchView.context.getString(R.string.search) + "..."
    ) {
        searchView.queryHint = hintText
        // Keeps the query field shown as expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false)


        val editText: EditText = searchView.findViewById(
            androidx.appcompat.R.id.search_src_text
        )

        val closeButton: ImageView = searchView.findViewById(
            androidx.appcompat.R.id.search_close_btn
        )

        val magIcon: ImageView = searchView.findViewById(
            androidx.appcompat.R.id.search_mag_icon
        )

        editText.setTextColor(textColor)
        editText.setHintTextColor(hintColor)

        // The textCursorDrawable setter exists only from API 29, so older devices keep their
        // themed cursor.
        if (Build.VERSION.SDK_INT >= 29) {
            editText.textCursorDrawable = null
        }

        closeButton.imageTintList = ColorStateList.valueOf(closeButtonColor)
        // Removes the magnifier icon drawable, leaving only the text field and close button
        // visible.
        magIcon.setImageDrawable(null)
    }

    /**
     * Does nothing when searchItem is null. The back callback is tied to viewLifecycleOwner, so it
     * also goes away when that lifecycle is destroyed.
     */
    fun collapseOnBack(
        searchItem: MenuItem?,
        activity: FragmentActivity,
        viewLifecycleOwner: LifecycleOwner,
        onExpandChanged: (Boolean) -> Unit,
    ) {
        searchItem?.setOnActionExpandListener(
            // While the search is expanded, back press collapses it
            object : MenuItem.OnActionExpandListener {
                // Set only while the item is expanded. Removing it on collapse gives back presses
                // to the other handlers again.
                private var backCallback: OnBackPressedCallback? = null

                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    onExpandChanged(true)
                    backCallback = activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                        item.collapseActionView()
                    }
                    // Returning true lets the expand (and, below, the collapse) go ahead.
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    backCallback?.remove()
                    backCallback = null
                    onExpandChanged(false)
                    return true
                }
            }
        )
    }
}
