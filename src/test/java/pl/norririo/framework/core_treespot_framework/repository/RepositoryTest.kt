/*
 * Runs Repository under Robolectric against a real quest database created by QuestDatabaseManager.
 * A small converter reads the data column of quest_task. Before each test the manager is
 * configured, the database is created, and two tasks of game 9 are inserted. One test checks
 * converting many rows with bound query arguments; the other checks that asking for a single row
 * that does not exist ends in NoSuchElementException.
 */
package pl.norririo.framework.core_treespot_framework.repository

import android.app.Application
import android.database.Cursor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryTest {

    /**
     * createInstance sets the id, and TaskConverter.convert fills in data later.
     */
    class Task(val id: Int) {
        var data: String? = null
    }

    /** Reads quest_task rows as the quest converters read theirs. */
    class TaskConverter : ConverterImpl<Task>() {
        override fun createInstance(id: Int) = Task(id)
        /**
         * This is the only column, so convert reads it through indexes[0].
         */
        override fun getColumns() = listOf("quest_task.data")
        override fun convert(cursor: Cursor, entity: Task): Int {
            entity.data = cursor.getString(indexes[0])
            return 1
        }
    }

    private val repository = Repository(TaskConverter(), QuestDatabaseManager)

    @Before
    fun createDatabase() = runBlocking {
        DatabaseApplication.application = RuntimeEnvironment.getApplication()
        QuestDatabaseManager.initialize(
            DatabaseConfiguration(5, "quest_treespot.db", "quest_structure.json", "quest_database.json", "http://localhost/", mutableListOf(), "quest_preferences")
        )
        QuestDatabaseManager.createDatabase()
        QuestDatabaseManager.currentDatabase.useDatabase {
            // Both tasks belong to game 9 and have ids 7 and 8. They are written through
            // writableDatabase, after the database has been created above.
            it.writableDatabase.execSQL("INSERT INTO quest_task (id, quest_game_id, data) VALUES (7, 9, 'jeleń'), (8, 9, 'łoś')")
        }
    }

    @Test
    fun rowsFoundWithTheQueryArgumentsBecomeEntitiesWithTheirIds() {
        // The "9" binds to the ?. ORDER BY id fixes the order of the rows, so the list can be
        // compared as it is. blockingGet waits for the result on the test thread.
        val tasks = repository.getAndConvertItems(RawSql("SELECT * FROM quest_task WHERE quest_game_id = ? ORDER BY id", listOf("9"))).blockingGet()
        assertEquals(listOf(7 to "jeleń", 8 to "łoś"), tasks.map { it.id to it.data })
    }

    @Test(expected = NoSuchElementException::class)
    fun aMissingItemFails() {
        // No row has id 99, so no item can be converted, and blockingGet throws the error.
        repository.getAndConvertItem(RawSql("SELECT * FROM quest_task WHERE id = ?", listOf("99"))).blockingGet()
    }
}
