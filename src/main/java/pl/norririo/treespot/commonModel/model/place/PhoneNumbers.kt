package pl.norririo.treespot.commonModel.model.place

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** The phone numbers of a place, in the order they are stored. */
data class PhoneNumbers(val numbers: List<String>) {

    fun isNotEmpty() = numbers.isNotEmpty()

    /**
     * Opens the dialer with the only number, or first lets the user pick one of several in a
     * dialog shown through [fragmentManager]. Does nothing without numbers.
     */
    fun openDialer(context: Context, fragmentManager: FragmentManager) {
        when (numbers.size) {
            0 -> Unit
            1 -> dial(context, numbers.single())
            else -> PhoneNumbersDialog.create(numbers).show(fragmentManager, PhoneNumbersDialog.TAG)
        }
    }
}

private fun dial(context: Context, number: String) {
    context.startActivity(
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/** Lists the numbers; the one picked goes to the dialer. */
class PhoneNumbersDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val numbers = requireArguments().getStringArray(NUMBERS).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setItems(numbers) { _, which -> dial(requireContext(), numbers[which]) }
            .create()
    }

    companion object {
        const val TAG = "PHONE_NUMBERS"
        private const val NUMBERS = "NUMBERS"

        fun create(numbers: List<String>) = PhoneNumbersDialog().apply {
            arguments = Bundle().apply { putStringArray(NUMBERS, numbers.toTypedArray()) }
        }
    }
}
