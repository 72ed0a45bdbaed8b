package pl.norririo.treespot.featureQuest.moduleConfiguration

import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

/** The quest component's part of the background task service, synchronizing as [preferences] allow. */
class QuestSerivceTaskProvider(val preferences: SynchronizationPreferences) : CoreTreespotServiceTaskProvider
