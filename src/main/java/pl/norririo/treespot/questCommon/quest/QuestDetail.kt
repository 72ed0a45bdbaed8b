/*
 * Wraps a quest together with its description, password, bonus text and list of games. Name,
 * photo, distance, duration and position come from the wrapped quest through delegation. Points,
 * hint counts, validation and multimedia download are combined across the games. id and progress
 * are copied from the quest when the object is built.
 */
package pl.norririo.treespot.questCommon.quest

import pl.norririo.library.file_manager_library.FileLoader
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.questCommon.questGame.QuestGame
import pl.norririo.treespot.treespotCommon.baseItem.Distancable
import pl.norririo.treespot.treespotCommon.baseItem.Durationable
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

data class QuestDetail(
    private val quest: Quest,
    val description: HtmlDescription,
    val password: String,
    val bonus: String,
    val games: List<QuestGame>
) : Photographed by quest, Named by quest, Distancable by quest, Durationable by quest, Positionable by quest {
    val id: QuestId = quest.id
    val progress: QuestProgress = quest.progress

    /** The player's points in the quest's games, of [maxPoints]. */
    val userPoints: Int get() = games.sumOf { it.gameProgress.totalPoints }
    /**
     * Each sum is recomputed on every read and is 0 when there are no games.
     */
    val maxPoints: Int get() = games.sumOf { it.maxPoints }
    val usedHints: Int get() = games.sumOf { it.gameProgress.helpUsedCount }

    /**
     * Returns true for an empty game list and stops at the first invalid game.
     */
    fun isValid(fileProvider: FileProvider): Boolean {
        return games.all { it.isValid(fileProvider) }
    }

    /**
     * all stops at the first false result, so games after the first failed download are not
     * attempted. The result is true only if every game reports success, and true when there are no
     * games.
     */
    suspend fun downloadMultimedia(
        fileProvider: FileProvider,
        fileLoader: FileLoader.OnlineLoader
    ): Boolean {
        return games.all { it.downloadMultimedia(fileProvider, fileLoader) }
    }

    /**
     * Forwards to the quest, giving the same result as the Named delegation; getPhoto below
     * forwards to the quest in the same way.
     */
    override val name: String
        get() = quest.name

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        return quest.getPhoto(size, noPhoto)
    }
}
