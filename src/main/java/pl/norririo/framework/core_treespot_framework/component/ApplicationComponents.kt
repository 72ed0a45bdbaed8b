package pl.norririo.framework.core_treespot_framework.component

/**
 * Collects the components while the process starts (androidx.startup initializers register
 * them); the application closes the registration once and works with the list it gets.
 */
object ApplicationComponents {

    private val components = mutableListOf<ApplicationComponent>()
    private var closed = false

    /** A component already registered is not added again. */
    @Synchronized
    fun registerComponent(component: ApplicationComponent) {
        if (component in components) return
        check(!closed) { "Components are registered before the application closes the registration" }
        components += component
    }

    /** Ends the registration and returns the components in the order they registered. */
    @Synchronized
    fun closeRegistration(): List<ApplicationComponent> {
        closed = true
        return components.toList()
    }
}
