package pl.norririo.framework.treespot_database.network

import okhttp3.ResponseBody
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import retrofit2.Call
import retrofit2.http.GET

interface TreespotUpdateApi {
    @GET("guide/api/update_time")
    fun fetchLastUpdateTime(): Call<UpdateTimeModel>

    /** A zip archive whose first entry is the JSON list of updates. */
    @GET("guide/api/data")
    fun fetchData(): Call<ResponseBody>
}
