/*
 * Ranking entry carrying a login, a score and a no.
 */
package pl.norririo.framework.questUserAccount.ranking

import pl.norririo.library.baseEntity.IdentifiableEntity

data class Ranking(
    val login: String,
    val score: Int,
    val no: Int
): IdentifiableEntity {

    /**
     * True only for another Ranking with an equal login and no; the score is ignored.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        val objectEquals = other as? Ranking
        return objectEquals?.login == this.login && objectEquals?.no == this.no
    }
}
