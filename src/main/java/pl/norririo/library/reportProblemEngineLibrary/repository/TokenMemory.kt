/*
 * Stores report token values as a string set in private shared preferences and rebuilds them as
 * ReportToken objects. The preferences open when the object is first used, so appContext must
 * already be set.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import android.content.Context
import pl.norririo.library.reportProblemEngineLibrary.ReportProblemEngineInitializator
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken

internal object TokenMemory {
    private val setKey = "report_bug_token_set"
    private const val preferencesName = "report_bug_preferences"
    private val preferences =
        ReportProblemEngineInitializator.appContext.getSharedPreferences(
            preferencesName,
            Context.MODE_PRIVATE
        )

    fun addToken(token: ReportToken) {
        val tokenSet = preferences.getStringSet(setKey, HashSet<String>())
        // Edits go to a copy because the set returned by getStringSet must not be modified. Adding
        // an existing value changes nothing.
        val newSet = HashSet<String>(tokenSet)
        newSet.add(token.value)
        preferences.edit().putStringSet(setKey, newSet).apply()
    }

    fun getTokens(): List<ReportToken> {
        // The order of the list is not defined.
        return preferences.getStringSet(setKey, HashSet())!!
            .map { ReportToken(it) }
    }
}
