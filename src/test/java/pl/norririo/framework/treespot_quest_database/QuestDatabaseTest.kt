package pl.norririo.framework.treespot_quest_database

import android.app.Application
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
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.treespot_quest_database.interferer.QuestPlayInterferer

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
                databaseUrl = "http://localhost/",
                interferers = mutableListOf<DatabaseInterferer>(QuestPlayInterferer),
                preferencesName = "quest_database_manager_preferences"
            )
        )
    }

    @Test
    fun databaseIsCreatedFromTheShippedFilesAndItsOptionalColumnsAreFlagged() = runBlocking {
        QuestApplicationDatabaseSettings.questGameAreaEnabled = false
        QuestApplicationDatabaseSettings.questTaskDateAddEnabled = true

        QuestDatabaseManager.createDatabase()

        QuestDatabaseManager.currentDatabase.useDatabase { helper ->
            helper.readableDatabase.rawQuery("SELECT quest_game_id, data FROM quest_task WHERE id = ?", arrayOf("1")).use {
                assertTrue(it.moveToFirst())
                assertEquals(1, it.getInt(0))
                assertEquals("żubr", it.getString(1))
            }
        }
        with(QuestApplicationDatabaseSettings) {
            assertTrue(questGameAreaEnabled && questGameScoreEnabled && questCreatedByUserIdEnabled)
            assertTrue(questTaskDateAddEnabled)
        }
        QuestApplicationDatabaseSettings.questTaskDateAddEnabled = true
        QuestDatabaseStructureChecker().check("""{"tables": {"quest_task": {"id": "INTEGER"}}}""")
        assertTrue("a stored true stays", QuestApplicationDatabaseSettings.questTaskDateAddEnabled)
        assertFalse(QuestDatabaseStructureChecker().run { """{"tables": {}}""".columnExists("quest", "id") })
    }
}
