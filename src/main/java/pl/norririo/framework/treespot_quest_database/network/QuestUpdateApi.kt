package pl.norririo.framework.treespot_quest_database.network

import okhttp3.ResponseBody
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import retrofit2.Call
import retrofit2.http.GET

interface QuestUpdateApi {
    @GET("quest/api/update_time")
    fun fetchLastUpdateTime(): Call<UpdateTimeModel>

    /** A zip archive whose first entry is the JSON list of updates. */
    @GET("quest/api/data")
    fun fetchQuestData(): Call<ResponseBody>
}
