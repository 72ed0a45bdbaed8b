package stubs.server

import android.app.Application
import com.github.coneys.extendedMoshi.creation.toJsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetailConverter
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeaderConverter
import pl.norririo.library.reportProblemEngineLibrary.model.ApiCategoryResponse
import pl.norririo.library.reportProblemEngineLibrary.model.Category
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.library.reportProblemEngineLibrary.model.ReportedProblem
import pl.norririo.library.reportProblemEngineLibrary.model.SubmitResponse
import pl.norririo.library.weatherEngineLibrary.Api
import pl.norririo.library.weatherEngineLibrary.loader.CachedWeatherLoader
import pl.norririo.library.weatherEngineLibrary.loader.WeatherResponse

/** Under Robolectric because of OkHttp; the report library's network loader is not in the build yet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideServerTest {

    @get:Rule
    val temporary = TemporaryFolder()

    private val data = File("stubs/server/data")
    private val server = GuideServer.start(dataDir = data)
    private val client = OkHttpClient()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @After
    fun tearDown() = server.stop()

    private fun call(url: String, body: RequestBody? = null): Response =
        client.newCall(Request.Builder().url(url).apply { body?.let { post(it) } }.build()).execute()

    private fun get(path: String) = call(server.url + path)

    @Test
    fun updatesZipTheRecordsOfEveryUpdateFileInNameOrderWithTheNewestTime() {
        val updates = File(temporary.root, "quest/updates").apply { mkdirs() }
        File(updates, "2.json").apply { writeText("""[{"table": "quest", "id": 2, "values": null}]""") }.setLastModified(2_000_000)
        File(updates, "1.json").apply { writeText("""[{"table": "quest", "id": 1, "values": {"name": "A"}}]""") }.setLastModified(1_000_000)
        val local = GuideServer.start(dataDir = temporary.root)
        try {
            assertEquals("""{"lastModifiedQuestTime":2000000}""", call(local.url + "quest/api/update_time").body!!.string())
            assertEquals("""{"lastModifiedTime":0}""", call(local.url + "guide/api/update_time").body!!.string())
            val zip = ZipInputStream(call(local.url + "quest/api/data").body!!.byteStream())
            assertEquals("updates.json", zip.nextEntry!!.name)
            assertEquals(
                """[{"table":"quest","id":1,"values":{"name":"A"}},{"table":"quest","id":2,"values":null}]""",
                zip.readBytes().decodeToString()
            )
        } finally {
            local.stop()
        }
    }

    @Test
    fun weatherIsThatOfTheNearestRecordedPlace() = runBlocking {
        val loader = CachedWeatherLoader(Api(server.url))

        val park = (loader.load(LatLngAlt.create(53.91, 14.49)) as WeatherResponse.Loaded).weathers
        val west = (loader.load(LatLngAlt.create(53.9, 14.2)) as WeatherResponse.Loaded).weathers

        assertEquals(listOf("Międzyzdroje", 16), listOf(park.last().cityName, park.size))
        assertEquals("Świnoujście", west.last().cityName)
        assertTrue(get("weather?lat=53.91&lon=14.49").body!!.string().contains(""""dt_txt":"2024-06-01 03:00:00""""))
        assertEquals(400, get("weather?lat=north&lon=14.49").code)
    }

    @Test
    fun aReportIsCheckedKeptAndReadBackWithItsPhoto() {
        val categories = moshi.adapter(ApiCategoryResponse::class.java).fromJson(get("fixit/api/categories").body!!.string())!!
        assertEquals(Category(2, 1, "Powalone drzewo"), categories.categories[1])

        val problem = ReportedProblem(
            selectedCategoryId = 2, userName = "", phoneNumber = "", bugName = "", bugDescription = "Leży na szlaku",
            bugLocation = LatLng.create(53.92, 14.5), emailAddress = "a@b", sendingEmail = false, itemId = null
        )
        val rejected = submit(problem, photo = null)
        assertFalse(rejected.isOk)
        assertEquals(listOf("To pole jest wymagane.", "Niepoprawna wartość.", null), rejected.errors!!.run { listOf(name, email, description) })

        val accepted = submit(problem.copy(bugName = "Drzewo", emailAddress = "a@b.pl"), photo = byteArrayOf(1, 2, 3))
        assertTrue(accepted.isOk)
        val list = FormBody.Builder().add("tokens[]", "0t99").add("tokens[]", accepted.token!!).build()
        val header = ReportHeaderConverter.fromJson(call(server.url + "fixit/api/list", list).body!!.byteStream().toJsonReader()).single()
        assertEquals(ReportToken(accepted.token!!), header.token)
        assertEquals(listOf("Powalone drzewo", "Drzewo"), listOf(header.categoryName, header.name))
        assertEquals(BaseLatLngAlt(53.92, 14.5), header.position)
        assertArrayEquals(byteArrayOf(1, 2, 3), call((header.getThumb(server.url) as Photo.Url).url).body!!.bytes())

        val detail = ReportDetailConverter.fromJson(get("fixit/api/view?token=${accepted.token}").body!!.byteStream().toJsonReader())
        assertEquals(header, detail.header)
        assertEquals("Zgłoszenie przyjęte", detail.history.single().action)
        assertEquals(404, get("fixit/api/view?token=0t99").code)
    }

    /** The request NetworkLoader.sendProblem makes: the non-empty fields, then the photo as "upload". */
    private fun submit(problem: ReportedProblem, photo: ByteArray?): SubmitResponse {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
        problem.asRequestList().filter { it.second.isNotEmpty() }.forEach { form.addFormDataPart(it.first, it.second) }
        photo?.let { form.addFormDataPart("upload", "report_bug.jpg", it.toRequestBody("image/*".toMediaType())) }
        val response = call(server.url + "fixit/api/submit", form.build())
        assertEquals(200, response.code)
        return moshi.adapter(SubmitResponse::class.java).fromJson(response.body!!.string())!!
    }

    @Test
    fun filesAreServedFromTheFilesFolderOnly() {
        assertArrayEquals(File(data, "files/sample.png").readBytes(), get("files/sample.png").body!!.bytes())
        assertEquals(404, get("files/..%2Ffixit%2Frules.json").code)
        assertEquals(404, get("files/missing.png").code)
    }
}
