package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

import pl.norririo.framework.treespot_quest_framework.entities.QuestGame

/** Where a play of a quest stands, as QuestManager tells its listener. */
abstract class QuestState {
    object UNKNOWN : QuestState()

    object WAITING_FOR_START : QuestState()

    object ARRIVED_AT_START : QuestState()

    /** On the way to [gameDiscovered]. */
    data class WAITING_FOR_GAME(val gameDiscovered: QuestGame) : QuestState()

    /** At [gameActivated]'s place (or moved there by help when [helpUsed]); [showDialog] asks to offer the game. */
    data class READY_TO_PLAY(val gameActivated: QuestGame, val helpUsed: Boolean, val showDialog: Boolean) : QuestState()

    /** [game]'s tasks are being played. */
    data class GAME_ACTIVATED(val game: QuestGame) : QuestState()

    /** A game was finished and the password revealed from [oldPassword] to [newPassword]. */
    data class GAME_FINISHED(val newPassword: String, val oldPassword: String) : QuestState()

    object FINISHED : QuestState()
}
