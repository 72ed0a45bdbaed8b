/*
 * Turns SqlBuilder queries into QuestLevel results through two relays, each building the SQL,
 * running on the IO scheduler and converting rows with the inherited Repository helpers. One relay
 * emits a list for each query and the other emits a single level.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.schedulers.Schedulers
import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.converter.QuestLevelConverter
import pl.norririo.framework.treespot_quest_framework.entities.QuestLevel
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestLevelRepository(converter: Converter<QuestLevel> = QuestLevelConverter()) : Repository<QuestLevel>(converter, QuestDatabaseManager) {

    /**
     * Each incoming SqlBuilder is built into SQL and its rows are converted into a list. Because
     * flatMapSingle runs inner queries concurrently, a slow first query can emit after a faster
     * second one.
     */
    val questLevelListCreator = BiRxRelay<SqlBuilder, List<QuestLevel>> {
        it.map {
            it.buildSql()
        }
            .doOnNext { }
            .subscribeOn(Schedulers.io())
            .flatMapSingle {
                getAndConvertItems(it)
            }
    }

    /**
     * This relay follows the same pipeline but uses getAndConvertItem, so each query yields one
     * QuestLevel instead of a list.
     */
    val questLevelCreator = BiRxRelay<SqlBuilder, QuestLevel> {
        it.map {
            it.buildSql()
        }
            .subscribeOn(Schedulers.io())
            .doOnNext { }
            .flatMapSingle {
                getAndConvertItem(it)
            }
    }
}
