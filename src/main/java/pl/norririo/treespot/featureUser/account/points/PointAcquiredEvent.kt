package pl.norririo.treespot.featureUser.account.points

/** Points the user got for something done in the park ([date] as the server writes it). */
data class PointAcquiredEvent(val title: String, val points: Int, val date: String)
