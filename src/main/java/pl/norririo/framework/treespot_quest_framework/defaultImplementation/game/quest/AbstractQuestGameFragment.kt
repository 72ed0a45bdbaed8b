/*
 * Runs one quest game screen: it loads a quest through the view model, saves a new play if needed,
 * and works out from saved play games where to resume. It then hands control to a QuestManager,
 * whose listener callbacks drive the map port, the info, progress, description and error child
 * fragments, and the dialogs. Dialog buttons and map actions feed back into the manager through
 * dialogAction. The manager is rebuilt on every loaded quest and disposed before replacement and
 * in onDestroy, so at most one is held at a time.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import org.koin.android.ext.android.inject

import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestPlayGameSqlBuilder
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.description_panel.AbstractQuestDescriptionFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.AbstractGameDialog
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogInfo
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogManager
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.error.ErrorInfoFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestListener
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestManager
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.RestoreState
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.map.QuestMapPort
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.map_info.QuestMapInfoFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.progress.QuestProgressFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest.AbstractQuestViewModel
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.extensions.getQuestId
import pl.norririo.framework.treespot_quest_framework.extensions.putGame
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.framework.treespot_quest_framework.view.QuestCoreInflater

/**
 * Subclasses supply the view model, map port, description fragment, game dialog and the finish
 * handler; this class turns QuestListener callbacks into UI updates.
 */
abstract class AbstractQuestGameFragment : ArgumentProcessorFragment(), QuestListener {
    abstract val questViewModel: AbstractQuestViewModel
    abstract val questMapPort: QuestMapPort
    abstract var descriptionFragment: AbstractQuestDescriptionFragment
    /**
     * These defaults are used only on first creation; after recreation onViewCreated swaps in the
     * instances the FragmentManager restored, so references must not be kept before then.
     */
    open var mapInfoFragment: QuestMapInfoFragment = QuestMapInfoFragment()
    open var progressFragment: QuestProgressFragment = QuestProgressFragment()
    open var errorFragment: ErrorInfoFragment = ErrorInfoFragment()

    abstract val gameDialog: AbstractGameDialog

    /**
     * Stays null until the play-game query in onQuestLoaded succeeds; every use goes through ?.,
     * so callbacks and button presses before that do nothing.
     */
    private var questManager: QuestManager? = null

    private val questSettings by inject<AbstractQuestSettings>()

    /**
     * These tags let findFragmentByTag detect a dialog that is already showing, including one
     * restored after recreation, so the same dialog is not shown twice.
     */
    private val startDialogTag = "startDialog"
    private val passwordDialogTag = "passwordDialog"
    private val moveToGameDialogTag = "moveToGameDialog"
    private val gameDialogTag = "gameDialogTag"

