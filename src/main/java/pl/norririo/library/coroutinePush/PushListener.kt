package pl.norririo.library.coroutinePush

import android.content.Context

/**
 * Receives each push message; the app builds its notification from [data] (the message's
 * key-value payload).
 */
interface PushListener {
    fun onMessageReceived(context: Context, data: Map<String, String>)
}
