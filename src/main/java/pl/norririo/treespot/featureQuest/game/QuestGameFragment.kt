/*
 * Fills in the framework's quest game screen with this feature's description panel, view model,
 * layout and dialog. Every QuestMapPort call is forwarded to a child QuestMapFragment, which
 * onViewStateRestored creates or looks up, so the port must not be used before then. When the
 * quest ends, the quest is queued in GamesPreferences and QuestEndGameDialog is shown.
 * onAttachFragment wires that dialog's buttons to finish the activity and, for the summary button,
 * to notify QuestFinishedListener.
 */
package pl.norririo.treespot.featureQuest.game

import android.os.Bundle
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.model.LatLng

import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.AbstractQuestGameFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.description_panel.AbstractQuestDescriptionFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.AbstractGameDialog
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.map.QuestMapPort
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest.AbstractQuestViewModel
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest.user_profile.send_game.GamesPreferences
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.extensions.putQuestId
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.questCommon.quest.QuestId

class QuestGameFragment : AbstractQuestGameFragment() {

    override var descriptionFragment: AbstractQuestDescriptionFragment = DescriptionFragment()
    /**
     * Lazy, so the lookup runs on first use; ViewModelProviders.of(this) scopes the model to this
     * fragment, so the same instance is returned across configuration changes.
     */
    override val questViewModel: AbstractQuestViewModel by lazy {
        ViewModelProviders.of(this).get(QuestGameDetailViewModel::class.java)
    }
    override val layoutId = R.layout.fragment_main_quest_game
    override val gameDialog: AbstractGameDialog = GameDialog()
    /**
     * Until onViewStateRestored assigns this, any questMapPort call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapFragment: QuestMapFragment
    override val questMapPort: QuestMapPort = object : QuestMapPort {

        // Has no storage of its own: reads and writes go straight to the map fragment's
        // dialogAction.
        override var dialogAction: ((DialogType) -> Unit)?
            get() = mapFragment.dialogAction
            set(value) {
                mapFragment.dialogAction = value
            }

        override fun moveCamera(position: LatLng) {
            mapFragment.moveCamera(position)
        }

        override fun addStartMarker(latLng: LatLng) {
            mapFragment.addStartMarker(latLng)
        }

        override fun rebind(quest: Quest, questState: QuestState) {
            mapFragment.rebind(quest, questState)
        }

        override fun translateMapButtons(translate: Int) {
            mapFragment.translateMapButtons(translate)
        }

        override fun setHelpListener(helpType: HelpType) {
            mapFragment.setHelpListener(helpType)
        }

        override fun rebindPois(quest: Quest, visited: List<QuestGame>, currentGame: QuestGame, displayMarker: Boolean) {
            mapFragment.rebindPois(quest, visited, currentGame, displayMarker)
        }

        override fun onAreaChanged(show: Boolean, center: LatLng?, radius: Int) {
            mapFragment.onAreaChanged(show, center, radius)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // After a restore, the child manager has already recreated the map fragment, so it is
        // found by its container id instead of being added a second time.
        if (savedInstanceState == null) {
            mapFragment = QuestMapFragment()
            childFragmentManager.beginTransaction().replace(R.id.map_fragment_container, mapFragment).commit()
        } else {
            mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment_container) as QuestMapFragment
        }
        // Keep the content below the status bar
        requireView().setOnApplyWindowInsetsListener { _, insets ->
            requireView().updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // For example, a 24 px status bar inset gives a 24 px top margin; the insets are
                // returned unconsumed, so the children still receive them.
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
    }

    override fun onQuestFinished(quest: Quest) {
        // The quest id is queued as a string before the dialog appears.
        GamesPreferences().addGameToSend(quest.id.toString())
        val dialog = QuestEndGameDialog()
        dialog.arguments = Bundle().apply { putQuestId(quest.id) }
        // Shown through the child manager so that this fragment's onAttachFragment sees the dialog
        // and can set its callbacks.
        dialog.show(childFragmentManager, "quest_end_dialog")
    }

    /**
     * The dialog's callbacks are lambdas that are not saved with its state, so they are set here
     * on every attach, including when the dialog is restored after recreation.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is QuestEndGameDialog) {
            childFragment.onCloseClick = {
                activity?.finish()
            }
            // Both buttons finish the hosting activity; this one also passes the dialog's quest
            // id, wrapped in QuestId, to QuestFinishedListener.
            childFragment.onSummaryClick = { questId: Int ->
                activity?.finish()
                QuestFinishedListener.onQuestFinished(QuestId(questId))
            }
        }
    }

    override fun onQuestLoaded(quest: Quest, questPlay: QuestPlay) {
        super.onQuestLoaded(quest, questPlay)
        // descriptionFragment is a var, so this cast throws ClassCastException if it has been
        // replaced by another type; requests from the description panel are routed to this
        // fragment's dialogAction with true.
        descriptionFragment.let {
            (it as DescriptionFragment).apply {
                dialogAction = { dialogType ->
                    this@QuestGameFragment.dialogAction(dialogType, true)
                }
            }
        }
    }

    override fun onHelpTypeChanged(helpType: HelpType) {
        super.onHelpTypeChanged(helpType)
        // After the base handling, the new help type is passed on to the description panel as
        // well.
        descriptionFragment.let {
            (it as DescriptionFragment).setHelpListener(helpType)
        }
    }
}
