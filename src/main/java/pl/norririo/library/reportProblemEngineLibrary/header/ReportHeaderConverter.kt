/*
 * Parses report headers from JSON. fromJson expects an object whose "list" field is an array.
 * parseHeaders reads each element into a key map, and createHeader turns that map into a
 * ReportHeader. createHeader is public so ReportDetailConverter can build a header from its own
 * larger map, which must carry the same keys.
 */
package pl.norririo.library.reportProblemEngineLibrary.header

import com.github.coneys.extendedMoshi.read.ReadMap
import com.github.coneys.extendedMoshi.read.ReadType
import com.github.coneys.extendedMoshi.read.createReadObjectMap
import com.squareup.moshi.JsonReader
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken

object ReportHeaderConverter {

    /**
     * Returns the headers under the "list" key of the outer object.
     */
    fun fromJson(jsonReader: JsonReader) =
        createReadObjectMap(
            jsonReader,
            "list" to ReadType.Custom(::parseHeaders)
        ).getCustom<List<ReportHeader>>("list")


    private fun parseHeaders(jsonReader: JsonReader): List<ReportHeader> {

        val list = arrayListOf<ReportHeader>()

        jsonReader.beginArray()

        // Each pass consumes one array element as a whole object.
        while (jsonReader.hasNext()) {
            val reportHeader = createHeader(
                createReadObjectMap(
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
                    "small_thumb" to ReadType.NullableString
                )
            )
            reportHeader?.let { list.add(it) }
        }

        jsonReader.endArray()

        return list
    }


    /**
     * Reads latitude and longitude into a BaseLatLngAlt and builds the token from the raw token, a
     * literal "t" and the id.
     */
    fun createHeader(readMap: ReadMap): ReportHeader {

        val position = BaseLatLngAlt(
            readMap.getDouble("latitude"),
            readMap.getDouble("longitude")
        )
        val id = readMap.getInt("id")
        // For example, token "abc" with id 42 gives "abct42", so equal raw tokens on different ids
        // stay distinct.
        val token = ReportToken(readMap.getString("token") + "t" + id)

        return ReportHeader(
            id,
            token,
            readMap.getString("category"),
            readMap.getString("name"),
            readMap.getString("description"),
            position,
            readMap.getString("date"),
            readMap.getString("status"),
            readMap.getNullableString("thumb"),
            readMap.getNullableString("small_thumb")
        )
    }
}
