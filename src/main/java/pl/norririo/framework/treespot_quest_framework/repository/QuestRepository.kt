/*
 * Turns SqlBuilder inputs into quest lists or single quests through three BiRxRelay pipelines, all
 * resting on the Repository base built with QuestConverter and QuestDatabaseManager. Each pipeline
 * builds the SQL, loads and converts rows, then either filters the list or attaches related data.
 * Games are fetched through questGameRepository and tasks through its questTaskRepository, one
 * extra query per quest or game.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_treespot_framework.collectionSort.EntitySorter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.core_database.filterer.Filterer
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.converter.QuestConverter
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.questConnections.ConnectedQuest
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestRepository(
    val questGameRepository: QuestGameRepository
) : Repository<Quest>(QuestConverter(), QuestDatabaseManager) {

    /**
     * Created on first use; questListCreator passes each loaded list through it before emitting.
     */
    val collectionFilterer: Filterer.OnCollection<Quest> by lazy { Filterer.OnCollection<Quest>() }
    val entitySorter: EntitySorter<Quest> by lazy { EntitySorter<Quest>() }

    /**
     * Emits quests without their games; only this pipeline applies collectionFilterer.
     */
    val questListCreator = BiRxRelay<SqlBuilder, List<Quest>> {
        it.map { it.buildSql() }
            .doOnNext { }
            .flatMapSingle { getAndConvertItems(it) }
            .map { collectionFilterer.setCollectionAndFilter(it) }
    }

    // Loads the quests together with their games.
    val fullQuestListCreator = BiRxRelay<SqlBuilder, List<Quest>> {
        it.map { it.buildSql() }
            .doOnNext { }
            .flatMapSingle { getAndConvertItems(it) }
            .map { questList ->
                for (quest in questList) {
                    val sqlBuilder = ConnectedQuest.GamesInQuest().getSqlBuilder(quest.id).buildSql()
                    // blockingGet waits for each quest's games in turn, so a list of 5 quests
                    // costs 1 + 5 queries.
                    quest.games = questGameRepository.getAndConvertItems(sqlBuilder).blockingGet()
                }
                questList
            }
    }


    // Loads a single quest with its games and the tasks of each game.
    val questCreator = BiRxRelay<SqlBuilder, Quest> {
        it.map { it.buildSql() }
            .doOnNext { }
            .flatMapSingle { getAndConvertItem(it) }
            .map {
                val sqlBuilder = ConnectedQuest.GamesInQuest().getSqlBuilder(it.id).buildSql()
                // Each game then gets one more query for its tasks, so a quest with 3 games costs
                // 1 + 1 + 3 queries.
                val games = questGameRepository.simpleGetAndConvertItems(sqlBuilder)
                for (game in games) {
                    val s = ConnectedQuest.TasksInQuestGame().getSqlBuilder(game.id).buildSql()
                    game.tasks = questGameRepository.questTaskRepository.simpleGetAndConvertItems(s)
                }
                // Games are set only after their tasks are attached, so subscribers never see a
                // game without tasks.
                it.games = games
                it
            }

    }
}
