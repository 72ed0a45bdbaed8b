/*
 * Checks the Moshi-based readers for report JSON. ReportHeaderConverter reads an envelope with
 * count and list into headers. ReportDetailConverter reads an object that adds a history list and
 * after-thumb to the same header fields. Unknown names are skipped even when nested, thumbs that
 * are missing or null read back as null, and a missing required field throws JsonDataException.
 */
package pl.norririo.library.reportProblemEngineLibrary.detail

import com.github.coneys.extendedMoshi.creation.toJsonReader
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeaderConverter
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken

class ReportConvertersTest {

    /**
     * Header fields shared by both tests and spliced into each JSON object; on its own it is a
     * fragment, not valid JSON.
     */
    private val fields = """"id": 42, "token": "abc", "category": "Trees", "name": "Fallen tree",
        "date": "2021-05-01", "status": "new", "description": "Blocks the path",
        "latitude": 53.9, "longitude": 14.5"""

    private fun reader(json: String) = json.byteInputStream().toJsonReader()

    @Test
    fun headerListIsReadSkippingUnknownNames() {
        // extra is an unknown name whose value nests arrays and objects, so the reader has to skip
        // the whole value to reach the end of the item.
        val json = """{"count": 1, "list": [{$fields, "thumb": "t/42.jpg", "small_thumb": null,
            "extra": {"a": [1, {"b": 2}]}}]}"""

        val header = ReportHeaderConverter.fromJson(reader(json)).single()

        // The token read back is built from the token and id fields: abc and 42 give abct42.
        assertEquals(ReportToken("abct42"), header.token)
        assertEquals(BaseLatLngAlt(53.9, 14.5), header.position)
        assertEquals("Trees", header.categoryName)
        // Thumb paths in the JSON are relative, and getThumb prefixes the base URL it is given.
        assertEquals(Photo.Url("http://h/t/42.jpg"), header.getThumb("http://h/"))
        assertNull(header.getSmallThumb("http://h/"))
    }

    @Test
    fun detailReadsHistoryAndLeavesMissingThumbsNull() {
        val json = """{"object": {$fields, "after_thumb": "a/42.jpg",
            "history": [{"id": 1, "action": "created", "comment": "", "date": "d1", "user": "x"}]}}"""

        val detail = ReportDetailConverter.fromJson(reader(json))

        // The event's user field does not appear in the expected ReportChangeEvent, which takes
        // only four values.
        assertEquals(listOf(ReportChangeEvent(1, "created", "", "d1")), detail.history)
        assertEquals(Photo.Url("http://h/a/42.jpg"), detail.getAfterThumb("http://h/"))
        assertNull(detail.header.getThumb("http://h/"))
        assertEquals("Blocks the path", detail.header.description)
    }

    @Test(expected = JsonDataException::class)
    fun missingRequiredFieldIsAnError() {
        // The object has id and history but none of the other header fields, which are required.
        ReportDetailConverter.fromJson(reader("""{"object": {"id": 1, "history": []}}"""))
    }
}
