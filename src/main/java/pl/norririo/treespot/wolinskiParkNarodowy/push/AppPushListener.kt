package pl.norririo.treespot.wolinskiParkNarodowy.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import pl.norririo.library.coroutinePush.PushListener
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.ui.splash.SplashActivity

/**
 * Shows each push message as a notification; tapping it starts the app at the splash with the
 * message's `type`, `id`, `url` and `message`, which the splash turns into what to open.
 */
class AppPushListener : PushListener {

    override fun onMessageReceived(context: Context, data: Map<String, String>) {
        val manager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val message = data[MESSAGE].orEmpty()
        val intent = Intent(context, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            listOf(TYPE, ID, URL, MESSAGE).forEach { key -> data[key]?.let { putExtra(key, it) } }
        }
        val requestCode = data.hashCode()
        val pendingIntent = PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(requestCode, notification)
    }

    companion object {
        private const val CHANNEL_ID = "push"
        const val TYPE = "type"
        const val ID = "id"
        const val URL = "url"
        const val MESSAGE = "message"
    }
}
