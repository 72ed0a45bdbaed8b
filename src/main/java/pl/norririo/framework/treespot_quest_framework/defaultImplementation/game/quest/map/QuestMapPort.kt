package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.map

import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame

/** The map of a quest game, as the game screen drives it. */
interface QuestMapPort {
    /** Called with the help that the player asks for on the map. */
    var dialogAction: ((DialogType) -> Unit)?

    fun moveCamera(position: LatLng)

    fun addStartMarker(latLng: LatLng)

    fun rebind(quest: Quest, questState: QuestState)

    /** Moves the map's buttons [translate] pixels up, above what covers the map's bottom. */
    fun translateMapButtons(translate: Int = 0)

    fun setHelpListener(helpType: HelpType)

    fun rebindPois(quest: Quest, visited: List<QuestGame>, currentGame: QuestGame, displayMarker: Boolean)

    fun onAreaChanged(show: Boolean, center: LatLng?, radius: Int)
}
