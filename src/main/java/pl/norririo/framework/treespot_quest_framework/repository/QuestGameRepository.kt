/*
 * Repository of quest games that also holds the task repository, so callers reach the tasks
 * through it.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.converter.QuestGameConverter
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame

/** The games of the quests; their tasks come from [questTaskRepository]. */
class QuestGameRepository(taskRepository: QuestTaskRepository) : Repository<QuestGame>(QuestGameConverter(), QuestDatabaseManager) {
    val questTaskRepository = taskRepository
}
