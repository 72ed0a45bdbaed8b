package pl.norririo.treespot.featureUser.userPanel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import pl.norririo.treespot.featureUser.requestCode.RequestCode

/**
 * Requests to show the sign-in or sign-up screen in the panel. They wait until the panel collects
 * them, so a request made before the panel's view exists is not lost.
 */
class UserPanelViewModel : ViewModel() {

    private val signIns = Channel<RequestCode>(Channel.BUFFERED)
    private val signUps = Channel<RequestCode>(Channel.BUFFERED)

    val signInRequests: Flow<RequestCode> = signIns.receiveAsFlow()
    val signUpRequests: Flow<RequestCode> = signUps.receiveAsFlow()

    fun requestSignIn(requestCode: RequestCode) {
        signIns.trySend(requestCode)
    }

    fun requestSignUp(requestCode: RequestCode) {
        signUps.trySend(requestCode)
    }
}
