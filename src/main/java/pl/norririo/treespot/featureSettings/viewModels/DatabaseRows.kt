package pl.norririo.treespot.featureSettings.viewModels

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager

/** The rows that [sql] finds, each as its columns' text. */
internal suspend fun AbstractDatabaseManager.rows(sql: String): List<List<String?>> = withContext(DispatcherProvider.IO) {
    currentDatabase.useDatabase { helper ->
        helper.readableDatabase.rawQuery(sql, null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) List(cursor.columnCount, cursor::getString) else null }.toList()
        }
    }
}
