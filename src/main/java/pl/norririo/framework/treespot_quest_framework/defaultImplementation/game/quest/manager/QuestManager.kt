/*
 * Runs a location-based quest as a chain of states, from waiting at the start point, through each
 * game being found, played and finished, to the finished quest. Each new state goes into a
 * BehaviorSubject and to the listener, and a location stream combined with the latest state moves
 * play forward when the user gets close enough. Repository writes run on GlobalScope with the IO
 * dispatcher and switch back to the main dispatcher before the next state is pushed. The manager
 * observes a lifecycle, so tracking runs only between resume and pause, and start must be given
 * settings for the configured distances and password mode to apply.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.github.coneys.coroutineLocation.provider.observeLocation
import com.github.coneys.coroutineLocation.state.LocationState
import com.github.coneys.coroutinePermission.CoroutinePermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.time.ExperimentalTime
import kotlin.time.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.fastLocationRequest
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.entities.AreaType
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.repository.PlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.PlayRepository
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.library.android_utils_library.location.toLocation

@ExperimentalTime
internal class QuestManager(
    val quest: Quest,
    @PublishedApi
    internal val questPlay: QuestPlay,
    private val questListener: QuestListener,
    @PublishedApi
    internal val questPlayRepository: PlayRepository,
    @PublishedApi
    internal val questPlayGameRepository: PlayGameRepository,
    private val lifecycle: Lifecycle,
    private val coroutineScope: CoroutineScope
) : Disposable,
    LifecycleObserver {
    /**
     * Index into quest.games of the game now in play; the game getter and every visited list are
     * built from it.
     */
    private var gameIndex: Int = 0

    /**
     * The setter cancels the previous job before replacing it, so at most one location collector
     * runs, and assigning null also cancels the current one.
     */
    private var locationJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    private var questSettings: AbstractQuestSettings? = null
    internal val questGames: List<QuestGame> get() = quest.games ?: emptyList()
    /**
     * Throws when quest.games is null or gameIndex is out of range, so callers must only use it
     * while at least one game exists.
     */
    internal val game: QuestGame get() = quest.games?.getOrNull(gameIndex)!!
    internal val passwordManager = QuestPasswordManager(quest.password, questPlay.password, questGames.size)

    /**
     * Has no initial value, so the combined location stream emits nothing until the first
     * pushState.
     */
    private val state: BehaviorSubject<QuestState> = BehaviorSubject.create()

    /**
     * The listener is told on every assignment, even when the value is unchanged.
     */
    private var helpType: HelpType = HelpType.NONE
        set(value) {
            questListener.onHelpTypeChanged(value)
            field = value
        }
    private val disposable = CompositeDisposable()

    init {
        // Registering here makes the resume and pause handlers below fire for the owner's
        // lifecycle.
        lifecycle.addObserver(this)
    }


    /**
     * BEGINNING either waits for the user at the quest start or saves a record for the first game
     * and waits for it; GAME restores the saved index and uses the stored record to pick the help
     * step and whether play resumes as ready or still waiting.
     */
    fun start(questSettings: AbstractQuestSettings, restoreState: RestoreState) {
        this.questSettings = questSettings

        if (restoreState == RestoreState.BEGINNING) {
            if (questSettings.checkUserLocationBeforeStart) {
                pushState(QuestState.WAITING_FOR_START)
                helpType = HelpType.MOVE_TO_START
            } else {
                waitForGame {
                    updateMap()
                }
            }
        } else if (restoreState is RestoreState.GAME) {
            gameIndex = restoreState.gameIndex
            pushProgress()
            // The repository lookup runs on the calling thread, not on the IO dispatcher.
            game.questPlayGame = questPlayGameRepository.findQuestPlayGameByQuestGameId(game.id)
            helpType = when (game.playGame.wasHelpUsed()) {
                true -> HelpType.MOVE_TO_GAME
                else -> HelpType.SHOW_MARKER
            }
            updateMap(displayMarker = game.playGame.wasHelpUsed() || game.playGame.gameDiscovered)
            if (game.playGame.gameDiscovered) {
                // The hint counts as used only when the full MOVE_TO_GAME help was taken, and no
                // dialog is requested on restore.
                invokeReadyToPlay(game.playGame.helpUsed == QuestPlayGame.HelpUsed.MOVE_TO_GAME, false)
            } else {
                pushState(QuestState.WAITING_FOR_GAME(game))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeLocation(owner: LifecycleOwner) {
        // Each resume builds a fresh stream, which pause clears, so between them only one
        // subscription exists.
        prepareLocationStream()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseLocation(owner: LifecycleOwner) {
        locationJob?.cancel()
        locationJob = null
        // clear rather than dispose keeps the composite usable for the next resume.
        disposable.clear()
    }

    /**
     * Help is staged: MOVE_TO_START skips reaching the start, SHOW_MARKER reveals the current game
     * and upgrades the next help, MOVE_TO_GAME activates the game without walking there, and NONE
     * does nothing.
     */
    fun useHelp() {
        when (helpType) {
            HelpType.MOVE_TO_START -> {
                invokeArrivedAtStart()
            }
            HelpType.SHOW_MARKER -> {
                helpType = HelpType.MOVE_TO_GAME
                questListener.onMapPlacesChanged(
                    quest,
                    quest.games?.filterIndexed { index, _ -> index < gameIndex } ?: mutableListOf(),
                    game, true
                )
                game.playGame.helpUsed = QuestPlayGame.HelpUsed.SHOW_MARKER
                // The write is not awaited; the map has already changed before it completes.
                GlobalScope.launch(DispatcherProvider.IO) {
                    questPlayGameRepository.updateQuestPlayGame(game.playGame)
                }
            }
            HelpType.MOVE_TO_GAME -> {
                game.playGame.helpUsed = QuestPlayGame.HelpUsed.MOVE_TO_GAME
                // Saved like the marker help, so a restored play counts the hint and the game as found.
                game.playGame.gameDiscovered = true
                GlobalScope.launch(DispatcherProvider.IO) {
                    questPlayGameRepository.updateQuestPlayGame(game.playGame)
                }
                pushState(QuestState.GAME_ACTIVATED(game))
                // After the game is activated the next help offered returns to revealing a marker.
                helpType = HelpType.SHOW_MARKER
            }
            else -> {
            }
        }
    }

    fun showGameMarker() {
        updateMap(displayMarker = true)
        // Marks the current game as found and persists that without waiting for the write.
        game.playGame.gameDiscovered = true
        GlobalScope.launch(DispatcherProvider.IO) {
            questPlayGameRepository.updateQuestPlayGame(game.playGame)
        }
    }

    fun arrivedAtStart() {
        invokeMoveToGame()
    }

    fun gameFinished() {
        invokeGameFinished()
    }

    fun passwordConfirmed() {
        // Both branches end in invokeNextGame, since next() maps GAME_FINISHED to it.
        if (state.value is QuestState.GAME_FINISHED) {
            next()
        } else {
            invokeNextGame()
        }
    }

    /**
     * Moves one step from the current state; UNKNOWN, FINISHED or no state yet fall through every
     * branch and do nothing.
     */
    fun next(hintUsed: Boolean = false) {
        when (val s = state.value) {
            QuestState.WAITING_FOR_START -> invokeArrivedAtStart()
            QuestState.ARRIVED_AT_START -> invokeMoveToGame()
            is QuestState.WAITING_FOR_GAME -> invokeReadyToPlay(hintUsed, true)
            is QuestState.READY_TO_PLAY -> {
                // Reaching the game without the move help still sets the help step to MOVE_TO_GAME
                // for this game.
                if (!s.helpUsed) {
                    helpType = HelpType.MOVE_TO_GAME
                }
                game.playGame.gameDiscovered = true
                GlobalScope.launch(DispatcherProvider.IO) {
                    questPlayGameRepository.updateQuestPlayGame(game.playGame)
                    // The marker and GAME_ACTIVATED are shown only after the discovered flag has
                    // been written.
                    withContext(DispatcherProvider.main) {
                        updateMap(displayMarker = true)
                        pushState(QuestState.GAME_ACTIVATED(game))
                    }
                }
            }
            is QuestState.GAME_ACTIVATED -> invokeGameFinished()
            is QuestState.GAME_FINISHED -> invokeNextGame()
        }
    }

    private fun prepareLocationStream() {
        disposable.add(
            Observables.combineLatest(
                Observable.create<LocationState> { emitter ->
                    locationJob = coroutineScope.observeLocation(
                        fastLocationRequest,
                        CoroutinePermissions.getInstance()
                    ) {
                        emitter.onNext(it)
                    }
                }.debounce(50, TimeUnit.MILLISECONDS),
                state.distinctUntilChanged()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    val locationState = pair.first
                    val stateLocal = pair.second

                    // Location states other than Success are ignored.
                    if (locationState !is LocationState.Success) return@subscribe
                    val location = locationState.location

                    // Nothing happens in UNKNOWN, ARRIVED_AT_START, GAME_ACTIVATED, GAME_FINISHED
                    // or FINISHED either, since no branch below matches them.
                    if (stateLocal == QuestState.UNKNOWN) return@subscribe

                    // Before the start the user must come within the configured default distance,
                    // or 30 m when no settings were given, of the quest position.
                    if (stateLocal == QuestState.WAITING_FOR_START) {
                        helpType = HelpType.MOVE_TO_START
                        quest.position?.let {
                            questListener.onDistanceChanged(location.distanceTo(it.toLocation()).toInt())
                        }
                        if (checkLocation(
                                location,
                                quest.position?.toLocation(),
                                questSettings?.defaultDistance ?: 30
                            )
                        ) {
                            invokeArrivedAtStart()
                        }
                    } else if (stateLocal is QuestState.WAITING_FOR_GAME) {
                        // The distance shown uses the game carried by the state, while the arrival
                        // check below uses the current game.
                        stateLocal.gameDiscovered.position?.let {
                            questListener.onDistanceChanged(reachedDistance = location.distanceTo(it.toLocation()).toInt())
                        }
                        if (checkLocation(
                                location,
                                game.position?.toLocation(),
                                if (game.radius == 0) questSettings?.defaultDistance ?: 30 else game.radius
                            )
                        ) {
                            // From WAITING_FOR_GAME this leads to READY_TO_PLAY with no hint and
                            // the dialog requested.
                            next()
                        }
                        prepareArea(stateLocal.gameDiscovered.area, location)
                    } else if (stateLocal is QuestState.READY_TO_PLAY) {
                        stateLocal.gameActivated.position?.let {
                            questListener.onDistanceChanged(reachedDistance = location.distanceTo(it.toLocation()).toInt())
                        }
                        prepareArea(stateLocal.gameActivated.area, location)
                    }
                }, { throw it })

        )

    }

    /**
     * Deletes any stored record for the current game on IO, then saves a fresh one for this play,
     * so each game ends up with one new record; the callback runs on the main thread after the
     * saved record is attached to the game.
     */
    private fun saveQuestPlayGame(callback: () -> Unit) {
        GlobalScope.launch(DispatcherProvider.IO) {
            questPlayGameRepository.removeQuestPlayGameByQuestGameId(game.id)
            withContext(DispatcherProvider.main) {
                questPlayGameRepository.saveQuestPlayGame(
                    QuestPlayGame.createForQuest(game, questPlay.id)
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        game.questPlayGame = it
                        callback()
                    }, {
                        throw it
                    })
            }
        }
    }

    /**
     * Tells the listener whether to draw the game's area and where.
     */
    private fun prepareArea(area: AreaType, location: Location) {
        when (area) {
            is AreaType.DONT_SHOW -> {
                questListener.onAreaChanged(false)
            }
            is AreaType.ALWAYS_SHOW -> {
                questListener.onAreaChanged(true, area.position, area.radius)
            }
            is AreaType.SHOW_IN_RANGE -> {
                questListener.onAreaChanged(
                    location.distanceTo(area.position.toLocation()) <= area.radius,
                    area.position, area.radius
                )
            }
        }
    }

    private fun waitForGame(callback: () -> Unit) {
        saveQuestPlayGame {
            // The state is pushed only after the record exists, so later steps that look up the
            // game's record find it.
            pushState(QuestState.WAITING_FOR_GAME(game))
            callback()
        }
    }

    private fun onGameFinished() {
        GlobalScope.launch(DispatcherProvider.IO) {
            // The total score is the sum of scoreGame over the stored records of all games, each
            // looked up by game id.
            questPlay.prepareForSave(questGames.sumBy { questPlayGameRepository.findQuestPlayGameByQuestGameId(it.id).scoreGame })
            questPlayRepository.updateQuestPlay(questPlay)
            withContext(DispatcherProvider.main) {
                pushState(QuestState.FINISHED)
            }
        }
    }

    /**
     * Defaults to marking every game before the current one as visited.
     */
    private fun updateMap(
        visited: List<QuestGame> = questGames.filterIndexed { index, _ -> index < gameIndex },
        displayMarker: Boolean = false
    ) {
        val showMarker = game.displayMarker != 0
        questListener.onMapPlacesChanged(
            quest,
            visited,
            game,
            showMarker || displayMarker
        )
        // A game whose marker is always shown skips the marker help and offers MOVE_TO_GAME
        // directly.
        if (showMarker) {
            helpType = HelpType.MOVE_TO_GAME
        }
    }

    private fun activateGame() {
        // Only quests with a password can stop at GAME_FINISHED; others go straight to the next
        // game.
        if (quest.password.isNotEmpty()) {
            val password = passwordManager.password

            preparePassword(
                questPlayGameRepository.findQuestPlayGameByQuestGameId(game.id).tasksSolved,
                game.tasks?.size ?: 0
            )
            // A changed password is saved and both the new and old values go out with
            // GAME_FINISHED; an unchanged one moves on at once.
            if (passwordManager.password != password) {
                questPlay.password = passwordManager.password

                GlobalScope.launch(DispatcherProvider.IO) {
                    questPlayRepository.updateQuestPlay(questPlay)

                    withContext(DispatcherProvider.main) {
                        pushState(QuestState.GAME_FINISHED(passwordManager.password, password))
                    }
                }
            } else {
                nextGame()
            }
        } else {
            nextGame()
        }
    }

    /**
     * ALWAYS_SHOW adds the game's part every time; otherwise only when all tasks are solved, so 3
     * of 3 adds it and 2 of 3 does not.
     */
    private fun preparePassword(solved: Int, total: Int) {
        if (questSettings?.passwordMode == AbstractQuestSettings.PasswordMode.ALWAYS_SHOW) {
            passwordManager.addGame()
        } else if (solved == total) {
            passwordManager.addGame()
        }
    }

    /**
     * With 3 games, indexes 0 and 1 advance to the next game and index 2 finishes the quest.
     */
    internal fun nextGame() {
        if (gameIndex < questGames.size - 1) {
            gameIndex++
            waitForGame {
                updateMap()
            }
        } else {
            onGameFinished()
        }
        // Runs at once, while the record for the new game is still being saved.
        pushProgress()
    }

    private fun pushProgress() {
        // The position is found by id, so it is the index of the first game sharing the current
        // game's id.
        questListener.onQuestProgressChanged(
            questGames.indexOfFirst { it.id == game.id },
            questGames.size
        )
    }

    internal fun pushState(questState: QuestState) {
        // The subject is updated first so the location stream sees the state no later than the
        // listener.
        state.onNext(questState)
        questListener.onQuestStateChanged(questState)
    }

    /**
     * The play is saved before help is reset and the next game begins.
     */
    private fun invokeNextGame() {
        GlobalScope.launch(DispatcherProvider.IO) {
            questPlayRepository.updateQuestPlay(questPlay)

            withContext(DispatcherProvider.main) {
                helpType = HelpType.SHOW_MARKER
                nextGame()
            }
        }
    }

    private fun invokeGameFinished() {
        questListener.onMapPlacesChanged(
            quest,
            quest.games?.filterIndexed { index, _ -> index <= gameIndex } ?: mutableListOf(),
            game,
            game.displayMarker != 0
        )
        activateGame()
    }

    private fun invokeReadyToPlay(hintUsed: Boolean, showDialog: Boolean) {
        helpType = HelpType.NONE

        // Help is cleared before the state changes, so no help is offered while the game is ready.
        pushState(QuestState.READY_TO_PLAY(game, hintUsed, showDialog))
        updateMap(displayMarker = true)
    }

    private fun invokeMoveToGame() {
        // Started without waiting; the first game may already be set up before the start time is
        // saved.
        saveGameStart()
        // A quest with no games finishes right after the start.
        if (!quest.games.isNullOrEmpty()) {
            helpType = HelpType.SHOW_MARKER
            waitForGame {
                updateMap()
            }
        } else {
            onGameFinished()
        }
    }

    private fun saveGameStart() {
        // With no dispatcher given, the coroutine runs on Dispatchers.Default.
        GlobalScope.launch {
            questPlay.timeStart = System.currentTimeMillis().milliseconds
            questPlayRepository.updateQuestPlay(questPlay)
        }
    }

    private fun invokeArrivedAtStart() {
        pushState(QuestState.ARRIVED_AT_START)
        // Play stays here until arrivedAtStart or next is called.
        questListener.onQuestStarted()
    }

    /**
     * Returns false for a null target; otherwise the distance in metres must be strictly below the
     * radius, so with radius 30, 29.9 m passes and 30 m does not.
     */
    private fun checkLocation(userLocation: Location, location: Location?, radius: Int): Boolean {
        return location.let {
            if (it == null) false else userLocation.distanceTo(it) < radius
        } ?: false
    }


    override fun isDisposed() = disposable.isDisposed

    override fun dispose() {
        // A disposed manager stops tracking for good: no later resume starts it again.
        lifecycle.removeObserver(this)
        locationJob?.cancel()
        // Unlike clear, dispose leaves the composite unable to hold new subscriptions.
        disposable.dispose()
    }
}
