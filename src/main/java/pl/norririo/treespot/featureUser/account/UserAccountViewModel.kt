/*
 * Loads the account screen's data from UserApi and exposes it as one LiveData state. loadHistory
 * runs in the view model's coroutine scope and replaces the whole state on success. A rejection
 * matters only when its status is 401, and a failure leaves the state as it was. Both signOut and
 * the 401 path end the session on the device, but only signOut also resets the state.
 */
package pl.norririo.treespot.featureUser.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent
import pl.norririo.treespot.featureUser.account.viewData.UserAccountViewState
import pl.norririo.treespot.featureUser.account.viewData.UserData
import pl.norririo.treespot.featureUser.network.UserApi
import pl.norririo.treespot.featureUser.network.UserApiResult

/** The signed-in user's login, avatar, points and the history of points acquired, from the server. */
class UserAccountViewModel(
    private val userApi: UserApi,
    private val userAccount: UserAccount<*>
) : BaseCoroutineViewModel() {

    /**
     * The state is seeded with defaults, so stateData has a value from the first observation.
     */
    private val state = MutableLiveData(UserAccountViewState())
    val stateData: LiveData<UserAccountViewState> get() = state

    /** A token the server no longer knows (401) ends the session on the device too. */
    fun loadHistory() {
        launch {
            when (val answer = userApi.account()) {
                is UserApiResult.Success -> state.value = answer.data.run {
                    UserAccountViewState(
                        userData = UserData(login, avatar?.let(Photo::Url) ?: Photo.Resource(R.drawable.ic_user_avatar)),
                        points = points,
                        pointAcquiredEvents = events.map { PointAcquiredEvent(it.title, it.points, it.date) }
                    )
                }
                is UserApiResult.Rejected -> if (answer.status == 401) userAccount.signOut()
                is UserApiResult.Failure -> Unit
            }
        }
    }

    fun signOut() {
        userAccount.signOut()
        // The state is reset to defaults, so the screen drops the previous user's login, points
        // and history at once.
        state.value = UserAccountViewState()
    }
}
