/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * MainActivity when tapped. onMessageReceived builds a PendingIntent, fills a NotificationCompat
 * builder with icon, colour, text and alert settings, makes sure the high-importance channel
 * exists, then posts the notification. Title and body come only from the message's notification
 * part, so a data-only message produces a notification with no text.
 */
package co.nordevik.mikoshi.view

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import co.nordevik.mikoshi.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushNotificationService : FirebaseMessagingService() {
    override
    fun onMessageReceived(msg: RemoteMessage) {
        super.onMessageReceived(msg)

        val contentIntent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The same constant is the PendingIntent request code and the notification ID, so each new
        // message replaces the notification still showing from the previous one.
        val requestCode = 3333
        val pendingIntent = PendingIntent.getActivity(this, requestCode, contentIntent, PendingIntent.FLAG_IMMUTABLE)

        val notificationWrapper = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
        // builder and notificationWrapper refer to one and the same object, so setters called
        // through either name all end up in the single notification that build() produces.
        val builder = notificationWrapper

        builder.setSmallIcon(R.drawable.mikoshi)

        val resources = this.resources
        notificationWrapper.setColor(resources.getColor(R.color.mikoshi_background_orange, null))

        // The notification part is parsed from the data bundle only when the bundle holds a
        // notification payload (RemoteMessage.getNotification). Otherwise the title and text are null.
        notificationWrapper.setContentTitle(msg.notification?.title)

        notificationWrapper.setContentText(msg.notification?.body)
        notificationWrapper.setShowWhen(true)

        builder.setWhen(System.currentTimeMillis())

        notificationWrapper.setAutoCancel(true)
        // DEFAULT_ALL includes DEFAULT_LIGHTS, which also sets FLAG_SHOW_LIGHTS.
        builder.setDefaults(Notification.DEFAULT_ALL)
        // Priority only matters on devices before Android 8.0; from 8.0 on, the channel's
        // IMPORTANCE_HIGH decides how the notification is presented.
        notificationWrapper.setPriority(Notification.PRIORITY_MAX)

        notificationWrapper.setVisibility(Notification.VISIBILITY_PUBLIC)
        notificationWrapper.setContentIntent(pendingIntent)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            "MIKOSHIからの通知",
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.setShowBadge(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // The channel is created on every message; for an ID that already exists, the system keeps
        // the importance the user has chosen, and the channel has to exist before notify posts to
        // it.
        notificationManager.createNotificationChannel(channel)
        notificationManager.notify(requestCode, notificationWrapper.build())
    }

    override fun onNewToken(token: String) {
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "fcm_default_channel"
    }
}
