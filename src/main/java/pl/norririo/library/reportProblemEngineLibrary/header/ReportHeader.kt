/*
 * Summary of one problem report, holding its identity, category, text, position, date and status.
 * Optional thumbnail paths become Photo URLs against a caller-supplied base.
 */
package pl.norririo.library.reportProblemEngineLibrary.header

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken

data class ReportHeader(
    val id: Int,
    val token: ReportToken,
    val categoryName: String,
    val name: String,
    val description: String,
    val position: LatLngAlt,
    val date: String,
    val status: String,
    internal val thumbUrl: String?,
    internal val smallThumbUrl: String?
) {
    /**
     * Each getter returns null for a null path; otherwise it prepends baseUrl to the path as is.
     */
    fun getThumb(baseUrl: String): Photo? = thumbUrl?.let { Photo.Url(baseUrl + thumbUrl) }
    fun getSmallThumb(baseUrl: String): Photo? = smallThumbUrl?.let { Photo.Url(baseUrl + smallThumbUrl) }
}
