package pl.norririo.framework.core_treespot_framework.configuration

/** Settings that the app gives the framework (the app's ApplicationSettings object). */
abstract class AbstractApplicationSettings
