/*
 * The app's single settings object, everything inherited from AbstractApplicationSettings.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings

object ApplicationSettings : AbstractApplicationSettings()
