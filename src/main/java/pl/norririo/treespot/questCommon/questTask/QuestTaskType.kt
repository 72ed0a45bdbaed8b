/*
 * Defines the closed set of quest task kinds as singleton objects, each with a distinct index from
 * 1 to 13 and a flag saying whether it requires multimedia. Kinds tied to a media file extend
 * MultimediaTaskType and also carry a FileExtension. Every kind is Parcelable through @Parcelize.
 */
package pl.norririo.treespot.questCommon.questTask

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

import pl.norririo.treespot.coretreespotbridge.file.FileExtension

sealed class QuestTaskType(
    val index: Int,
    val requireMultimedia: Boolean
): Parcelable {

    /**
     * The file extension and requireMultimedia are set independently, so subclasses may carry an
     * extension without requiring multimedia.
     */
    abstract class MultimediaTaskType(
        index: Int,
        val fileExtension: FileExtension,
        requireMultimedia: Boolean
    ): QuestTaskType(index = index, requireMultimedia = requireMultimedia)


    @Parcelize
    object Text: MultimediaTaskType(index = 1, fileExtension = FileExtension.JPG, requireMultimedia = false)

    @Parcelize
    object Quiz: QuestTaskType(index = 2, requireMultimedia = false)

    @Parcelize
    object Photo: MultimediaTaskType(index = 3, fileExtension = FileExtension.JPG, requireMultimedia = true)

    @Parcelize
    object Audio: MultimediaTaskType(index = 4, fileExtension = FileExtension.MP3, requireMultimedia = true)

    @Parcelize
    object YouTube: QuestTaskType(index = 5, requireMultimedia = false)

    @Parcelize
    object Puzzle: MultimediaTaskType(index = 6, fileExtension = FileExtension.JPG, requireMultimedia = true)

    @Parcelize
    object Qr: QuestTaskType(index = 7, requireMultimedia = false)

    @Parcelize
    object MaskedPhoto: MultimediaTaskType(index = 8, fileExtension = FileExtension.JPG, requireMultimedia = true)

    @Parcelize
    object Crossword: QuestTaskType(index = 9, requireMultimedia = false)

    @Parcelize
    object FindPlace: MultimediaTaskType(index = 10, fileExtension = FileExtension.JPG, requireMultimedia = true)

    @Parcelize
    object ShortPhrases: QuestTaskType(index = 11, requireMultimedia = false)

    @Parcelize
    object MatchPhrases: QuestTaskType(index = 12, requireMultimedia = false)

    /**
     * Ar is the only kind using PNG; Audio is the only one using MP3.
     */
    @Parcelize
    object Ar: MultimediaTaskType(index = 13, fileExtension = FileExtension.PNG, requireMultimedia = true)

}
