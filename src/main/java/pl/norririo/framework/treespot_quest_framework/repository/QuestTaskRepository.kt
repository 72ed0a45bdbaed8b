/*
 * Loads quest tasks from the quest database, either reactively or through a direct call. Each
 * relay takes SqlBuilder values pushed into its subject, builds SQL from each one and runs it
 * through the inherited query-and-convert helpers. The first relay emits a task list per builder
 * and the second a single task. findTasksByGameId builds its own filtered query and returns the
 * list at once.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.subjects.Subject

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestTaskSqlBuilder
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestTaskRepository(converter: Converter<QuestTask>): Repository<QuestTask>(converter, QuestDatabaseManager) {

    val questTaskListCreator: BiRxRelay<SqlBuilder, List<QuestTask>> = BiRxRelay { sqlSubject: Subject<SqlBuilder>  ->
        sqlSubject.map {
            it.buildSql()
        }.doOnNext { }.flatMapSingle {
            getAndConvertItems(it)
        }
    }

    val questTaskCreator: BiRxRelay<SqlBuilder, QuestTask> = BiRxRelay { sqlSubject: Subject<SqlBuilder>  ->
        sqlSubject.map {
            it.buildSql()
        }.doOnNext { }.flatMapSingle {
            getAndConvertItem(it)
        }
    }

    /**
     * Selects all columns and keeps only rows whose quest game id equals the argument, which the
     * filter reads from a lambda.
     */
    fun findTasksByGameId(questGameId: Int): List<QuestTask> {
        return simpleGetAndConvertItems(
                QuestTaskSqlBuilder().withAll()
                    .filterByQuestGameId { questGameId }
                    .buildSql()
        )
    }
}
