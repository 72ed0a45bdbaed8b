package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest

/** The help that the player may ask for now: to be taken to the start, to see the place on the map, or to play without reaching it. */
enum class HelpType {
    NONE, MOVE_TO_START, SHOW_MARKER, MOVE_TO_GAME
}
