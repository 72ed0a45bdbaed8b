// Stands in for the guide server's database-update API, which cannot be had here: answers from the
// update files in stubs/server/data/<database>/updates.
package stubs.server

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put

/**
 * Each `*.json` file of a database's updates folder holds an array of update records
 * `{table, id, values}` (`values` null deletes the row); files apply in name order.
 */
internal class DatabaseUpdates(private val dataDir: File) {

    /** `{<time name>: newest last-modified time of the update files, 0 when there are none}`. */
    fun updateTime(database: String) = buildJsonObject {
        put(DATABASES.getValue(database), files(database).maxOfOrNull { it.lastModified() } ?: 0L)
    }

    /** A zip whose first entry, updates.json, is the array of every record of the update files. */
    fun zip(database: String): ByteArray {
        val records = JsonArray(files(database).flatMap(::readRecords))
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("updates.json"))
            zip.write(records.toString().toByteArray())
            zip.closeEntry()
        }
        return bytes.toByteArray()
    }

    private fun files(database: String): List<File> =
        File(dataDir, "$database/updates").listFiles { file -> file.isFile && file.name.endsWith(".json") }
            .orEmpty().sortedBy { it.name }

    private fun readRecords(file: File): List<JsonObject> =
        (Json.parseToJsonElement(file.readText()) as JsonArray).map { record ->
            record as JsonObject
            require((record["table"] as? JsonPrimitive)?.isString == true && (record["id"] as? JsonPrimitive)?.intOrNull != null) {
                "${file.name}: an update record needs a table name and an int id: $record"
            }
            require(record["values"].let { it is JsonObject || it == JsonNull }) {
                "${file.name}: values must be an object or null: $record"
            }
            record
        }

    companion object {
        /** The databases and the name each gives its update time. */
        val DATABASES = mapOf("quest" to "lastModifiedQuestTime", "guide" to "lastModifiedTime")
    }
}
