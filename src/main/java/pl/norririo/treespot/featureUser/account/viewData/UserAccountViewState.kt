package pl.norririo.treespot.featureUser.account.viewData

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent

/** [userData] is null until the account has been loaded. */
data class UserAccountViewState(
    val userData: UserData? = null,
    val points: Int = 0,
    val pointAcquiredEvents: List<PointAcquiredEvent> = emptyList()
)

data class UserData(val login: String, val avatarPhoto: Photo)
