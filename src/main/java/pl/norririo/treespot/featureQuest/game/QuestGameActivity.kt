package pl.norririo.treespot.featureQuest.game

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

class QuestGameActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation. A restored activity relies on the fragment manager to bring the
        // fragment back.
        if (savedInstanceState == null) {
            val fragment = QuestGameFragment()
            // The game fragment reads its arguments from the launching intent's extras.
            fragment.arguments = intent.extras
            val container = FrameLayout(this).apply { id = View.generateViewId() }
            setContentView(container)
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
        }
    }
}
