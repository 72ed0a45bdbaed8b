/*
 * Hosts a game fragment inside a dialog sized to 90% by 80% of the display. On first creation the
 * subclass supplies the child, which gets a new Bundle holding the game from this dialog's
 * arguments and is placed into fragment_container. After recreation the restored child is found
 * there instead. In both cases the child's finish callback goes to onGameFinished, which notifies
 * gameFinishedListener and then dismisses.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.AbstractGameFragment
import pl.norririo.framework.treespot_quest_framework.extensions.getGame
import pl.norririo.framework.treespot_quest_framework.extensions.putGame

abstract class AbstractGameDialog : DialogFragment() {

    /**
     * Called when the hosted game finishes, right before dismissal; as a lambda field it is lost
     * when the fragment is recreated.
     */
    var gameFinishedListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        dialog?.let {
            val width: Int
            val height: Int

            val display: Display = requireActivity().windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            // For a 1080 x 1920 display this gives 972 x 1536; toInt drops any fraction.
            width = (size.x * 0.9f).toInt()
            height = (size.y * 0.8f).toInt()


            dialog.window?.setLayout(width, height)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = requireActivity().layoutInflater.inflate(R.layout.quest_dialog_game, container, false)

        val myArgument = arguments?.getGame()
        val bundle = Bundle()
        myArgument?.apply {
            bundle.putGame(this)
        }

        // Only on first creation, because after recreation the fragment manager restores the child
        // itself and replacing it would throw that instance away.
        if (savedInstanceState == null) {
            val fragment = getGameDialogFragment()
            fragment.arguments = bundle
            fragment.gameFinishedListener = {
                onGameFinished()
            }

            childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
        } else {
            // Lambdas don't survive recreation, so the restored child's callback is reattached
            // here; a child of another type gets none.
            val f = childFragmentManager.findFragmentById(R.id.fragment_container)

            (f as? AbstractGameFragment)?.apply {
                gameFinishedListener = {
                    onGameFinished()
                }
            }
        }


        return view
    }

    private fun onGameFinished() {
        gameFinishedListener?.invoke()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps no longer close the dialog, leaving onGameFinished to
        // dismiss it.
        isCancelable = false
    }

    /**
     * @return the [AbstractGameFragment] shown inside this dialog
     */
    abstract fun getGameDialogFragment(): AbstractGameFragment
}
