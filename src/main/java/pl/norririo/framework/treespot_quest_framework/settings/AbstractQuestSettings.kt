package pl.norririo.framework.treespot_quest_framework.settings

import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogInfo
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.treespot.questCommon.questTask.questTaskMediaFile

/** How the app plays its quests: the rules of the quest game and its dialogs. */
abstract class AbstractQuestSettings {

    /** Whether the player must reach the quest's start before its first game. */
    open val checkUserLocationBeforeStart = true

    /** Meters within which a place counts as reached, when its game gives no radius. */
    open val defaultDistance = 30

    open val passwordMode = PasswordMode.ALWAYS_SHOW

    /** The dialog at the start of the quest. */
    abstract val ARRIVED_AT_START: DialogInfo

    /** The dialog at a game's place, offering to play it. */
    abstract val MOVE_TO_GAME: DialogInfo

    /** The dialog that shows the password revealed from [oldPassword] to [newPassword]. */
    abstract fun getPasswordType(newPassword: String, oldPassword: String): DialogInfo

    /** When a finished game reveals a piece of the password: always, or when all its tasks were solved. */
    enum class PasswordMode {
        ALWAYS_SHOW, ALL_TASKS_SOLVED
    }

    companion object {
        /** The name of [task]'s media file among the quest files; empty when it needs none. */
        fun getTaskMediaFile(task: QuestTask): String = questTaskMediaFile(task.id, task.type).orEmpty()
    }
}
