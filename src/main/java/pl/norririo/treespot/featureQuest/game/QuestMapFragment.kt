/*
 * Every public call goes through onMap, which runs its block on the binding at once or queues it
 * in pending until onViewStateRestored binds the view and replays the queue in call order. The
 * start marker, game markers and area are kept in fields so that each call first removes what the
 * previous one added, leaving at most one start marker, one area and one set of game markers. The
 * HelpType.dialogType extension at the end maps help types to the dialog types given to
 * dialogAction, and the description panel uses it too.
 */
package pl.norririo.treespot.featureQuest.game

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.core.view.isVisible
import com.google.android.gms.maps.model.LatLng
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.treespot.commonMap.BaseMapFragment
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.QuestMapLayoutBinding

/**
 * The quest game's map: the start until it is reached, the places of the games played and the
 * current game's place when it may be shown, the current game's area, the user's location, the
 * park's tile layer on or off, and the hint button for the help available now ([dialogAction]).
 * What it is given before its view exists is shown once the view is there.
 */
class QuestMapFragment : BaseMapFragment() {
    override val baseMapLayoutId = R.layout.quest_map_layout

    var dialogAction: ((DialogType) -> Unit)? = null

    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()
    private var binding: QuestMapLayoutBinding? = null
    /**
     * Blocks given while there is no binding, kept in call order.
     */
    private val pending = mutableListOf<QuestMapLayoutBinding.() -> Unit>()
    private var startMarker: ControlledMapView.Marker? = null
    private var gameMarkers = emptyList<ControlledMapView.Marker>()
    private var area: ControlledMapView.Area? = null

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The buttons are prepared before the queued blocks run, so a queued setHelpListener finds
        // the hint button ready.
        binding = QuestMapLayoutBinding.bind(requireView()).apply {
            locationButton.prepareUserLocationButton(userLocationViewModel)
            mapLayerButton.setOnClickListener { toggleTileLayer() }
            pending.forEach { it() }
        }
        // Clearing after the replay keeps a later view from replaying old blocks.
        pending.clear()
    }

    override fun onDestroyView() {
        // With no binding, later calls are queued again instead of touching the destroyed view.
        binding = null
        super.onDestroyView()
    }

    private fun onMap(block: QuestMapLayoutBinding.() -> Unit) {
        // block returns Unit, so the add runs only when binding is null.
        binding?.block() ?: pending.add(block)
    }

    fun moveCamera(position: LatLng) = onMap { mapView.moveCamera(position, ZOOM) }

    fun addStartMarker(latLng: LatLng) = onMap {
        // Removing the old marker first means repeated calls leave one start marker.
        startMarker?.let(mapView::removeMarker)
        startMarker = mapView.addMarker(latLng, getString(R.string.quest_map_start)).colored(START_COLOR)
    }

    fun rebind(quest: Quest, questState: QuestState) = onMap {
        // Visible only while waiting for or arrived at the start; before addStartMarker there is
        // no marker to change.
        startMarker?.isVisible = questState == QuestState.WAITING_FOR_START || questState == QuestState.ARRIVED_AT_START
    }

    /**
     * A negative translation moves the buttons up, e.g. 120 gives -120f.
     */
    fun translateMapButtons(translate: Int) = onMap { bottomPanel.translationY = -translate.toFloat() }

    fun setHelpListener(helpType: HelpType) = onMap {
        mapHintButton.isVisible = helpType.dialogType != null
        mapHintButton.setOnClickListener { helpType.dialogType?.let { dialogAction?.invoke(it) } }
    }

    fun rebindPois(quest: Quest, visited: List<QuestGame>, currentGame: QuestGame, displayMarker: Boolean) = onMap {
        gameMarkers.forEach(mapView::removeMarker)
        // The current game gets its own marker only when displayMarker is true and it is not among
        // the visited; a visited current game keeps the visited color.
        val current = currentGame.takeIf { displayMarker && it !in visited }
        // Games without a position are left out, e.g. three visited games, one of them without a
        // position, plus a shown current game give three markers.
        gameMarkers = visited.mapNotNull { addGameMarker(quest, it, VISITED_COLOR) } + listOfNotNull(current?.let { addGameMarker(quest, it, CURRENT_COLOR) })
    }

    fun onAreaChanged(show: Boolean, center: LatLng?, radius: Int) = onMap {
        area?.let(mapView::removeArea)
        // No area when show is false or center is null; the radius goes in as a Double, so 50
        // becomes 50.0.
        area = center?.takeIf { show }?.let { mapView.addArea(ControlledMapView.Area.Circle(it, radius.toDouble(), AREA_COLOR)) }
    }

    /** The marker of [game], titled with its number in [quest]. */
    private fun QuestMapLayoutBinding.addGameMarker(quest: Quest, game: QuestGame, color: Int) = game.position?.let {
        // The number is the 1-based index in quest.games; a game missing from that list gets
        // indexOf -1 and is titled 0.
        mapView.addMarker(it, getString(R.string.quest_map_place, quest.games.orEmpty().indexOf(game) + 1)).colored(color)
    }

    /**
     * Requires the marker's drawable to be a GradientDrawable; any other type throws
     * ClassCastException at the cast.
     */
    private fun ControlledMapView.Marker.colored(color: Int) = apply { (drawable as GradientDrawable).setColor(color) }

    private companion object {
        const val ZOOM = 16.0
        val START_COLOR = Color.rgb(0, 140, 60)
        val VISITED_COLOR = Color.GRAY
        val CURRENT_COLOR = Color.rgb(230, 120, 0)
        val AREA_COLOR = Color.argb(60, 0, 90, 200)
    }
}

/** The help that the hint buttons ask for: the dialog type that the game screen's dialogAction takes. */
internal val HelpType.dialogType: DialogType?
    get() = when (this) {
        HelpType.MOVE_TO_START -> DialogType.MOVE_TO_START
        HelpType.SHOW_MARKER -> DialogType.MARKER_SHOW
        HelpType.MOVE_TO_GAME -> DialogType.MOVE_TO_GAME
        // NONE has no dialog, which hides both hint buttons.
        HelpType.NONE -> null
    }
