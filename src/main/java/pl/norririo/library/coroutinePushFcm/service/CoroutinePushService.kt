package pl.norririo.library.coroutinePushFcm.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.norririo.library.coroutinePushFcm.CoroutinePush
import retrofit2.HttpException

/**
 * FCM's entry point (declared in the manifest for `com.google.firebase.MESSAGING_EVENT`): new
 * tokens are registered with the push server, messages go to the app's listener.
 */
class CoroutinePushService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        GlobalScope.launch {
            try {
                CoroutinePush.pushManager.register(token)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: HttpException) {
                e.printStackTrace()
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        CoroutinePush.pushListener.onMessageReceived(this, message.data)
    }
}
