package pl.norririo.framework.treespot_quest_framework.ar

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** Hands the AR screen's result to the task game. */
object ChestQuestResultTransmitter {
    private val result = BehaviorSubject.createDefault(ChestQuestResult.IDLE)

    fun observeChestQuestResult(): Observable<ChestQuestResult> = result

    fun reset() = result.onNext(ChestQuestResult.IDLE)
}
