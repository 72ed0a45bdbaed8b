/*
 * Starts the guide application under Robolectric through GuideTestApplication and waits until the
 * guide database, built from its assets, is reported ready. It then serves one update as a zip
 * from a local HttpServer and checks four things: the new row appears, a further ready emission
 * arrives, the server time is stored, and a repeated update with the same time applies nothing.
 * query returns raw rows as lists of strings. stop shuts down Koin and the server and clears the
 * URL property, so nothing carries over after the test.
 */
package pl.norririo.framework.treespot_database

import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.configuration.CoreTreespotModule
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Supplies only what TreespotApplication requires: empty settings, the file settings, a router and
 * a single Koin module.
 */
class GuideTestApplication : TreespotApplication(Core.SERVER_URL) {
    override val appSettings = object : AbstractApplicationSettings() {}
    override val appFileSettings = TreespotFileSettings
    override val currentControlledRouter = ControlledRouterImpl()
    override fun initKoin(): List<Module> = listOf(CoreTreespotModule())
}

@RunWith(RobolectricTestRunner::class)
@Config(application = GuideTestApplication::class)
class TreespotDatabaseTest {

    /**
     * This stays null until the test starts a server; the ?. in stop lets teardown run even when
     * the test fails before that.
     */
    private var server: HttpServer? = null

    @After
    fun stop() {
        stopKoin()
        server?.stop(0)
        System.clearProperty("guide.server.url")
    }

    /**
     * Every column is read as a string, and SQL NULL stays null. generateSequence stops at the
     * first null, which comes when moveToNext returns false. For example, the updated item below
     * reads as [3, PLACE, Zagroda, null, Międzyzdroje].
     */
    private fun query(sql: RawSql): List<List<String?>> = TreespotDatabaseManager.currentDatabase.useDatabase { helper ->
        helper.readableDatabase.rawQuery(sql.sql, sql.args.toTypedArray()).use { cursor ->
            generateSequence { if (cursor.moveToNext()) (0 until cursor.columnCount).map(cursor::getString) else null }.toList()
        }
    }

    /** One test: the manager is an object, so a later test would see this one's last emission. */
    @Test
    fun theApplicationCreatesTheGuideDatabaseFromItsAssetsAndEachUpdateIsReportedReady() = runBlocking {
        // This waits at most ten seconds for the first ready emission, so reads below only start
        // once the database exists.
        withTimeout(10_000) { TreespotDatabaseManager.observeDatabaseReady.first() }

        assertEquals(
            listOf(listOf("http://maps.tiles.example:8091/styles/basic-preview/{z}/{x}/{y}@2x.png")),
            query(RawSql("SELECT value FROM settings WHERE key = ?", listOf("app-raster-tile-url")))
        )
        // Item 3 is absent before the update, so the row checked later can only come from the
        // update.
        assertTrue(query(ItemSqlBuilder().withSimple().withPostalCode().withCity().filterById(3).buildSql()).isEmpty())
        // Koin's get throws if no definition exists, so this fails unless the modules provide a
        // TaskServiceObserver.
        GlobalContext.get().get<TaskServiceObserver>()

        // An update from the server is applied once and reported ready again.
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use {
                it.putNextEntry(ZipEntry("updates.json"))
                // The archive has one entry, updates.json, which holds one item row with type,
                // name and city.
                it.write("""[{"table": "item", "id": 3, "values": {"type": "PLACE", "name": "Zagroda", "city": "Międzyzdroje"}}]""".toByteArray())
            }
        }.toByteArray()
        // Port 0 lets the system pick a free port; the port actually used is read back when the
        // URL is set.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The update time is 1700, the value expected in memory after the update. A length of
            // 0 in sendResponseHeaders sends the body without a fixed length.
            createContext("/guide/api/update_time") { it.sendResponseHeaders(200, 0); it.responseBody.use { body -> body.write("""{"lastModifiedTime": 1700}""".toByteArray()) } }
            createContext("/guide/api/data") { it.sendResponseHeaders(200, zip.size.toLong()); it.responseBody.use { body -> body.write(zip) } }
            start()
        }
        // This points the guide server URL at the local server; stop clears it again.
        System.setProperty("guide.server.url", "http://127.0.0.1:${server!!.address.port}/")

        // Collection starts on Unconfined before the update runs, so the ready emission caused by
        // the update cannot be missed. The test then waits up to ten seconds for two values.
        val emissions = async(Dispatchers.Unconfined) { TreespotDatabaseManager.observeDatabaseReady.take(2).toList() }
        assertTrue(TreespotDatabaseManager.updateDatabase())
        withTimeout(10_000) { emissions.await() }

        // The row is filtered on type PLACE and id 3. The null in the expected row is a column the
        // update gave no value.
        val places = ItemSqlBuilder().filterByType { FilterOption.EQ(it, "PLACE") }.filterById(3).withSimple().withCity().buildSql()
        assertEquals(listOf(listOf("3", "PLACE", "Zagroda", null, "Międzyzdroje")), query(places))
        assertEquals(1700L, TreespotDatabaseManager.memory.lastModifiedTime)
        // With the server still answering 1700, a second update returns false.
        assertFalse("the same server time applies nothing", TreespotDatabaseManager.updateDatabase())
    }
}
