package pl.norririo.framework.core_database.main

import pl.norririo.framework.core_database.updater.models.UpdateModel

/** Sees each record before it is written into the database, and may keep it out. */
interface DatabaseInterferer {
    /** False keeps the record out of the database. */
    fun shouldApply(update: UpdateModel): Boolean
}
