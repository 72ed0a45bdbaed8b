package pl.norririo.library.coroutinePushFcm.token

import com.google.firebase.iid.FirebaseInstanceId
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** This device's FCM token, or why there is none. */
sealed class FcmToken {

    class Exists(val token: String) : FcmToken()

    /** Also when Firebase is not set up in this process (no google-services configuration). */
    class Error(val throwable: Throwable) : FcmToken()

    companion object {
        suspend fun get(): FcmToken = try {
            val task = FirebaseInstanceId.getInstance().instanceId
            suspendCancellableCoroutine { continuation ->
                task.addOnCompleteListener { done ->
                    continuation.resume(
                        if (done.isSuccessful) Exists(done.result!!.token)
                        else Error(done.exception ?: IllegalStateException("No FCM token"))
                    )
                }
            }
        } catch (e: IllegalStateException) {
            Error(e)
        }
    }
}
