/*
 * Runs a quiz game inside a dialog, using a BaseQuizGameBinder over this fragment's root view, a
 * QuestTaskFragment and a fragment-scoped QuestGameViewModel. initializeGame loads the tasks
 * through the view model with a database-backed repository and a converter. The resulting manager
 * is then passed to onGameManagerReady on the main thread. When the game finishes, only
 * gameFinishedListener is invoked.
 */
package pl.norririo.treespot.featureQuest.game

import android.os.Bundle
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import io.reactivex.android.schedulers.AndroidSchedulers

import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.binder.quiz.BaseQuizGameBinder
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.AbstractGameFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.GameViewModel
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask.AbstractQuestTaskFragment
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.treespot.featureQuest.R

class QuestGameInsideDialogFragment : AbstractGameFragment() {
    override val layoutId = R.layout.fragment_quest_game

    /**
     * Lazy because the root view exists only after onCreateView; used earlier, the cast of a null
     * view would throw.
     */
    override val gameBinder: BaseQuizGameBinder by lazy {
        BaseQuizGameBinder(view as ViewGroup, requireContext())
    }

    override val questTaskFragment: AbstractQuestTaskFragment = QuestTaskFragment()

    override val gameViewModel: GameViewModel by lazy {
        ViewModelProviders.of(this).get(QuestGameViewModel::class.java)
    }

    override fun initializeGame(questGame: QuestGame) {
        // Kept in compositeDisposable so it can be disposed along with the fragment's other
        // subscriptions; the result is moved to the main thread before onGameManagerReady runs.
        compositeDisposable.add(gameViewModel.loadTasksAndInitialize(questGame, QuestPlayGameRepository(QuestDatabaseManager), QuestTaskConverter()).observeOn(AndroidSchedulers.mainThread()).subscribe({ manager ->
            onGameManagerReady(manager)
        }, {
            throw it
        }))
    }

    override fun onGameFinished(questPlayGame: QuestPlayGame, questGame: QuestGame) {
        gameFinishedListener?.invoke()
    }

    override fun runArTask(bundle: Bundle) {
        TODO("not implemented")
    }
}
