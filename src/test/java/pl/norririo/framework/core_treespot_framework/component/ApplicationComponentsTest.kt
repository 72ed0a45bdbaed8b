/*
 * Checks that ApplicationComponents accepts registrations in order until closeRegistration is
 * called. After that it rejects any new one with IllegalStateException, and closing a second time
 * returns the same list. Component does nothing, so only the identity of each instance matters to
 * the assertions.
 */
package pl.norririo.framework.core_treespot_framework.component

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences

class ApplicationComponentsTest {

    /**
     * This minimal ApplicationComponent has no modules, start tasks, background tasks or service
     * task provider.
     */
    class Component : ApplicationComponent {
        override val modules = emptyList<Module>()
        override fun initStartTasks(bundle: Bundle) = Unit
        override fun getBackgroundTasks(extras: Bundle) = emptyList<BackgroundTask>()
        override fun getServiceTaskProvider(preferences: SynchronizationPreferences) = null
    }

    @Test
    fun componentsRegisterOnlyUntilTheRegistrationIsClosed() {
        val first = Component()
        val second = Component()
        ApplicationComponents.registerComponent(first)
        ApplicationComponents.registerComponent(second)

        // Closing returns the components in the order they were registered.
        assertEquals(listOf(first, second), ApplicationComponents.closeRegistration())
        assertThrows(IllegalStateException::class.java) { ApplicationComponents.registerComponent(Component()) }
        // A second close is allowed. It returns the same two components, without the one rejected
        // just above.
        assertEquals(listOf(first, second), ApplicationComponents.closeRegistration())
    }
}
