package pl.norririo.framework.treespot_quest_database.interferer

import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_database.updater.models.UpdateModel

/** The player's own progress lives only on the device: updates never overwrite the play tables. */
object QuestPlayInterferer : DatabaseInterferer {
    private val playTables = setOf("quest_play", "quest_play_game")

    override fun shouldApply(update: UpdateModel): Boolean = update.table !in playTables
}
