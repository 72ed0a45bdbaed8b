/*
 * Base view model that turns repository relays into reactive streams of quest lists and single
 * quests for a screen. A caller pushes a SQL builder into a repository creator's relay through
 * loadQuests or loadQuest, then subscribes to the returned stream, which is built lazily. Each
 * result is wrapped as Loaded/Success or Failure. List results also carry the state of any saved
 * play. Lists pushed into questSubject merge into the same list stream. On a database change, each
 * creator's subject is read once and its builder is pushed again, so both streams reload.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import pl.norririo.framework.core_treespot_framework.state.ListScreenModel
import pl.norririo.framework.core_treespot_framework.viewModel.RxViewModel
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayConverter
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.repository.QuestGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.library.state.ResponseModel

abstract class AbstractQuestViewModel: RxViewModel() {
   /**
    * Open so subclasses can supply another repository; every emitter reads it lazily, after
    * construction, so an override is in place before first use.
    */
   open val repository = QuestRepository(
       questGameRepository = QuestGameRepository(
           taskRepository = QuestTaskRepository(
               converter = QuestTaskConverter()
           )
       )
   )
    open val questPlayRepository = QuestPlayRepository(
        databaseManager = QuestDatabaseManager,
        modelConverter = QuestPlayConverter()
    )

    //region emitters
    val questSubject: BehaviorSubject<ListScreenModel<Quest>> = BehaviorSubject.create()

    // Loaded quests get the state of their saved play, if there is one
    val questListModelEmitter: Observable<out ListScreenModel<Quest>> by lazy {
        // setState mutates each quest in place and the same quest is returned; quests without a
        // saved play keep their existing state.
        repository.questListCreator.relay
            .map { quests ->
                quests.map { quest ->
                    questPlayRepository.findQuestPlayByQuestId(quest.id)
                        ?.let { play ->
                            quest.setState(play.state)
                        }
                    quest
                }
            }
            .map<ListScreenModel<Quest>> { ListScreenModel.Loaded(it) }
            .onErrorReturn { ListScreenModel.Failure(it) }
            .mergeWith(questSubject)
    }
    val questModelEmitter: Observable<out ResponseModel<Quest>> by lazy {
        repository.questCreator.relay
            .map<ResponseModel<Quest>> { ResponseModel.Success(it) }
            .onErrorReturn { ResponseModel.Failure(it) }
    }

    val questListEmitter: Observable<List<Quest>> by lazy {
        // Failure models are dropped, so only loaded lists, including custom ones, reach
        // subscribers.
        questListModelEmitter.flatMap {
            if (it is ListScreenModel.Loaded) {
                Observable.just(it.data)
            } else {
                Observable.empty()
            }
        }
    }
    internal val questEmitter: Observable<Quest> by lazy {
        questModelEmitter.flatMap {
            if (it is ResponseModel.Success) {
                Observable.just(it.data)
            } else Observable.empty()
        }
    }
    //endregion

    val questWithPlayEmitter: Observable<Pair<Quest, QuestPlay?>> by lazy {
        // The play is null when none is stored for the quest.
        questEmitter.map { it to questPlayRepository.findQuestPlayByQuestId(it.id) }
    }
    val questWithPlayCreationEmitter: Observable<Pair<Quest, QuestPlay>> by lazy {
        // Unlike questWithPlayEmitter, this always pairs the quest with a non-null play from the
        // repository.
        questEmitter.map { it to questPlayRepository.findOrCreateQuestPlay(it) }
    }

    open fun loadQuests(sqlBuilder: QuestSqlBuilder): Observable<out ListScreenModel<Quest>> {
        repository.questListCreator.pushToRelay(sqlBuilder)
        // The same cached stream is returned on every call, so existing subscribers receive
        // results of later pushes.
        return questListModelEmitter
    }

    open fun loadQuest(
        id: Int,
        sqlBuilder: QuestSqlBuilder = QuestSqlBuilder().withAll()
    ): Observable<out ResponseModel<Quest>> {
        // The return value is ignored, so the filter is applied to the builder object itself; the
        // default builder is created fresh for each call.
        sqlBuilder.filterById { id }
        repository.questCreator.pushToRelay(sqlBuilder)
        return questModelEmitter
    }

    open fun putCustomQuests(list: ListScreenModel<Quest>) {
        // Custom lists skip the play-state lookup applied to repository results.
        questSubject.onNext(list)
    }

    override fun onDatabaseChange() {
        super.onDatabaseChange()
        // take(1) limits each subscription to one emission, after which it finishes.
        compositeDisposable.add(
        repository.questListCreator.subject.take(1).subscribe {
            repository.questListCreator.pushToRelay(it)
        })

        compositeDisposable.add(
        repository.questCreator.subject.take(1).subscribe {
            repository.questCreator.pushToRelay(it)
        })
    }
}
