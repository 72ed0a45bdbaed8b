/*
 * Shortcuts for setting click and text-change listeners on views with lambdas.
 */
package pl.norririo.library.view_utils_library

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Infix, so it reads `button onClick { ... }`; it replaces any click listener set before.
 */
infix fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)

/** Calls [action] with the whole text after each change. */
fun EditText.onTextChanged(action: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    // Runs during each edit with the text as it now stands; the watcher is added, so watchers
    // added before keep running.
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = action(s.toString())

    override fun afterTextChanged(s: Editable) = Unit
})
