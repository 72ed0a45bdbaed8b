/*
 * Tests QuestDatabaseManager under Robolectric. It checks three things: a database created from
 * the shipped files, together with the flags set for its optional columns; a QuestPlay that keeps
 * its unsaved state through a Parcel; and an update from a GuideServer that is applied once while
 * the player's own rows stay untouched. Before each test the manager is configured with
 * QuestPlayInterferer. The update test points the server URL at its own server through a system
 * property and always clears it in finally.
 */
package pl.norririo.framework.treespot_quest_database

import android.app.Application
import android.os.Parcel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.treespot_quest_database.interferer.QuestPlayInterferer
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestTaskSqlBuilder
import stubs.server.GuideServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuestDatabaseTest {

    @Before
    fun initialize() {
        DatabaseApplication.application = RuntimeEnvironment.getApplication()
        QuestDatabaseManager.initialize(
            DatabaseConfiguration(
                databaseVersion = 5,
                databaseName = "quest_treespot.db",
                databaseNameFile = "quest_structure.json",
                databaseNameFileForTests = "quest_database.json",
                databaseUrl = Core.SERVER_URL,
                interferers = mutableListOf<DatabaseInterferer>(QuestPlayInterferer),
                preferencesName = "quest_database_manager_preferences"
            )
        )
    }

    @Test
    fun databaseIsCreatedFromTheShippedFilesAndItsOptionalColumnsAreFlagged() = runBlocking {
        // The flags are preset before creation (game area off, task date on), so the assertions
        // below show what creation leaves them at.
        QuestApplicationDatabaseSettings.questGameAreaEnabled = false
        QuestApplicationDatabaseSettings.questTaskDateAddEnabled = true

        QuestDatabaseManager.createDatabase()

        QuestDatabaseManager.currentDatabase.useDatabase { helper ->
            val tasksOfGame = QuestTaskSqlBuilder().withAll().filterByQuestGameId { 1 }.buildSql()
            helper.readableDatabase.rawQuery(tasksOfGame.sql, tasksOfGame.args.toTypedArray()).use {
                assertEquals(1, it.count)
                assertTrue(it.moveToFirst())
                assertEquals("żubr", it.getString(it.getColumnIndexOrThrow("data")))
            }
        }
        with(QuestApplicationDatabaseSettings) {
            // After creation, all three quest flags are true, including the game area flag that
            // was preset to false.
            assertTrue(questGameAreaEnabled && questGameScoreEnabled && questCreatedByUserIdEnabled)
            assertTrue(questTaskDateAddEnabled)
        }
        QuestApplicationDatabaseSettings.questTaskDateAddEnabled = true
        // This structure has a quest_task table without a date column, yet the flag stored as true
        // before the check keeps that value.
        QuestDatabaseStructureChecker().check("""{"tables": {"quest_task": {"id": "INTEGER"}}}""")
        assertTrue("a stored true stays", QuestApplicationDatabaseSettings.questTaskDateAddEnabled)
        // columnExists is an extension available only inside the checker, hence run. With no
        // tables at all, the column is reported missing.
        assertFalse(QuestDatabaseStructureChecker().run { """{"tables": {}}""".columnExists("quest", "id") })
    }

    @Test
    fun aPlayNotYetStoredStaysUnstoredThroughAParcel() {
        // The data position is reset to 0 after writing; without that, reading would start at the
        // end of the parcel.
        val parcel = Parcel.obtain().apply { QuestPlay.create(Quest(1)).writeToParcel(this, 0); setDataPosition(0) }
        assertFalse(QuestPlay.createFromParcel(parcel).savedInDatabase)
    }

    @Test
    fun updateFromTheServerIsAppliedOnceAndTheLocalPlayIsKept() = runBlocking {
        val data = Files.createTempDirectory("server").toFile()
        File(data, "quest/updates").mkdirs()
        // The update file sits under quest/updates in a temporary directory, which becomes the
        // server's data directory.
        val updates = File(data, "quest/updates/0001.json").apply {
            // The update holds a quest row and a quest_play_game row. Only the quest row is
            // expected to reach the database.
            writeText("""[{"table": "quest", "id": 7, "values": {"name": "Klif", "created_by_user_id": 3}},
                {"table": "quest_play_game", "id": 1, "values": {"quest_game_id": 1}}]""")
        }
        val server = GuideServer.start(dataDir = data)
        System.setProperty("guide.server.url", server.url)
        try {
            QuestDatabaseManager.createDatabase()
            // true means the update was applied.
            assertTrue(QuestDatabaseManager.updateDatabase())
            QuestDatabaseManager.currentDatabase.useDatabase { helper ->
                helper.readableDatabase.rawQuery("SELECT name FROM quest WHERE id = ?", arrayOf("7")).use {
                    assertTrue(it.moveToFirst())
                    assertEquals("Klif", it.getString(0))
                }
                helper.readableDatabase.rawQuery("SELECT id FROM quest_play_game", null).use {
                    // The server's quest_play_game row does not appear, so the table holds no
                    // rows.
                    assertEquals("the player's progress is not the server's", 0, it.count)
                }
            }
            // The stored quest time equals the last-modified time of the update file.
            assertEquals(updates.lastModified(), QuestDatabaseManager.memory.lastModifiedQuestTime)
            assertFalse("an unchanged time applies nothing", QuestDatabaseManager.updateDatabase())
        } finally {
            // This runs even when an assertion fails, so the property and the server never outlive
            // the test.
            System.clearProperty("guide.server.url")
            server.stop()
        }
    }
}
