/*
 * Shows a dialog where the user fills the blanks, marked by underscores, in a partly revealed
 * password laid out as centred letter cells. The caller passes the current and full password in
 * the arguments and gets the result through passwordListener. The listener fires when save is
 * pressed, or when the adapter reports that no blank is left. currentPassword is rebuilt from the
 * adapter on each completed letter and put in the saved state, so a recreated dialog resumes from
 * it.
 */
package pl.norririo.treespot.featureQuest.questSummary.view.password

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showKeyboard
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.DialogPasswordBinding

class QuestPasswordDialog : DialogFragment() {
    private val viewBinding by lazyFragment { DialogPasswordBinding.inflate(layoutInflater) }
    /**
     * One character per letter cell, with underscores for blanks; it is set in onViewStateRestored
     * before any callback can fire.
     */
    private var currentPassword = ""
    var passwordListener: ((Password) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val size = Point()
            requireActivity().windowManager.defaultDisplay.getSize(size)
            // The window takes 92% of the display width, e.g. 1080 px gives 993 px after
            // truncation, while the height wraps the content.
            val width = (size.x * 0.92f).toInt()
            window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * The superclass result is discarded and the lazily inflated binding root is returned instead.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = super.onCreateView(inflater, container, savedInstanceState).run { viewBinding.root }


    /**
     * Runs onReady once, at the first idle scroll state, then unregisters itself so later scrolls
     * do not trigger it again.
     */
    private fun doOnRecyclerReady(onReady: () -> Unit) {
        viewBinding.passwordList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewBinding.passwordList.removeOnScrollListener(this)
                    onReady()
                }
            }
        })
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val fullPassword = arguments?.getString(fullPasswordTag).orEmpty()
        // A fresh dialog starts from the passwordTag argument; after recreation the saved value
        // wins, so letters typed before the restart are kept.
        currentPassword = if (savedInstanceState == null) {
            arguments?.getString(passwordTag).orEmpty()
        } else {
            savedInstanceState.getString(passwordRestore).orEmpty()
        }

        val adapter = PasswordAdapter(requireContext(), currentPassword, fullPassword)
        val layoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.CENTER
        }
        viewBinding.passwordList.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter
        }

        fun scroll() {
            // Focusing while the list is still computing its layout is deferred until the list
            // next reports an idle state.
            if (viewBinding.passwordList.isComputingLayout) {
                doOnRecyclerReady { adapter.focus() }
            } else {
                adapter.focus()
            }
        }

        // The pair holds the index of the letter just filled and all the letters, and the search
        // for the next blank starts at that index. When no blank remains, the listener gets
        // fullPassword for both fields.
        adapter.letterCompleted = {
            val newPasswordIndex = it.first
            val newPasswordLetters = it.second
            val newPassword = buildString { for (letter in newPasswordLetters) append(letter) }
            currentPassword = newPassword

            if (findNextLetter(newPasswordIndex, newPasswordLetters) != -1) scroll()
            else {
                passwordListener?.invoke(Password(fullPassword, fullPassword))
                context?.hideKeyboard(requireView())
                dismiss()
            }
        }

        fun findFirstEmptyField(password: String) = password.indexOfFirst { it.toString() == "_" }

        // The keyboard is opened only when at least one blank remains.
        if (findFirstEmptyField(currentPassword) != -1) {
            scroll()
            context?.showKeyboard()
        }
        viewBinding.save.onClick {
            // Save hands back whatever is filled so far, blanks included.
            passwordListener?.invoke(Password(currentPassword, fullPassword))
            context?.hideKeyboard(requireView())
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(passwordRestore, currentPassword)
    }

    class Password(val password: String, val fullPassword: String)

    companion object {
        const val passwordTag = "PasswordDialog_password"
        const val fullPasswordTag = "PasswordDialog_fullPassword"
        const val passwordRestore = "PasswordDialog_passwordRestore"

        // Looks for an unfilled letter from index onwards, then wraps around to the start.
        fun findNextLetter(index: Int, letters: List<String>): Int {
            // index must lie in 0..letters.size or subList throws. For [a,_,b,_] and index 2, the
            // tail [b,_] finds offset 1, giving 3. For [a,_,b,c] and index 3, the tail has no
            // blank, so the search wraps and returns 1. The result is -1 only when no letter
            // contains a blank.
            var nextIndex = letters.subList(index, letters.size)
                .indexOfFirst { it.contains("_") }
                .let { if (it == -1) -1 else index + it }

            if (nextIndex == -1) nextIndex = letters.indexOfFirst { it.contains("_") }

            return nextIndex
        }
    }
}
