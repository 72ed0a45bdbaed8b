/*
 * A category's id, name and nullable parent id, which Moshi reads from the key parent_id.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

import com.squareup.moshi.Json

data class Category(
    val id: Int,

    @Json(name = "parent_id") val parentId: Int?,

    val name: String
)
