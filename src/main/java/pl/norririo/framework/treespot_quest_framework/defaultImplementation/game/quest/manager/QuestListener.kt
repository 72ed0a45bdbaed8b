package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame

/** What QuestManager tells the screen of the quest it drives. */
interface QuestListener {
    /** The player reached the start. */
    fun onQuestStarted()

    /** Meters from the place the player is heading for. */
    fun onDistanceChanged(reachedDistance: Int)

    fun onQuestStateChanged(questState: QuestState)

    fun onHelpTypeChanged(helpType: HelpType)

    /** The games [visited] so far and [currentGame], whose place shows when [displayMarker]. */
    fun onMapPlacesChanged(quest: Quest, visited: List<QuestGame>, currentGame: QuestGame, displayMarker: Boolean)

    /** The current game's area, of [radius] meters around [center], shows when [show]. */
    fun onAreaChanged(show: Boolean, center: LatLng? = null, radius: Int = 0)

    /** [current] games of [total] are behind the player. */
    fun onQuestProgressChanged(current: Int, total: Int)
}
