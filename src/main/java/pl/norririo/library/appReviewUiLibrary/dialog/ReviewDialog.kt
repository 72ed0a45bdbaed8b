package pl.norririo.library.appReviewUiLibrary.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewUiLibrary.R

/**
 * Asks the user to rate the app. Sending stores the rating (the review is not asked for again)
 * and passes it to the review server; "later" only closes, so it is asked again next time.
 */
class ReviewDialog : DialogFragment() {

    private val reviewFactory: ReviewFactory by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ratingBar = RatingBar(requireContext()).apply {
            numStars = 5
            stepSize = 1f
        }
        val container = FrameLayout(requireContext()).apply {
            addView(ratingBar, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER
            ))
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_review_title)
            .setMessage(R.string.app_review_message)
            .setView(container)
            .setPositiveButton(R.string.app_review_send) { _, _ ->
                val rating = ratingBar.rating.toInt()
                if (rating > 0) {
                    val review = reviewFactory.create()
                    review.answer(rating)
                    // Outlives the dialog; an unsent answer is sent again at the next start.
                    GlobalScope.launch { review.sendAnswer() }
                }
            }
            .setNegativeButton(R.string.app_review_later, null)
            .create()
    }
}
