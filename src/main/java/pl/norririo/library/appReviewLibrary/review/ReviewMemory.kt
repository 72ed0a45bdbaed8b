/*
 * Keeps the review state under the `app_review` name: the happy-session count, the rating, and
 * whether it was answered and sent.
 */
package pl.norririo.library.appReviewLibrary.review

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences

internal class ReviewMemory(context: Context) : Preferences("app_review", context) {
    var happySessions by LongPref("happy_sessions", 0)
    var answered by BoolPref("answered", false)
    /**
     * Held as a Long; Review converts the 1–5 rating to and from Int.
     */
    var rating by LongPref("rating", 0)
    var sent by BoolPref("sent", false)
}
