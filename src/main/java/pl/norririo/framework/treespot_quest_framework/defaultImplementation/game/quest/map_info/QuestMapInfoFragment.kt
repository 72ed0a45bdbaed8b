/*
 * Tells the player, for the current quest state, what to do and how far there is to go, and shows
 * a start button once a game's place is reached. rebind and rebindDistance only store their values
 * and call bind, which draws nothing until the view exists. onViewCreated calls bind as well, so
 * values passed in before the view was created still appear. The state decides the message,
 * whether the distance shows and whether the button shows.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.map_info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.library.units.distance.meters
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView

/**
 * Tells the player where to go (the start or the next place) and how far it is; at a place it
 * offers to start its game ([onStartGameListener]).
 */
class QuestMapInfoFragment : ArgumentProcessorFragment() {
    override val layoutId = R.layout.fragment_quest_map_info

    var onStartGameListener: (() -> Unit)? = null

    private var state: QuestState = QuestState.UNKNOWN
    private var distance: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is read at click time, so it can be set or replaced after the view is
        // created.
        view.findViewById<View>(R.id.start_button).onClick { onStartGameListener?.invoke() }
        bind()
    }

    fun rebindDistance(distance: Int) {
        this.distance = distance
        bind()
    }

    /** Shows what to do in [state] on the way to [position]. */
    fun rebind(state: QuestState, position: LatLng) {
        // A new state clears the old distance, because that distance measured the way to the
        // previous target; the text stays empty until rebindDistance reports a fresh one.
        if (state != this.state) distance = null
        this.state = state
        bind()
    }

    private fun bind() {
        // With no view (before onViewCreated or after the view is destroyed) this returns, and the
        // stored values are drawn by the next bind.
        val view = view ?: return
        // Any other state, such as UNKNOWN or ARRIVED_AT_START, gives null, and the line below
        // then sets the info text to empty.
        val info = when (state) {
            QuestState.WAITING_FOR_START -> R.string.quest_go_to_start
            is QuestState.WAITING_FOR_GAME -> R.string.quest_go_to_game
            is QuestState.READY_TO_PLAY -> R.string.quest_game_reached
            else -> null
        }
        view.findViewById<TextView>(R.id.info_text).apply { info?.let { setText(it) } ?: setText("") }
        // Empty while no distance is known and at READY_TO_PLAY, where the place is already
        // reached; otherwise the meters are formatted by toStringKmMetres.
        view.findViewById<TextView>(R.id.distance_text).text =
            distance?.takeIf { state !is QuestState.READY_TO_PLAY }?.meters?.toStringKmMetres().orEmpty()
        // The button shows only in READY_TO_PLAY and is hidden in every other state.
        view.findViewById<View>(R.id.start_button).apply { if (state is QuestState.READY_TO_PLAY) showView() else hideView() }
    }
}
