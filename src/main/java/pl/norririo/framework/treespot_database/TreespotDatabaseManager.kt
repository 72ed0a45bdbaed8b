/*
 * Specializes the database manager for the guide. It fetches the last update time and the zipped
 * update list through TreespotUpdateApi, compares and stores that time in the manager's memory,
 * and reports readiness through a replaying shared flow. The structure checker accepts every
 * structure. When these overrides are called is decided by AbstractDatabaseManager.
 */
package pl.norririo.framework.treespot_database

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.zip.ZipInputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.treespot_database.network.TreespotUpdateApi
import pl.norririo.library.state.ResponseModel
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.create

/** The guide database (items, settings), updated from the guide server. */
object TreespotDatabaseManager : AbstractDatabaseManager(
    GlobalScope,
    databaseStructureChecker = object : DatabaseStructureChecker {
        override fun check(structure: String) = Unit
    }
) {

    // replay = 1 with DROP_OLDEST keeps only the latest signal. As a result, tryEmit always has
    // room and late collectors still receive readiness.
    private val databaseReady = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Emits when the database has been created and again after each applied update; a collector
     * that starts later gets the last emission at once.
     */
    val observeDatabaseReady: Flow<Unit> = databaseReady

    override fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel> =
        retrofit.create<TreespotUpdateApi>().fetchLastUpdateTime()

    /** The updates come as a zip archive whose first entry holds their JSON list. */
    override fun fetchData(retrofit: Retrofit): ResponseModel<List<UpdateModel>> {
        // execute() blocks the calling thread. A response without a body becomes a Failure instead
        // of a thrown error.
        val body = retrofit.create<TreespotUpdateApi>().fetchData().execute().body()
            ?: return ResponseModel.Failure(IllegalStateException("No guide data"))
        // Only the first entry is read, since the reader stops at the end of the current entry.
        val json = ZipInputStream(body.byteStream()).use { zip ->
            zip.nextEntry ?: return ResponseModel.Failure(IllegalStateException("Empty guide data archive"))
            zip.bufferedReader().readText()
        }
        val listType = Types.newParameterizedType(List::class.java, UpdateModel::class.java)
        return Moshi.Builder().build().adapter<List<UpdateModel>>(listType).fromJson(json)
            ?.let { ResponseModel.Success(it) }
            ?: ResponseModel.Failure(IllegalStateException("No guide updates"))
    }

    // A missing server time counts as 0, and any difference, earlier or later, means an update.
    // For example, stored 1000 against server 1200 gives true, while stored 0 against a null
    // server time gives false.
    override fun compareTime(timeModel: UpdateTimeModel): Boolean =
        (timeModel.lastModifiedTime ?: 0L) != memory.lastModifiedTime

    override fun saveUpdateTime(timeModel: UpdateTimeModel) {
        // A missing time is stored as 0, the same default compareTime uses, so the next check sees
        // no change.
        memory.lastModifiedTime = timeModel.lastModifiedTime ?: 0L
    }

    override fun notifyDatabaseUpdated() {
        databaseReady.tryEmit(Unit)
    }
}
