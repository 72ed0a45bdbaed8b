package pl.norririo.framework.guide.router

import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter

/** The guide's router (its routing comes with the navigation engine). */
class ControlledRouterImpl : ControlledRouter
