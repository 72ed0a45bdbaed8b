/*
 * Parses one report's detail from JSON that wraps it in an "object" field. fromJson reads the
 * outer object and passes the nested value to parseDetail. parseDetail reads the header keys plus
 * after_thumb and history into one map. It reuses ReportHeaderConverter.createHeader for the
 * header and passes the history array to parseReportChangeEvents.
 */
package pl.norririo.library.reportProblemEngineLibrary.detail

import com.github.coneys.extendedMoshi.read.ReadType
import com.github.coneys.extendedMoshi.read.createReadObjectMap
import com.squareup.moshi.JsonReader
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeaderConverter

object ReportDetailConverter {

    /**
     * Returns the ReportDetail stored under the "object" key of the outer JSON object.
     */
    fun fromJson(jsonReader: JsonReader) =
        createReadObjectMap(
            jsonReader,
            "object" to ReadType.Custom(::parseDetail)
        ).getCustom<ReportDetail>("object")


    /**
     * Reads the same keys a list header has, plus after_thumb and history, so one map serves both
     * the header and the detail.
     */
    private fun parseDetail(jsonReader: JsonReader): ReportDetail {

        val readMap = createReadObjectMap(
            jsonReader,
            "id" to ReadType.Int,
            "token" to ReadType.String,
            "category" to ReadType.String,
            "name" to ReadType.String,
            "date" to ReadType.String,
            "status" to ReadType.String,
            "description" to ReadType.String,
            "latitude" to ReadType.Double,
            "longitude" to ReadType.Double,
            "thumb" to ReadType.NullableString,
            "small_thumb" to ReadType.NullableString,
            "after_thumb" to ReadType.NullableString,
            "history" to ReadType.Custom(::parseReportChangeEvents)
        )

        return ReportDetail(
            ReportHeaderConverter.createHeader(readMap),
            readMap.getCustom("history"),
            readMap.getNullableString("after_thumb")
        )
    }

    /**
     * Expects a JSON array of objects, each with id, action, comment and date; an empty array
     * yields an empty list.
     */
    private fun parseReportChangeEvents(jsonReader: JsonReader): List<ReportChangeEvent> {
        val list = arrayListOf<ReportChangeEvent>()
        jsonReader.beginArray()

        while (jsonReader.hasNext()) {
            val map = createReadObjectMap(
                jsonReader,
                "id" to ReadType.Int,
                "action" to ReadType.String,
                "comment" to ReadType.String,
                "date" to ReadType.String
            )
            list.add(
                ReportChangeEvent(
                    map.getInt("id"),
                    map.getString("action"),
                    map.getString("comment"),
                    map.getString("date")
                )
            )
        }
        // Closes the array so the reader can go on to the enclosing object's next key.
        jsonReader.endArray()
        return list
    }
}
