/*
 * Builds and posts the ongoing media notification for the audio player, whose buttons send
 * PendingIntents to AudioPlayerService carrying an AUDIO_ACTION extra. updateAction rebuilds the
 * notification for the playing or paused state and keeps the builder. updateTitle then reuses that
 * builder to refresh the time text, so it has no effect until updateAction has run once. Both
 * share isPlaying, currentTime and totalTime, and both post under the same notificationId, so each
 * update replaces the single shown notification. getNotification returns the bare base
 * notification without actions or times.
 */
package pl.norririo.treespot.commonAudio

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class AudioPlayerNotification(private val context: Context) {

    /**
     * Serves as both the channel id registered in init and the channel of every builder.
     */
    private val notificationChannel = "8423123"

    /**
     * Both the Play and the Pause buttons carry this bundle, so they send the same ACTION_PLAY
     * extra.
     */
    private val playBundle = Bundle().apply { putString(audioAction, actionPlay) }
    private val forwardBundle = Bundle().apply { putString(audioAction, actionForward) }
    private val rewindBundle = Bundle().apply { putString(audioAction, actionRewind) }
    private val notificationManager = NotificationManagerCompat.from(context)
    /**
     * Stays null until the first updateAction; updateTitle checks it before doing anything.
     */
    private var notificationActionBuilder: NotificationCompat.Builder? = null
    /**
     * Shown as "00:00:00/00:00:00" until updateTitle stores real values.
     */
    private var currentTime = "00:00:00"
    private var totalTime = "00:00:00"
    private var isPlaying = true

    /**
     * Notification channels exist only from API 26, so older devices skip creating one.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context = context)
        }
    }

    /**
     * Intents that differ only in extras count as the same PendingIntent. The separate request
     * codes keep the three actions apart, and FLAG_UPDATE_CURRENT refreshes their extras;
     * FLAG_IMMUTABLE is required from Android 12.
     */
    private fun getPendingIntent(requestCode: Int, bundle: Bundle): PendingIntent = PendingIntent.getService(
        context,
        requestCode,
        Intent(context, AudioPlayerService::class.java).apply { putExtras(bundle) },
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * setOnlyAlertOnce stops repeated notify calls under the same id from alerting again, and
     * setOngoing keeps the user from swiping the notification away.
     */
    private fun getBaseBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, notificationChannel)
            .setSmallIcon(R.drawable.ic_audio_guide)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentTitle(context.getString(R.string.audio_playing))
            .setOnlyAlertOnce(true)
            .setOngoing(true)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(context: Context) {
        val name = "Odtwarzanie audio"
        val descriptionText = "track_recording"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Registering a channel whose id already exists does not create a second channel, so
        // constructing this class more than once is harmless.
        NotificationChannel(notificationChannel, name, importance).apply {
            description = descriptionText
            NotificationManagerCompat.from(context).createNotificationChannel(this)
        }
    }

    /**
     * A fresh builder is made on each call, so the notification always holds exactly three
     * actions.
     */
    fun updateAction(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        val title = if (isPlaying) context.getString(R.string.audio_playing) else context.getString(R.string.pause2)
        // The two branches differ only in the middle button's icon and label; compact view shows
        // all three, at indices 0, 1 and 2.
        val notificationActionBuilder = if (isPlaying) {
            getBaseBuilder()
                .setContentTitle(title)
                .setContentText("$currentTime/$totalTime")
                .addAction(R.drawable.ic_rewind, "Rewind", getPendingIntent(7654, rewindBundle))
                .addAction(R.drawable.ic_pause, "Pause", getPendingIntent(7653, playBundle))
                .addAction(R.drawable.ic_forward, "Forward", getPendingIntent(7652, forwardBundle))
                .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2))
        } else {
            getBaseBuilder()
                .setContentTitle(title)
                .setContentText("$currentTime/$totalTime")
                .addAction(R.drawable.ic_rewind, "Rewind", getPendingIntent(7654, rewindBundle))
                .addAction(R.drawable.ic_play, "Play", getPendingIntent(7653, playBundle))
                .addAction(R.drawable.ic_forward, "Forward", getPendingIntent(7652, forwardBundle))
                .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2))
        }
        // Kept so that updateTitle can change the text without rebuilding the actions.
        this.notificationActionBuilder = notificationActionBuilder
        notificationManager.notify(notificationId, notificationActionBuilder.build())
    }

    /**
     * Any exception from building or posting is swallowed by runCatching, and times passed before
     * the first updateAction are discarded rather than stored.
     */
    fun updateTitle(currentTime: String, totalTime: String) {
        runCatching {
            val title = if (isPlaying) context.getString(R.string.audio_playing) else context.getString(R.string.pause2)
            notificationActionBuilder?.let {
                this.currentTime = currentTime
                this.totalTime = totalTime
                // setContentTitle returns the same builder, so this assignment keeps the same
                // object and the actions set by updateAction.
                notificationActionBuilder = it.setContentTitle(title)
                    .setContentText("$currentTime/$totalTime")
                notificationManager.notify(
                    notificationId,
                    notificationActionBuilder!!.build()
                )
            }
        }
    }

    /**
     * Has no actions and no time text.
     */
    fun getNotification(): Notification = getBaseBuilder().build()

    /**
     * The action keys and values are shared with AudioPlayerService, which reads AUDIO_ACTION from
     * the intents built here.
     */
    companion object {
        val notificationId = 8423
        val audioAction = "AUDIO_ACTION"
        val actionPlay = "ACTION_PLAY"
        val actionForward = "ACTION_FORWARD"
        val actionRewind = "ACTION_REWIND"
    }
}
