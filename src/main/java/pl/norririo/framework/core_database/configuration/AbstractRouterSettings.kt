package pl.norririo.framework.core_database.configuration

/** How routes are drawn: the router type and the colours that route segments may take. */
abstract class AbstractRouterSettings {
    abstract val routerType: RouterType
    abstract val defaultColorParamsJson: String
    abstract val segmentColorParamId: Int
}

enum class RouterType {
    NAVIGATION
}
