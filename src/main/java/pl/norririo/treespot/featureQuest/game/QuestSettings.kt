/*
 * Gives the quest framework the app's password mode and the dialogs for arriving at the start,
 * reaching a game and revealing a password, each built from string resources. The Koin module
 * binds this object as the AbstractQuestSettings.
 */
package pl.norririo.treespot.featureQuest.game

import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogInfo
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.treespot.featureQuest.R

/** The app's quest game: the start must be reached, and a game reveals the password only when all its tasks were solved. */
object QuestSettings : AbstractQuestSettings() {

    override val passwordMode = PasswordMode.ALL_TASKS_SOLVED

    /**
     * Only a left button, while MOVE_TO_GAME also has a right one.
     */
    override val ARRIVED_AT_START = DialogInfo(
        dialogType = DialogType.ARRIVED_AT_START,
        title = R.string.quest_arrived_at_start,
        text = R.string.quest_arrived_at_start_text,
        left = R.string.quest_dialog_go
    )

    override val MOVE_TO_GAME = DialogInfo(
        dialogType = DialogType.MOVE_TO_GAME,
        title = R.string.quest_game_reached,
        text = R.string.quest_game_reached_text,
        left = R.string.quest_dialog_play,
        right = R.string.quest_dialog_later
    )

    /**
     * Both passwords travel in the dialog type; this dialog has a title but no text.
     */
    override fun getPasswordType(newPassword: String, oldPassword: String) = DialogInfo(
        dialogType = DialogType.PASSWORD(newPassword, oldPassword),
        title = R.string.quest_password_revealed,
        left = R.string.quest_dialog_go
    )
}
