/*
 * Pairs a report header with its change history and an optional after-photo path that becomes a
 * Photo against a base URL.
 */
package pl.norririo.library.reportProblemEngineLibrary.detail

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader

data class ReportDetail(
    val header: ReportHeader,
    val history: List<ReportChangeEvent>,
    internal val afterThumbUrl: String?
) {
    /**
     * Null path gives null; otherwise plain concatenation, so "a/" plus "b.jpg" gives "a/b.jpg".
     */
    fun getAfterThumb(baseUrl: String): Photo? = afterThumbUrl?.let { Photo.Url(baseUrl + afterThumbUrl) }
}
