package pl.norririo.treespot.commonModel.model.place

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns

/** A contact e-mail address; may be empty or malformed, see [isValid]. */
data class Email(val address: String) {

    fun isValid(): Boolean = Patterns.EMAIL_ADDRESS.matcher(address).matches()

    /** Opens the user's mail app with a new message to [address]. */
    fun writeTo(context: Context) {
        context.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
