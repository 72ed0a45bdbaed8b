package pl.norririo.treespot.featureSettings

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The settings screen's definitions. The screen (SettingsFragment) is not in the build yet, so
 * the module holds none.
 */
object SettingsModule {
    operator fun invoke(): Module = module { }
}
