/*
 * Turns SQL builder requests into quest task streams: each load method pushes a builder into a
 * repository creator's relay and returns a lazily built observable over that creator's emitter.
 * Repository results are wrapped as Loaded or Success, and an error becomes one Failure item,
 * after which that stream ends. Lists passed to putCustomQuestTasks are merged into the list
 * stream. On a database change, the first value each creator's subject gives is pushed back to its
 * relay.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import pl.norririo.framework.core_treespot_framework.state.ListScreenModel
import pl.norririo.framework.core_treespot_framework.viewModel.RxViewModel
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestTaskSqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.library.state.ResponseModel

abstract class AbstractQuestTaskViewModel : RxViewModel() {

    open val repository = QuestTaskRepository(QuestTaskConverter())

    /**
     * A BehaviorSubject replays its latest custom list to each new subscriber of
     * questTaskListModelEmitter.
     */
    internal val questTaskSubject: BehaviorSubject<ListScreenModel<QuestTask>>
            = BehaviorSubject.create()

    /**
     * Load quest's tasks using sql builder.
     * @param[sqlBuilder] Builder which specifies the query
     */
    open fun loadQuestTasks(sqlBuilder: QuestTaskSqlBuilder): Observable<out ListScreenModel<QuestTask>> {
        // The returned observable is shared, so results of earlier or later pushes arrive on it
        // too.
        repository.questTaskListCreator.pushToRelay(sqlBuilder)
        return questTaskListModelEmitter
    }

    /**
     * Loads one quest task by its id.
     */
    open fun loadQuestTask(
        id: Int,
        sqlBuilder: QuestTaskSqlBuilder = QuestTaskSqlBuilder().withAll()
    ): Observable<out ResponseModel<QuestTask>> {
        // A builder passed by the caller is changed in place, while the default argument creates a
        // new builder on each call.
        sqlBuilder.filterById { id }
        repository.questTaskCreator.pushToRelay(sqlBuilder)
        return questTaskModelEmitter
    }

    /**
     * If you want to put Quest Tasks only into this view model.
     * @param list new list
     */
    open fun putCustomQuestTasks(list: ListScreenModel<QuestTask>) {
        questTaskSubject.onNext(list)
    }


    override fun onDatabaseChange() {
        super.onDatabaseChange()

        // take(1) makes each database change push only one builder per creator, after which that
        // subscription completes.
        compositeDisposable.add(repository.questTaskListCreator.subject
            .take(1)
            .subscribe {
                repository.questTaskListCreator.pushToRelay(it)
            })
        compositeDisposable.add(repository.questTaskCreator.subject
            .take(1)
            .subscribe {
                repository.questTaskCreator.pushToRelay(it)
            })
    }


    /**
     * Built on first access, after construction, so it reads whatever repository the concrete
     * class provides.
     */
    val questTaskListModelEmitter: Observable<out ListScreenModel<QuestTask>> by lazy {
        Observable.merge(
            repository.questTaskListCreator.emitter
                .map<ListScreenModel<QuestTask>> { ListScreenModel.Loaded(it) }
                .onErrorReturn { ListScreenModel.Failure(it) },
            questTaskSubject
        )
    }

    val questTaskModelEmitter: Observable<out ResponseModel<QuestTask>> by lazy {
        with(repository.questTaskCreator.emitter) {
            map<ResponseModel<QuestTask>> { ResponseModel.Success(it) }
                .onErrorReturn { ResponseModel.Failure(it) }
        }
    }

    /**
     * Emits the [QuestTask] list only from loaded states; other states are skipped.
     */
    val questTaskListEmitter: Observable<List<QuestTask>> by lazy {
        questTaskListModelEmitter
            .flatMap {
                // For example, Failure(error) yields nothing here, while Loaded(listOf(a, b))
                // emits that whole list as one item.
                if (it is ListScreenModel.Loaded)
                    Observable.just(it.data)
                else Observable.empty()
            }
    }

    /**
     * Emits the [QuestTask] only from successful states; other states are skipped.
     */
    val questTaskEmitter: Observable<QuestTask> by lazy {
        questTaskModelEmitter
            .flatMap {
                if (it is ResponseModel.Success)
                    Observable.just(it.data)
                else Observable.empty()
            }
    }

}
