/*
 * A RecyclerView adapter shows a password as one letter box per character. Characters containing
 * "_" become editable blanks, and the rest are shown as fixed, disabled letters. Each holder sends
 * its EditText changes through a callback that is set again on every bind. That callback compares
 * the typed letter, ignoring case, with the matching character of the full password. On a match it
 * writes into the shared letters list, moves focusPosition with QuestPasswordDialog.findNextLetter
 * and reports the position and list through letterCompleted.
 */
package pl.norririo.treespot.featureQuest.questSummary.view.password

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.library.view_utils_library.setAlphaOnColor
import pl.norririo.treespot.featureQuest.R
import java.util.Locale

class PasswordAdapter(
    private val context: Context,
    password: String,
    fullPassword: String
) :
    RecyclerView.Adapter<PasswordAdapter.PasswordViewHolder>() {


    /**
     * Working copy of the password, one string per character, updated as blanks are solved.
     * fullLetters is indexed by the same position in onBindViewHolder, so it must be at least this
     * long.
     */
    val letters = password.map { it.toString() }.toMutableList()
    private val fullLetters = fullPassword.map { it.toString() }
    var letterCompleted: ((Pair<Int, List<String>>) -> Unit)? = null
    /**
     * Starts at the first blank, or is -1 when the password has no "_".
     */
    var focusPosition = letters.indexOfFirst { it.contains("_") }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PasswordViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_letter, parent, false)
        return PasswordViewHolder(view)
    }


    override fun getItemCount(): Int {
        return letters.size
    }

    override fun onBindViewHolder(holder: PasswordViewHolder, position: Int) {
        holder.bind(letters[position], fullLetters[position])
    }

    /**
     * Rebinding every row makes each holder compare its position with focusPosition again, so the
     * current target requests focus.
     */
    fun focus() {
        notifyDataSetChanged()
    }

    inner class PasswordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val letterText = itemView.findViewById<EditText>(R.id.letter).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(newLetter: CharSequence?, start: Int, before: Int, count: Int) {
                    // The watcher is attached once per holder. The callback it calls is replaced
                    // on each bind, so a recycled holder checks against the letter of the row it
                    // currently shows.
                    onTextChanged?.invoke(newLetter!!.toString())
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
        }
        var onTextChanged: ((String) -> Unit)? = null

        fun bind(letter: String, fullLetter: String) {
            // For password "t_ee" with fullPassword "tree", only position 1 is editable and is
            // checked against "r".
            val isEditable = letter.contains("_")
            if (isEditable) {
                letterText.setBackgroundResource(R.drawable.ic_letter_empty)
                letterText.backgroundTintList =
                    ColorStateList.valueOf(context.loadColorAttr(R.attr.colorOnSurface))
                letterText.hint = "?"
                letterText.setText("")
                letterText.isEnabled = true
                onTextChanged = { newLetter ->
                    if (newLetter.lowercase(Locale.getDefault()) == fullLetter.lowercase(Locale.getDefault())) {
                        // Case-insensitive match; the expected letter is stored with its original case
                        if (newLetter != fullLetter) {
                            // Typing "R" where "r" is expected stores "r", so letters keep the
                            // full password's case.
                            letters[layoutPosition] = fullLetter
                        } else {
                            letters[layoutPosition] = newLetter
                        }


                        letterText.setBackgroundResource(R.drawable.ic_letter_filled)
                        letterText.backgroundTintList =
                            ColorStateList.valueOf(context.loadColorAttr(R.attr.colorOnSurface))
                        letterText.setTextColor(context.loadColorAttr(R.attr.colorOnSurface))
                        // The new focusPosition takes effect only when rows are bound again, for
                        // example through focus(), because requestFocus is called only in bind.
                        focusPosition = QuestPasswordDialog.findNextLetter(layoutPosition, letters)
                        letterCompleted?.invoke(layoutPosition to letters)
                    } else if (newLetter.isEmpty()) {
                        letterText.setBackgroundResource(R.drawable.ic_letter_empty)
                        letterText.backgroundTintList =
                            ColorStateList.valueOf(context.loadColorAttr(R.attr.colorOnSurface))
                        letterText.setTextColor(
                            context.loadColorAttr(R.attr.colorOnSurface).setAlphaOnColor(50)
                        )
                    } else {
                        // Any other text counts as a wrong letter: error tint and colour, and
                        // letters stays unchanged.
                        letterText.setBackgroundResource(R.drawable.ic_letter_empty)
                        letterText.backgroundTintList =
                            ColorStateList.valueOf(context.loadColorAttr(R.attr.colorError))
                        letterText.setTextColor(context.loadColorAttr(R.attr.colorError))
                    }
                }
            } else {
                // Fixed letters get a no-op callback, so the setText below cannot alter letters.
                onTextChanged = {}
                letterText.setText(letter)
                letterText.isEnabled = false
                letterText.setBackgroundResource(R.drawable.ic_letter_filled)
                // Empty or space-containing fixed slots get a transparent tint, so no box shows
                // for them.
                if (letter.isNotEmpty() && !letter.contains(" ")
                ) {
                    letterText.backgroundTintList =
                        ColorStateList.valueOf(context.loadColorAttr(R.attr.colorPrimary))
                } else letterText.backgroundTintList =
                    ColorStateList.valueOf(context.loadColor(R.color.transparent))

                letterText.setTextColor(context.loadColorAttr(R.attr.colorPrimary))
            }
            // Asked for once the slot is enabled or disabled, as a disabled field takes no focus.
            if (layoutPosition == focusPosition) {
                letterText.requestFocus()
            }
        }
    }
}
