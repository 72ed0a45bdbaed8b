package pl.norririo.treespot.guideCommon.settings

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.settings.converter.SettingConverter

/** The app settings that the guide server sends with the guide database. */
class SettingsRepository {

    private val repository = Repository(SettingConverter(), TreespotDatabaseManager)

    /** Null when the database holds no setting [key]. */
    suspend fun getValue(key: String): String? = withContext(DispatcherProvider.IO) {
        repository.simpleGetAndConvertItem(RawSql("SELECT * FROM settings WHERE key = ?", listOf(key)))?.value
    }
}
