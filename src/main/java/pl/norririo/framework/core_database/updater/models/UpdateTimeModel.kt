package pl.norririo.framework.core_database.updater.models

/** When the server's data last changed (epoch ms), for the quest and for the guide database. */
class UpdateTimeModel(
    val lastModifiedQuestTime: Long? = null,
    val lastModifiedTime: Long? = null
)
