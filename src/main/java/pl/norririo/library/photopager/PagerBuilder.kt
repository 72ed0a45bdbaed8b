package pl.norririo.library.photopager

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf

/**
 * Sets up a [PhotoPagerFragment]: a horizontal pager of photos, optionally turning its pages by
 * itself.
 */
class PagerBuilder {

    @DrawableRes
    private var placeholder = 0
    private var scrollable = false
    private var delay = 0L
    @StringRes
    private var contentDescription = 0

    fun setPlaceholder(@DrawableRes placeholder: Int) = apply { this.placeholder = placeholder }

    /** With [enabled], the pager moves to the next page every [delay] milliseconds, wrapping round. */
    fun setScrollable(enabled: Boolean, delay: Long) = apply {
        scrollable = enabled
        this.delay = delay
    }

    fun setContentDescription(@StringRes contentDescription: Int) = apply {
        this.contentDescription = contentDescription
    }

    fun build() = PhotoPagerFragment().apply {
        arguments = bundleOf(
            PhotoPagerFragment.PLACEHOLDER to placeholder,
            PhotoPagerFragment.SCROLLABLE to scrollable,
            PhotoPagerFragment.DELAY to delay,
            PhotoPagerFragment.CONTENT_DESCRIPTION to contentDescription
        )
    }
}
