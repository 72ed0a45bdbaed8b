package pl.norririo.treespot.featureQuest

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.treespot.featureQuest.databinding.DialogEndGameBinding
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentShortcutsBinding

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
    )

    @Test
    fun firstCommitBindingsFindEveryViewOfTheirGeneratedLayouts() {
        val endGame = DialogEndGameBinding.inflate(inflater)
        assertSame(endGame.root, endGame.rootView)
        assertEquals(R.id.summary_button, endGame.summaryButton.id)
        assertSame(endGame.root, endGame.titleText.parent)

        val shortcuts = FragmentShortcutsBinding.inflate(inflater)
        assertEquals(pl.norririo.treespot.wolinskiParkNarodowy.R.id.shortcut_layout, shortcuts.shortcutLayout.id)
    }
}
