/*
 * Asks the player to confirm skipping a task; only the positive button runs the skip, and the
 * negative one just closes the dialog.
 */
package pl.norririo.framework.treespot_quest_framework.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import pl.norririo.framework.treespot_quest_framework.R

/** Asks whether to skip the current task; [skipTask] skips it. */
class SkipTaskDialog : DialogFragment() {

    /**
     * Read when the button is pressed; if it is null, the dialog simply closes.
     */
    var skipTask: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.quest_skip_task_question)
            .setPositiveButton(R.string.quest_skip_task) { _, _ -> skipTask?.invoke() }
            .setNegativeButton(R.string.quest_dialog_cancel, null)
            .create()
}
