/*
 * Shortcuts that give a LayoutInflater from a context or from a view's context.
 */
package pl.norririo.library.view_utils_library

import android.content.Context
import android.view.LayoutInflater
import android.view.View

fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)
