package pl.norririo.framework.questUserAccount

import pl.norririo.treespot.featureUser.TreespotUserData

/** The signed-in user of the quests: the app's user account data (login and token). */
typealias QuestUserData = TreespotUserData
