package pl.norririo.treespot.featureUser.form

import android.content.Context
import androidx.annotation.StringRes

/** Server messages for form fields, by field key (the tag of the field's TextInputLayout). */
data class FormErrors(private val errors: Map<String, String> = emptyMap()) {

    fun getFor(key: String): CharSequence? = errors[key]
}

/** A message for the whole form: the server's own words or one of the app's. */
sealed class FormError {

    abstract fun getText(context: Context): CharSequence?

    data class Message(val text: String) : FormError() {
        override fun getText(context: Context): CharSequence = text
    }

    data class Resource(@StringRes val text: Int) : FormError() {
        override fun getText(context: Context): CharSequence = context.getString(text)
    }
}
