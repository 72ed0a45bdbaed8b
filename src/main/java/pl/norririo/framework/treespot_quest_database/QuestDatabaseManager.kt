/*
 * Supplies the quest-specific steps of AbstractDatabaseManager: fetching the server's last update
 * time, downloading the quest data, and deciding whether a download is needed. compareTime and
 * saveUpdateTime both use memory.lastModifiedQuestTime and both turn a null server time into 0, so
 * the stored value and the comparison stay consistent.
 */
package pl.norririo.framework.treespot_quest_database

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Scanner
import java.util.zip.ZipInputStream
import kotlinx.coroutines.GlobalScope
import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.treespot_quest_database.network.QuestUpdateApi
import pl.norririo.library.state.ResponseModel
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.create

object QuestDatabaseManager : AbstractDatabaseManager(
    GlobalScope,
    databaseStructureChecker = QuestDatabaseStructureChecker()
) {

    override fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel> = retrofit.create<QuestUpdateApi>().fetchLastUpdateTime()

    // The quest data arrives as a zip archive whose first entry holds the JSON list of updates.
    override fun fetchData(retrofit: Retrofit): ResponseModel<List<UpdateModel>> =
        retrofit.create<QuestUpdateApi>()
            .fetchQuestData()
            .execute()
            .body()
            ?.byteStream()
            ?.use { inputStream ->
                ZipInputStream(inputStream).run {
                    // Moves the stream to the first zip entry; the entry it returns is ignored,
                    // and any later entries are never read.
                    nextEntry
                    val json = StringBuilder().apply {
                        val scanner = Scanner(this@run)
                        // Lines are joined with no separator, so line breaks are dropped, which
                        // JSON parsing does not depend on.
                        while (scanner.hasNextLine())
                            append(scanner.nextLine())
                    }.toString()
                    val listType = Types.newParameterizedType(
                        List::class.java,
                        UpdateModel::class.java
                    )
                    // A JSON literal null makes fromJson return null, and the !! then throws
                    // instead of yielding Failure; Failure comes only when the response has no
                    // body.
                    Moshi.Builder().build()
                        .adapter<List<UpdateModel>>(listType)
                        .fromJson(json)!!
                }
            }
            ?.let { ResponseModel.Success(it) }
        ?: ResponseModel.Failure(IllegalStateException())

    /**
     * Returns true when the server time differs from the stored one; for example, a null server
     * time with 0 stored gives false.
     */
    override fun compareTime(timeModel: UpdateTimeModel): Boolean =
        (timeModel.lastModifiedQuestTime ?: 0L) != memory.lastModifiedQuestTime

    override fun saveUpdateTime(timeModel: UpdateTimeModel) {
        memory.lastModifiedQuestTime = timeModel.lastModifiedQuestTime ?: 0L
    }

    override fun notifyDatabaseUpdated() {}
}
