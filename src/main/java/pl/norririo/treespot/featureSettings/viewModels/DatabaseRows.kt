package pl.norririo.treespot.featureSettings.viewModels

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager

/** The rows that [sql] finds with [args] in its `?` places, each as its columns' text. */
internal suspend fun AbstractDatabaseManager.rows(sql: String, vararg args: String): List<List<String?>> = withContext(DispatcherProvider.IO) {
    currentDatabase.useDatabase { helper ->
        helper.readableDatabase.rawQuery(sql, args).use { cursor ->
            generateSequence { if (cursor.moveToNext()) List(cursor.columnCount, cursor::getString) else null }.toList()
        }
    }
}
