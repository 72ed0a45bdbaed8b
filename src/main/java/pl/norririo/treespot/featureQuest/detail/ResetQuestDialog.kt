package pl.norririo.treespot.featureQuest.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureQuest.databinding.DialogResetQuestBinding
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.getQuestId

/** Asks whether to forget the progress of the quest in its arguments. */
class ResetQuestDialog : DialogFragment() {

    /** Not kept with the dialog's state: the host sets it again when the dialog is attached. */
    private var onResetClick: ((QuestId) -> Unit)? = null

    fun setOnResetClick(listener: (QuestId) -> Unit) {
        onResetClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogResetQuestBinding.inflate(inflater, container, false).apply {
            resetButton.onClick {
                onResetClick?.invoke(requireArguments().getQuestId())
                dismiss()
            }
            cancelButton.onClick { dismiss() }
            closeButton.onClick { dismiss() }
        }.root
}
