package pl.norririo.framework.core_database.databaseManager

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences

/** When the server's data, as last applied, changed (epoch ms). */
class DatabaseMemory(name: String, context: Context) : Preferences(name, context) {
    var lastModifiedQuestTime: Long by LongPref("last_modified_quest_time", 0L)
    var lastModifiedTime: Long by LongPref("last_modified_time", 0L)
}
