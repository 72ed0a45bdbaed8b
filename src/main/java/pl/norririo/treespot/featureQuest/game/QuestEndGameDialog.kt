/*
 * Shows the end-of-game dialog and reports which button was pressed through two callback
 * properties that the host sets on it. Either button first runs its callback, if one is set, and
 * then dismisses the dialog. The summary button also passes the quest id that was read from the
 * fragment arguments.
 */
package pl.norririo.treespot.featureQuest.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton

import pl.norririo.framework.treespot_quest_framework.extensions.getQuestId
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureQuest.R

class QuestEndGameDialog : DialogFragment() {

    /**
     * Gets the quest id read in onViewStateRestored; while this is null, the summary button only
     * dismisses the dialog.
     */
    var onSummaryClick: ((Int) -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_end_game, container, false)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // 0 is used when there are no arguments or getQuestId yields null.
        val questId = arguments?.getQuestId() ?: 0
        view!!.findViewById<ImageView>(R.id.close_button).onClick {
            onCloseClick?.invoke()
            dismiss()
        }
        view!!.findViewById<MaterialButton>(R.id.summary_button).onClick {
            onSummaryClick?.invoke(questId)
            dismiss()
        }
    }
}
