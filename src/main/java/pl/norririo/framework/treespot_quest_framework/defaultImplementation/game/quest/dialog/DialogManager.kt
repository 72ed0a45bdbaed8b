/*
 * Shows a parcelled DialogInfo as a dialog and routes button presses to two listeners. init stores
 * the DialogInfo in the arguments, which the type property reads back on each access, and
 * onViewCreated binds title, text, image and buttons from it. Each button dismisses after calling
 * its listener. For PASSWORD dialogs the text shows the new password coloured against the old one,
 * and a saved flag lets onDestroy run the left listener if the left button was never pressed.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.library.view_utils_library.onClick

/**
 * Initialize:
 *      DialogManager.init(dialogInfo).apply {
 *          leftButtonListener = {
 *              onLeft()
 *          }
 *          rightButtonListener = {
 *              onRight()
 *          }
 *      }.show(childFragmentManager, "")
 */
class DialogManager : DialogFragment() {

    /**
     * Receives an empty map, or, for a RESET_GAME dialog with a quest, that quest under
     * questArgument.
     */
    var leftButtonListener: ((Map<String, Any>) -> Unit)? = null

    var rightButtonListener: (() -> Unit)? = null

    val type: DialogInfo?
        get() {
            return arguments?.getParcelable(dialogArgument)
        }

    /**
     * Set by the left button and saved across recreation so onDestroy can tell a left press from
     * any other way of closing.
     */
    private var leftButtonInvoke = false

    companion object {
        fun init(dialogInfo: DialogInfo): DialogManager {
            val fragment = DialogManager()
            val bundle = Bundle()
            bundle.putParcelable(dialogArgument, dialogInfo)
            fragment.arguments = bundle
            return fragment
        }

        const val leftButtonInvokeArgument = "leftButtonInvokeArgument"
        const val dialogArgument = "dialogType"
        const val questArgument = "questArgument"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.quest_dialog_manager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            leftButtonInvoke = savedInstanceState.getBoolean(leftButtonInvokeArgument, false)
        }

        val data = type

        val rightButton: TextView = requireView().findViewById(R.id.right_button)

        data?.apply {
            val activity = requireContext()

            requireView().findViewById<TextView>(R.id.title).text = activity.getString(this.title)

            this.text?.apply {
                requireView().findViewById<TextView>(R.id.text).text = activity.getString(this)
            }

            // Overwrites any text set above with the coloured password at 24dp.
            if (dialogType is DialogType.PASSWORD) {
                requireView().findViewById<TextView>(R.id.text).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                    setText(preparePassword(dialogType.newPassword, dialogType.oldPassword), TextView.BufferType.SPANNABLE)
                }
            }

            val leftButton: TextView = requireView().findViewById(R.id.left_button)
            leftButton.text = activity.getString(this.left)


            this.right?.apply {
                rightButton.visibility = View.VISIBLE
                rightButton.text = activity.getString(this)
            } ?: run { rightButton.visibility = View.GONE }

            val imageView = requireView().findViewById<ImageView>(R.id.image)
            this.image?.apply image@{
                imageView.apply {
                    visibility = View.VISIBLE
                    setImageResource(this@image)
                }
            } ?: run { imageView.visibility = View.GONE }

            leftButton.onClick {
                // A RESET_GAME type with a null quest, and every other type, yield an empty map.
                leftButtonListener?.invoke((dialogType as? DialogType.RESET_GAME)?.quest?.let {
                    mapOf(questArgument to it)
                } ?: emptyMap())
                leftButtonInvoke = true
                dismiss()
            }
        }

        // Bound outside the data block, so this button still dismisses when no DialogInfo was
        // passed.
        rightButton.onClick {
            rightButtonListener?.invoke()
            dismiss()
        }

        // The layout may lack a close button; when present it acts like the right button.
        requireView().findViewById<View>(R.id.close_button)?.onClick {
            rightButtonListener?.invoke()
            dismiss()
        }
    }

    /**
     * Colours each character of newPassword gray where it matches oldPassword at the same index
     * and green where it differs, e.g. new abcd against old abxd gives gray a, b, d and green c;
     * oldPassword must be at least as long as newPassword or the indexing throws.
     */
    private fun preparePassword(newPassword: String, oldPassword: String): SpannableStringBuilder {

        val word = SpannableStringBuilder()
        newPassword.forEachIndexed { index, char ->
            val preparedWord = SpannableString(char.toString())

            if (char == oldPassword[index])
                preparedWord.setSpan(ForegroundColorSpan(Color.GRAY), 0, preparedWord.length, 0)
            else
                preparedWord.setSpan(ForegroundColorSpan(Color.GREEN), 0, preparedWord.length, 0)

            word.append(preparedWord)
        }

        return word
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(leftButtonInvokeArgument, leftButtonInvoke)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs the left listener with an empty map for a PASSWORD dialog destroyed without a left
        // press, including after the right or close button already called the right listener.
        if (type?.dialogType is DialogType.PASSWORD)
            if (!leftButtonInvoke)
                leftButtonListener?.invoke(emptyMap())
    }
}
