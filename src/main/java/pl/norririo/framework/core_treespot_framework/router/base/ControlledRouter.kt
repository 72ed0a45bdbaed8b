package pl.norririo.framework.core_treespot_framework.router.base

/** The router that the application uses for navigation on trips. */
interface ControlledRouter
