/*
 * Reveals a masked quest password in step with the player's progress through the quest's games.
 * The manager starts from a password that may already be partly revealed and works out how many
 * games that reveal stands for. Each addGame turns the finished share of games into a percentage.
 * unmask then uncovers random letters that are still masked until that share is shown. Letters
 * that have been revealed are never masked again.
 */
package pl.norririo.treespot.questCommon.game

class QuestPasswordManager(
    private val originalPassword: String,
    revealedPassword: String,
    private val totalGames: Int
) {


    companion object {
        // Masks every character except spaces with '_'
        fun preparePassword(rawPassword: String): String{
            val builder = StringBuilder()
            for (letter in rawPassword) {
                val character = if (letter == ' ') ' ' else '_'
                builder.append(character)
            }
            return builder.toString()
        }

        /**
         * Returns false for an empty string. A string of only spaces, with no underscore, counts
         * as filled.
         */
        fun isPasswordFilled(password: String): Boolean =
            password.isNotEmpty() && !password.contains("_")
    }

    /**
     * Derived from the share of letters already shown. For example, original "AB CD" has 4
     * letters; revealed "A_ __" with 4 games gives round(4 * 1/4) = 1. With no non-space letters
     * the division is 0/0, which is NaN, and Math.round turns NaN into 0.
     */
    var finishedGames =
        Math.round(totalGames * (countUnmaskedLetters(revealedPassword).toFloat() / originalPassword.replace(" ", "").length))
    private var revealedPassword: String = revealedPassword


    /**
     * The count after the increment becomes a percent, so 2 of 4 games gives 50.
     */
    fun addGame() {
        finishedGames++
        revealPassword((finishedGames.toFloat() / totalGames) * 100)
    }

    fun revealPassword(revealPercent: Float): String {
        revealedPassword = unmask(
            percent = revealPercent,
            originalPassword = originalPassword,
            oldPassword = revealedPassword
        )
        return revealedPassword
    }

    fun getPassword(): String = revealedPassword


    /**
     * This only ever reveals more letters. If the target count does not exceed what is already
     * shown, the old string is returned unchanged. For example, 50% of 4 letters targets 2; with 1
     * already shown, diff is 1 and one random masked index is picked.
     */
    private fun unmask(percent: Float, originalPassword: String, oldPassword: String): String {
        val finalNumberOfLetters = countLettersToUnmask(percent, originalPassword)
        val currentNumberOfLetters = countUnmaskedLetters(oldPassword)
        val diff = finalNumberOfLetters - currentNumberOfLetters
        return if (diff > 0)
            revealLetters(
                originalPassword,
                oldPassword,
                shuffleIndexesToDiscover(diff, oldPassword)
            )
        else oldPassword
    }

    /**
     * Copies each chosen index from the original into the masked string. Every index must be valid
     * in both strings, which holds when the indexes come from the masked string and both strings
     * have the same length.
     */
    private fun revealLetters(original: String, masked: String, indexes: List<Int>): String =
        masked.toMutableList()
            .apply { indexes.forEach { set(it, original[it]) } }
            .fold(StringBuilder()) { acc, character -> acc.append(character) }
            .toString()


    // Picks up to numberOfIndexes random positions of still masked letters
    private fun shuffleIndexesToDiscover(numberOfIndexes: Int, password: String): List<Int> {
        return password.withIndex()
            .mapNotNull { if (it.value == '_') it.index else null }
            .run {
                // When there are no more masked positions than requested, all of them are returned
                // in order.
                if (size > numberOfIndexes) shuffled().take(numberOfIndexes) else this
            }
    }

    private fun countUnmaskedLetters(password: String): Int =
        password.count { it != ' ' && it != '_' }

    /**
     * toInt truncates, so 30% of 4 letters gives 1 (from 1.2).
     */
    private fun countLettersToUnmask(revealPercent: Float, password: String): Int =
        (revealPercent / 100f * passwordLength(password)).toInt()


    private fun passwordLength(password: String): Int = password.count { it != ' ' }


}
