/*
 * Stores a title and a URL in a Bundle under fixed keys; each getter returns null when its key is
 * absent.
 */
package pl.norririo.library.android_utils_library

import android.os.Bundle

private const val TITLE_KEY = "title"
private const val URL_KEY = "url"

fun Bundle.putTitle(title: String): Bundle = apply { putString(TITLE_KEY, title) }

fun Bundle.getTitle(): String? = getString(TITLE_KEY)

fun Bundle.putURL(url: String): Bundle = apply { putString(URL_KEY, url) }

fun Bundle.getURL(): String? = getString(URL_KEY)
