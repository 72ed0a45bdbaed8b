package pl.norririo.framework.core_database.databaseManager

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_database.updater.UpdateApplier
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.library.state.ResponseModel
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * One database of the app: created from the structure and data files that the app ships, then
 * kept up to date from the server of its configuration.
 */
abstract class AbstractDatabaseManager(
    protected val scope: CoroutineScope,
    private val databaseStructureChecker: DatabaseStructureChecker
) {
    lateinit var configuration: DatabaseConfiguration
        private set
    private lateinit var helper: TreespotDatabaseHelper

    /** Made anew by each initialize, from its configuration's preferences. */
    lateinit var memory: DatabaseMemory
        private set

    val currentDatabase: CurrentDatabase
        get() = CurrentDatabase(helper)

    abstract fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel>

    abstract fun fetchData(retrofit: Retrofit): ResponseModel<List<UpdateModel>>

    /** True when the server's time says its data changed since the last update. */
    abstract fun compareTime(timeModel: UpdateTimeModel): Boolean

    abstract fun saveUpdateTime(timeModel: UpdateTimeModel)

    abstract fun notifyDatabaseUpdated()

    fun initialize(configuration: DatabaseConfiguration) {
        this.configuration = configuration
        helper = TreespotDatabaseHelper(DatabaseApplication.application, configuration)
        memory = DatabaseMemory(configuration.preferencesName, DatabaseApplication.application)
    }

    /** Opens the database, creating it from the shipped files, and checks its structure. */
    suspend fun createDatabase() = withContext(Dispatchers.IO) {
        currentDatabase.useDatabase { it.writableDatabase }
        databaseStructureChecker.check(helper.readAsset(configuration.databaseNameFile))
    }

    /**
     * Asks the server when its data last changed. When compareTime says it changed, fetches the
     * updates, applies them, saves the time and notifies. Returns whether updates were applied.
     */
    suspend fun updateDatabase(): Boolean = withContext(Dispatchers.IO) {
        val retrofit = retrofit()
        val timeModel = serverTime(retrofit)
        if (!compareTime(timeModel)) return@withContext false
        when (val data = fetchData(retrofit)) {
            is ResponseModel.Success -> currentDatabase.useDatabase {
                UpdateApplier(configuration.interferers).apply(it.writableDatabase, data.data)
            }
            is ResponseModel.Failure -> throw data.throwable
        }
        saveUpdateTime(timeModel)
        notifyDatabaseUpdated()
        true
    }

    /** Asks the server whether its data is the one last applied. */
    suspend fun isUpToDate(): Boolean = withContext(Dispatchers.IO) { !compareTime(serverTime(retrofit())) }

    /** False until [initialize] has run (a component that owns the database sets it up). */
    val isInitialized: Boolean get() = ::helper.isInitialized

    private fun retrofit() = Retrofit.Builder()
        .baseUrl(Core.serverUrl(configuration.databaseUrl))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    private fun serverTime(retrofit: Retrofit) =
        fetchUpdateTime(retrofit).execute().body() ?: throw IllegalStateException("No update time")

    private companion object {
        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }
}

/** Gives the database to one user at a time. */
class CurrentDatabase(private val helper: TreespotDatabaseHelper) {
    fun <R> useDatabase(block: (TreespotDatabaseHelper) -> R): R = synchronized(helper) { block(helper) }
}
