/*
 * Raw user statistics in which every field is nullable.
 */
package pl.norririo.framework.questUserAccount.ranking

import kotlin.time.seconds

data class UserQuestRankingApi(
    val score: Int?,
    val help_used: Int?,
    val filled_password: Int?,
    val time_play: Long?,
    val quest_finished: Int?,
    val tasks_solved: Int?,
    val rank: Int?
) {

    /**
     * Null counts become 0 and time_play is read as seconds, so 90 gives a 90-second Duration and
     * null gives a zero one; rank stays nullable.
     */
    fun mapToUserRanking(): UserQuestRanking =
        UserQuestRanking(
            score ?: 0,
            help_used ?: 0,
            filled_password ?: 0,
            time_play?.seconds ?: 0.seconds,
            quest_finished ?: 0,
            tasks_solved ?: 0,
            rank
        )
}
