package pl.norririo.treespot.featureUser

import kotlinx.serialization.Serializable

/** The signed-in user as the device keeps it. */
@Serializable
data class TreespotUserData(val login: String, val token: String)
