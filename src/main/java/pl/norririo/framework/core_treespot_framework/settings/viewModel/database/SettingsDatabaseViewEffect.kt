package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import pl.norririo.framework.core.taskSystem.ServiceTask

sealed class SettingsDatabaseViewEffect {
    /** The screen hands [tasks] (with their priorities) to the background task service. */
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : SettingsDatabaseViewEffect()
}
