/*
 * Checks the LiveData folding helpers. scanMap combines each emitted result with the current
 * state. stateScanMap and stateSilentScanMap fold into a BoxedValue state, where silent folds
 * change the value without reaching observeStateSkipNull observers. It also checks that
 * LoggingFunctionBlock.executeOnce runs a block once per key.
 */
package pl.norririo.library.mvvm.architecture

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.liveData.state.BoxedValue
import pl.norririo.library.mvvm.architecture.liveData.state.getCurrentValue
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.mvvm.architecture.liveData.state.stateScanMap
import pl.norririo.library.mvvm.architecture.liveData.state.stateSilentScanMap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateFoldingTest {

    /**
     * Owner held in RESUMED so observers registered with it are active at once, without driving
     * any activity lifecycle.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun scanMapFoldsEachResultIntoTheCurrentState() {
        val state = MediatorLiveData<String>()
        val results = MutableLiveData<String>()
        state.scanMap("", results) { last, result -> last + result }
        // MediatorLiveData listens to its sources only while it has an active observer, so without
        // this empty observer no result would be folded in and the value would stay null.
        state.observeForever { }

        results.value = "a"
        results.value = "b"
        assertEquals("ab", state.value)
    }

    @Test
    fun silentResultsJoinTheStateWithoutNotifyingStateObservers() {
        val state = MediatorLiveData<BoxedValue<List<String>>>()
        val results = MutableLiveData<String>()
        val silentResults = MutableLiveData<String>()
        // Both folds read the state's current value: the silent result is appended after category,
        // and photo after that, as the expected list shows.
        state.stateScanMap(emptyList(), results) { last, result -> last + result }
        state.stateSilentScanMap(emptyList(), silentResults) { last, result -> last + result }
        val rendered = mutableListOf<List<String>>()
        state.observeStateSkipNull(owner) { rendered += it }

        results.value = "category"
        silentResults.value = "typed name"
        results.value = "photo"

        assertEquals(listOf("category", "typed name", "photo"), state.getCurrentValue())
        // Observers saw only the two non-silent updates, and the second one already carries the
        // silently added name because the silent fold changed the stored value.
        assertEquals(listOf(listOf("category"), listOf("category", "typed name", "photo")), rendered)
    }

    @Test
    fun executeOnceRunsEachKeyOnlyOnce() {
        val block = LoggingFunctionBlock()
        val runs = mutableListOf<String>()
        // Two passes with the same keys: the second pass adds nothing, so runs holds each key
        // once, in first-call order.
        repeat(2) {
            block.executeOnce("load") { runs += "load" }
            block.executeOnce("other") { runs += "other" }
        }
        assertEquals(listOf("load", "other"), runs)
    }
}
