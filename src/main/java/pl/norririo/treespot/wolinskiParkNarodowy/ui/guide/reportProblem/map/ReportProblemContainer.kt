/*
 * Shares one picked LatLng between screens through a singleton LiveData.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.reportProblem.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import pl.norririo.library.latLngAlt.LatLng

object ReportProblemContainer {
    private val mutableLocationData = MutableLiveData<LatLng>()
    val locationData: LiveData<LatLng> = mutableLocationData

    /**
     * postValue works from any thread, and when several posts come quickly, observers get only the
     * last one.
     */
    fun setLocation(latLng: LatLng) = mutableLocationData.postValue(latLng)
}