    override val layoutId = R.layout.fragment_main_quest_game
    /**
     * Lazy so requireContext is only called once the fragment is attached; the same instance later
     * provides slidingPanelView to onQuestLoaded and rebindBottomPanel.
     */
    protected open val coreInflater by lazy {
        QuestCoreInflater(requireContext()).withSlidingPanel(
            layoutId = R.layout.quest_game_sliding_panel,
            contentId = R.layout.quest_game_sliding_panel_content
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads only on first creation so a restored fragment does not request the quest again; a
        // missing argument or an id of 0 skips loading.
        if (savedInstanceState == null) {
            val questId = arguments?.getQuestId() ?: 0
            if (questId != 0) {
                questViewModel.loadQuest(questId)
            }
        }
    }

    /**
     * Listener lambdas are not saved with fragment state, so they are reattached here each time a
     * child dialog attaches, whether newly shown or restored.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        when (childFragment) {
            is DialogManager -> {
                // If the dialog has no type, no listeners are set. The left button always takes
                // the non-help path of dialogAction; only MOVE_TO_GAME also gets a right button,
                // which asks the manager to show the game marker.
                childFragment.type?.dialogType?.let { dialogType ->
                    childFragment.leftButtonListener = { dialogAction(dialogType = dialogType, helpUsed = false) }
                    if (dialogType == DialogType.MOVE_TO_GAME) {
                        childFragment.rightButtonListener = { questManager?.showGameMarker() }
                    }
                }
            }
            is AbstractGameDialog -> {
                // Finishing the game inside the dialog is reported to the manager, which then
                // emits the next state.
                childFragment.gameFinishedListener = { questManager?.gameFinished() }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        coreInflater.inflate(layoutId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first creation the four children are placed in their containers. On recreation the
        // fields are pointed at the restored instances instead; each cast fails if its container
        // is empty or holds another type.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.info_fragment_container,
                    mapInfoFragment
                ).commit()
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.progress_fragment_container,
                    progressFragment
                ).commit()
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.description_fragment_container,
                    descriptionFragment
                ).commit()
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.error_fragment_container,
                    errorFragment
                ).commit()
        } else {
            mapInfoFragment = childFragmentManager.findFragmentById(R.id.info_fragment_container) as QuestMapInfoFragment
            progressFragment = childFragmentManager.findFragmentById(R.id.progress_fragment_container) as QuestProgressFragment
            descriptionFragment = childFragmentManager.findFragmentById(R.id.description_fragment_container) as AbstractQuestDescriptionFragment
            errorFragment = childFragmentManager.findFragmentById(R.id.error_fragment_container) as ErrorInfoFragment
        }
        // The subscription goes into compositeDisposable. Each emission pairs a quest with an
        // optional play; a play not yet saved is saved first, and the saved result replaces it in
        // the pair.
        compositeDisposable.add(
            questViewModel.questWithPlayCreationEmitter
                .flatMapSingle { questData ->
                    val quest = linkBeforeQuestLoaded(questData.first)
                    val questPlay = questData.second
                    if (questPlay == null) {
                        Single.just(quest to questPlay)
                    } else {
                        if (!questPlay.savedInDatabase) {
                            questViewModel.questPlayRepository.saveQuestPlay(questPlay).map { quest to it }
                        } else {
                            Single.just(quest to questPlay)
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a pair with a play reaches onQuestLoaded; a missing play is just
                    // printed and nothing starts.
                    it.second?.let { questPlay ->
                        onQuestLoaded(
                            quest = it.first,
                            questPlay = questPlay
                        )
                    } ?: run {
                        System.out.println(NullPointerException())
                    }
                },
                    { it.printStackTrace() })
        )
        // The start button advances the manager; before the manager exists the press is ignored.
        mapInfoFragment.onStartGameListener = { questManager?.next() }
    }

    /**
     * Map and panel work in the tail of this method runs at once, while the manager is created
     * only when the play-game query returns.
     */
    open fun onQuestLoaded(quest: Quest, questPlay: QuestPlay) {
        quest.position?.run { questMapPort.moveCamera(this) }

        // A repository is created per call, and the same instance is handed to the new
        // QuestManager.
        val questPlayGameRepository = QuestPlayGameRepository(QuestDatabaseManager)
        val builder = QuestPlayGameSqlBuilder().withAll().filterByQuestId { equal(quest.id) }
        compositeDisposable.add(
            questPlayGameRepository.getAndConvertItems(builder.buildSql())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ playGames ->
                    // Work out which game to resume from the saved play games
                    val restoreState = if (playGames.isNotEmpty()) {
                        // Pairs each saved game id with true when its start time is zero, meaning
                        // that game was never started.
                        val playGamesMap = playGames.map { it.questGameId to (it.timeStart.inSeconds.toLong() == 0L) }
                        var index = 0
                        quest.games?.let {
                            playGamesMap.map { it.first }.let { gameIds ->
                                it.withIndex().forEach {
                                    if (gameIds.contains(it.value.id)) {
                                        // If one game id has several records, only the first
                                        // record's start time is used.
                                        val timeStart = playGamesMap.first { playGame -> playGame.first == it.value.id }.second
                                        index = if (timeStart) {
                                            if (it.index > 0) {
                                                quest.games?.get(it.index - 1)?.position?.let { position ->
                                                    questMapPort.moveCamera(position)
                                                }
                                            }
                                            // Example: games A, B and C, with A started and B
                                            // unstarted. A sets index 1, then B sets index 1
                                            // again, so play resumes at B with the camera on A.
                                            it.index
                                        } else {
                                            quest.games?.get(it.index)?.position?.let { position ->
                                                questMapPort.moveCamera(position)
                                            }
                                            it.index + 1
                                        }
                                    }
                                }
                            }
                        }
                        // When every saved game was started, index can equal the game count; with
                        // 3 games it becomes 3 and is pulled back to 2, the last game.
                        index = if (index >= (quest.games?.size ?: 0)) {
                            index - 1
                        } else {
                            index
                        }
                        RestoreState.GAME(index)
                    } else {
                        RestoreState.BEGINNING
                    }
                    // Disposes any earlier manager so a second emission does not leave two
                    // managers running.
                    questManager?.dispose()
                    // The manager is tied to the view's lifecycle and coroutine scope, not the
                    // fragment's, so its work is bound to the current view.
                    questManager = QuestManager(
                        quest = quest,
                        questPlay = questPlay,
                        questListener = this,
                        questPlayRepository = questViewModel.questPlayRepository,
                        questPlayGameRepository = questPlayGameRepository,
                        lifecycle = viewLifecycleOwner.lifecycle,
                        coroutineScope = viewLifecycleOwner.lifecycleScope
                    )
                    // start receives the restore state computed above: BEGINNING when no play
                    // games were saved, otherwise GAME with the resume index.
                    questManager?.start(
                        questSettings = questSettings,
                        restoreState = restoreState,
                    )
                },
                    { throw it })
        )
        coreInflater.slidingPanelView?.run {
            // The description fragment watches the sliding panel only when the inflater built one.
            descriptionFragment.observePanel(this)
        }
        quest.position?.run {
            // Without a quest position, no start marker is added and map dialogs get no action.
            questMapPort.addStartMarker(this)
            // Map-triggered dialogs pass helpUsed = true, so the help path is taken for the types
            // that support it.
            questMapPort.dialogAction = { dialogAction(it, true) }
        }
    }

    /**
     * Default returns the quest unchanged; subclasses can change or enrich it before it is shown
     * and played.
     */
    open fun linkBeforeQuestLoaded(quest: Quest): Quest {
        return quest
    }

    /**
     * Maps a dialog type to one manager call. MOVE_TO_START, MARKER_SHOW, MOVE_TO_GAME and
     * RUN_GAME choose useHelp or next by helpUsed; ARRIVED_AT_START and PASSWORD ignore helpUsed.
     */
    protected fun dialogAction(dialogType: DialogType, helpUsed: Boolean) {
        fun useHelpOrNext(useHelp: Boolean) {
            if (useHelp) {
                questManager?.useHelp()
            } else {
                questManager?.next()
            }
        }
        when (dialogType) {
            DialogType.MOVE_TO_START -> useHelpOrNext(helpUsed)
            DialogType.MARKER_SHOW -> useHelpOrNext(helpUsed)
            DialogType.ARRIVED_AT_START -> questManager?.arrivedAtStart()
            DialogType.MOVE_TO_GAME -> useHelpOrNext(helpUsed)
            DialogType.RUN_GAME -> useHelpOrNext(helpUsed)
            is DialogType.PASSWORD -> questManager?.passwordConfirmed()
        }
    }

    private fun playArriveSound() {
        // Each call creates a new player that releases itself on completion, so sounds that
        // overlap use separate players.
        MediaPlayer.create(requireContext(), R.raw.arrive).apply { setOnCompletionListener { it.release() } }.start()
    }

    override fun onQuestStarted() {
        // The arrival sound plays only when the dialog is newly shown, so repeated callbacks
        // neither stack dialogs nor replay the sound.
        if (childFragmentManager.findFragmentByTag(startDialogTag) == null) {
            DialogManager.init(
                dialogInfo = questSettings.ARRIVED_AT_START,
            ).show(
                childFragmentManager,
                startDialogTag
            )
            playArriveSound()
        }
    }

    override fun onDistanceChanged(distance: Int) {
        mapInfoFragment.rebindDistance(distance)
    }

    /**
     * The map and bottom panel are updated for every state first, then the state-specific UI
     * below.
     */
    override fun onQuestStateChanged(questState: QuestState) {
        questManager?.run {
            questMapPort.rebind(this.quest, questState)
        }
        rebindBottomPanel(questState)
        when (questState) {
            QuestState.WAITING_FOR_START -> {
                questManager?.quest?.position?.run {
                    mapInfoFragment.rebind(
                        state = questState,
                        position = this
                    )
                }
                // Before the start point is reached, progress is shown as 0 of 0.
                progressFragment.rebind(0, 0)
                questMapPort.translateMapButtons()
            }
            is QuestState.WAITING_FOR_GAME -> {
                prepareGameDescription(questState, questState.gameDiscovered)
            }
            is QuestState.READY_TO_PLAY -> {
                prepareGameDescription(questState, questState.gameActivated)
                // The move-to-game dialog appears only when help was not used and the state asks
                // for it; startDialog also skips it if already showing.
                if (!questState.helpUsed) {
                    if (questState.showDialog) {
                        startDialog(
                            dialogInfo = questSettings.MOVE_TO_GAME,
                            tag = moveToGameDialogTag
                        )
                    }
                }
            }
            is QuestState.GAME_ACTIVATED -> {
                playArriveSound()
                // gameDialog is a single instance, so it is shown only when no dialog with this
                // tag exists, and its arguments are set before showing.
                if (childFragmentManager.findFragmentByTag(gameDialogTag) == null) {
                    Bundle().run {
                        putGame(questState.game)
                        gameDialog.arguments = this
                    }
                    gameDialog.show(childFragmentManager, gameDialogTag)
                }
            }
            is QuestState.GAME_FINISHED -> {
                // The password dialog's content comes from settings, chosen from the new and old
                // passwords the state carries.
                startDialog(
                    dialogInfo = questSettings.getPasswordType(
                        newPassword = questState.newPassword,
                        oldPassword = questState.oldPassword
                    ),
                    tag = passwordDialogTag
                )
            }
            QuestState.FINISHED -> {
                // Finishing is handed to the subclass together with the manager's quest.
                questManager?.run { onQuestFinished(quest) }
            }
        }
    }

    /**
     * Points the info panel at the given game's position when it has one, then rebinds the
     * description only if a manager exists.
     */
    protected open fun prepareGameDescription(questState: QuestState, game: QuestGame) {
        game.position?.run {
            mapInfoFragment.rebind(
                state = questState,
                position = this
            )
        }
        questMapPort.translateMapButtons()
        questManager?.quest?.run {
            descriptionFragment.rebind(this, game)
        }
    }

    /**
     * Shared guard for info dialogs: if a dialog with this tag is present, nothing is shown.
     */
    private fun startDialog(dialogInfo: DialogInfo, tag: String) {
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            DialogManager.init(
                dialogInfo = dialogInfo,
            ).show(
                childFragmentManager,
                tag
            )
        }
    }

    override fun onHelpTypeChanged(helpType: HelpType) {
        // The help type chosen by the manager is passed straight to the map port.
        questMapPort.setHelpListener(helpType)
    }

    override fun onMapPlacesChanged(
        quest: Quest,
        visited: List<QuestGame>,
        currentGame: QuestGame,
        displayMarker: Boolean
    ) {
        // Forwards visited games, the current game and marker visibility so the map port redraws
        // its points.
        questMapPort.rebindPois(quest, visited, currentGame, displayMarker)
    }

    override fun onAreaChanged(show: Boolean, center: LatLng?, radius: Int) {
        questMapPort.onAreaChanged(show, center, radius)
    }

    override fun onQuestProgressChanged(current: Int, total: Int) {
        progressFragment.rebind(current, total)
    }

    /**
     * Also disposes the manager here; onQuestLoaded disposes the previous one before building a
     * new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        questManager?.dispose()
    }

    abstract fun onQuestFinished(quest: Quest)

    /**
     * Sets the sliding panel per state: hidden before the start, expanded while waiting for a
     * game, collapsed when ready and when finished. GAME_ACTIVATED and GAME_FINISHED leave it as
     * it is.
     */
    protected open fun rebindBottomPanel(state: QuestState) {
        when (state) {
            QuestState.WAITING_FOR_START -> coreInflater.slidingPanelView?.hide()
            is QuestState.WAITING_FOR_GAME -> coreInflater.slidingPanelView?.expand()
            is QuestState.GAME_ACTIVATED -> {

            }
            is QuestState.READY_TO_PLAY -> coreInflater.slidingPanelView?.collapse()
            is QuestState.GAME_FINISHED -> {

            }
            QuestState.FINISHED -> coreInflater.slidingPanelView?.collapse()
        }
    }
}
