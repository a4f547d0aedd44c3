/*
 * Receives Firebase messages and token refreshes and hands both to the main thread. Notification
 * payloads become a local push notification through NotificationUtil. New tokens go to the
 * application's DeviceTokenManager.
 */
package com.norrorix.atom.features.push

import android.os.Handler
import android.os.Looper
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.common.NotificationUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessageService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages, with no notification block, are dropped.
        if (remoteMessage.notification != null) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(
                {
                    showNotification(
                        remoteMessage.notification!!.title,
                        remoteMessage.notification!!.body,
                        remoteMessage.data
                    )
                }
            )
        }
    }

    override fun onNewToken(token: String) {
        val mainHandler = Handler(Looper.getMainLooper())
        // Posting to the main looper keeps DeviceTokenManager's state on the thread where its
        // network callbacks also run.
        mainHandler.post({ (application as AtomApplication).deviceTokenManager.onGetNewDeviceToken(token) })
    }

    private fun showNotification(title: String?, message: String?, data: Map<String, String>) {
        // Both title and body are required; if either is null or empty, nothing is shown.
        if (!title.isNullOrEmpty() && !message.isNullOrEmpty()) {
            NotificationUtil.showPushNotification(applicationContext, title, message, data)
        }
    }
}
