/*
 * MultimediaRow holds one raw row of the multimedia table. MultimediaConverter fills it from nine
 * columns and merges the Polish and English descriptions into one localized text.
 * ItemMultimediaRepository later picks the ItemMultimedia case from type and discards the row.
 */
package pl.norririo.treespot.guideCommon.multimedia.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.treespot.guideCommon.item.converter.localized

internal class MultimediaRow(val id: Int) {
    /**
     * Kept as text; only IMAGE, PANORAMA, YOUTUBE and SOUND are turned into multimedia.
     */
    var type: String? = null
    var role: String? = null
    var fileId = 0
    var file: String? = null
    var youtubeKey: String? = null
    /**
     * Description and author are never null after convert; a missing value becomes an empty
     * string.
     */
    var description = ""
    var author = ""
    var panoramaContent: String? = null
}

internal class MultimediaConverter : ConverterImpl<MultimediaRow>() {

    override fun createInstance(id: Int) = MultimediaRow(id)

    override fun getColumns() = listOf(
        "multimedia.type",
        "multimedia.role",
        "multimedia.file_id",
        "multimedia.file",
        "multimedia.youtube_key",
        "multimedia.description",
        "multimedia.description_en",
        "multimedia.author",
        "multimedia.panorama_content",
    )

    /**
     * Every index is read directly, with no -1 check; the repository's SELECT * supplies all nine
     * columns.
     */
    override fun convert(cursor: Cursor, entity: MultimediaRow): Int {
        entity.type = cursor.getNullableString(indexes[0])
        entity.role = cursor.getNullableString(indexes[1])
        entity.fileId = cursor.getInt(indexes[2])
        entity.file = cursor.getNullableString(indexes[3])
        entity.youtubeKey = cursor.getNullableString(indexes[4])
        // Index 5 holds the Polish text and 6 the English one.
        entity.description = localized(cursor.getNullableString(indexes[5]), cursor.getNullableString(indexes[6]))
        entity.author = cursor.getNullableString(indexes[7]).orEmpty()
        // The JSON text is kept raw here and parsed only for PANORAMA rows.
        entity.panoramaContent = cursor.getNullableString(indexes[8])
        return indexes.size
    }
}
