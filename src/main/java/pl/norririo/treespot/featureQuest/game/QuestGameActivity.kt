/*
 * Hosts one QuestGameFragment in a container built in code and hands it the launching intent's
 * extras as its arguments.
 */
package pl.norririo.treespot.featureQuest.game

import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import pl.norririo.treespot.featureQuest.R

class QuestGameActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The container has a fixed id, so that a restored fragment finds it again.
        val container = FrameLayout(this).apply { id = R.id.quest_game_container }
        setContentView(container)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = QuestGameFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
        }
    }
}
