package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

/** Where a play resumes: at the start of the quest or at the game of [GAME.gameIndex]. */
sealed class RestoreState {
    object BEGINNING : RestoreState()

    data class GAME(val gameIndex: Int) : RestoreState()
}
