/*
 * Handles incoming FCM messages while this service receives them. Each message's data keys become
 * a NotificationData, which is parcelled into the tap intent for MainActivity. The notification is
 * posted on a channel that is created on demand. Its title and text come from the message's
 * notification block when present, and otherwise fall back to the app name and the "title" data
 * key.
 */
package com.zalmeno.privatefosteringawareness.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.activities.MainActivity

/**
 * Posts a notification for each FCM message; tapping it opens MainActivity with the message's data
 * under "DATA".
 */
class MyFirebaseMessageingServiceclass : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Absent keys stay null. The argument order path, code, link, url must match the parcel
        // order below.
        val notificationData = NotificationData(data["path"], data["code"], data["link"], data["url"])

        val intent = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("DATA", notificationData)
        // Request code 0 and an intent that differs only in extras give the same PendingIntent
        // each time, so FLAG_UPDATE_CURRENT writes the newest message's extras into it.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating one whose id already exists is allowed, so
        // this may run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.able_icons_up)
            .setContentTitle(remoteMessage.notification?.title ?: getString(R.string.app_name))
            .setContentText(remoteMessage.notification?.body ?: data["title"])
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // Milliseconds cut to an Int give each notification its own id, so a new one does not
        // replace an earlier one.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }

    /**
     * Where a notification leads: path names a destination of the nav graph, and link and url go
     * to it. Any of them may be null.
     */
    class NotificationData(
        val path: String?,
        val code: String?,
        val link: String?,
        val url: String?
    ) : Parcelable {
        /**
         * Reads the four strings in the same order that writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(path)
            parcel.writeString(code)
            parcel.writeString(link)
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds the creator through the static field named CREATOR, which this named
         * companion provides.
         */
        companion object CREATOR : Parcelable.Creator<NotificationData> {
            override fun createFromParcel(parcel: Parcel): NotificationData {
                return NotificationData(parcel)
            }

            override fun newArray(size: Int): Array<NotificationData?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val CHANNEL_ID = "private_fostering"
    }
}
