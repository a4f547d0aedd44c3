/*
 * Builds and posts system notifications for background upload errors, incoming push messages
 * routed by their category, and offline map download progress. Every notification passes through
 * getNotificationBuilder, which also registers its channel. Posting happens only while
 * POST_NOTIFICATIONS is granted; otherwise the notification is dropped silently. Errors and
 * offline map notifications use fixed ids from NotificationId, so a new one replaces the old. Push
 * notifications take fresh ids from the NotificationID counter, so they pile up instead.
 */
package com.norrorix.atom.common

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.teamchat.TeamChat
import com.norrorix.atom.features.teamchat.TeamChatActivity
import com.norrorix.atom.features.teamchat.TeamChatPush
import com.norrorix.atom.foundation.enums.PushNotification
import com.norrorix.atom.repository.UploadManager
import java.util.concurrent.atomic.AtomicInteger

class NotificationUtil {

    /**
     * The entry's name is the key of a boolean extra that tells DashboardActivity to open the
     * upload screen.
     */
    enum class ExtraName {
        UploadScreen,
    }

    /**
     * Do not re-order, it's being used `ordinal`
     */
    enum class NotificationId {
        Sync,
        BackgroundTaskError,
        OfflineMap;
    }

    companion object {

        /**
         * Every notification built here is put in this one group.
         */
        private const val groupKey = "com.norrorix.atom.notification"

        /**
         * Removes every notification this app shows, including those posted with a counter id or a
         * tag.
         */
        fun cancelAll(context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        }

        /**
         * Cancels by ordinal with no tag, which matches the fixed-id notifications posted below.
         */
        fun cancel(context: Context, id: NotificationId) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(id.ordinal)
        }

        /**
         * The platform keeps the importance of a channel that already exists, so the
         * IMPORTANCE_HIGH set here applies only to a channel id not created before.
         */
        private fun createChannel(
            applicationContext: Context,
            notificationBuilder: NotificationCompat.Builder,
            channelId: String,
            channelName: String,
        ) {
            val notificationManager = applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL)

            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(channelId, channelName, importance)

            notificationManager.createNotificationChannel(notificationChannel)
        }

        /**
         * Request code 0 and the app's launch intent: tapping the notification simply opens the
         * app.
         */
        private fun getDefaultPendingIntent(context: Context): PendingIntent {
            val packageManager = context.packageManager
            // package manager get launch app intent
            return PendingIntent.getActivity(
                context,
                0,
                packageManager.getLaunchIntentForPackage(context.packageName),
                PendingIntent.FLAG_IMMUTABLE
            )
        }

        private fun getNotificationBuilder(
            context: Context,
            channelName: String,
            title: String,
            message: String,
            contentIntent: PendingIntent
        ): NotificationCompat.Builder {
            // The channel id is the given channel name plus a suffix, e.g. "Sync" becomes
            // "Sync_v6". The same id is passed to createChannel, so the builder and the channel
            // match.
            val channelId = "${channelName}_v6"
            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setTicker(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_notification)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(contentIntent)
                    .setGroup(groupKey)
            // From Android 12 on, the heads-up view is inflated from the app's own layout and
            // filled with the same title and message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // use custom design for SDK 31 and later
                val collapsedView =
                    RemoteViews(context.packageName, R.layout.layout_custom_notification)
                collapsedView.setTextViewText(R.id.notiTitle, title)
                collapsedView.setTextViewText(R.id.notiBody, message)
                notificationBuilder.setCustomHeadsUpContentView(collapsedView)
            }
            createChannel(context, notificationBuilder, channelId, channelName)
            return notificationBuilder
        }

        fun showBackgroundTaskErrorByCustomCode(
            context: Context,
            errorCode: UploadManager.CustomErrorCode,
            notificationMessage: String? = null
        ) {
            // An explicit message takes precedence over the error code's resource text.
            val message = notificationMessage
                ?: context.getString(errorCode.messageForNotification())
            showBackgroundTaskError(context, message)
        }

        @Deprecated("use showBackgroundTaskErrorByCustomCode() instead")
        fun showBackgroundTaskErrorByHttpCode(context: Context, httpStatusCode: Int) {

            val messageResId: Int?
            if (!setOf(423, 403, 422).contains(httpStatusCode)) {
                return
            }
            messageResId = when (httpStatusCode) {
                423 -> {
                    R.string.error_background_task_work_closed
                }
                403 -> {
                    R.string.error_background_task_no_permisson
                }
                422 -> {
                    R.string.error_background_task_editing_approved_timesheet
                }
                else -> {
                    null
                }
            }
            messageResId?.let { message ->
                showBackgroundTaskError(context, context.getString(message))
            }
        }

        private fun showBackgroundTaskError(
            context: Context,
            message: String
        ) {
            val channelName = context.getString(R.string.noti_channel_sync)
            val pendingTitle = context.getString(R.string.title_pending_upload_error)


            // Both intents for this notification are prepared here. The launch intent becomes the
            // content intent, so a tap on the body opens the app. The dashboard intent is attached
            // to the "view uploads" action instead.
            val screenUp = Bundle().apply {
                putBoolean(
                    ExtraName.UploadScreen.name,
                    true
                )
            }
            val intentDashboard = Intent(context, DashboardActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses a running DashboardActivity instead of stacking a
            // new one. FLAG_UPDATE_CURRENT then refreshes the extras of an existing matching
            // PendingIntent.
            intentDashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intentDashboard.putExtras(screenUp)
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    0,
                    intentDashboard,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )


            val notificationBuilder =
                getNotificationBuilder(
                    context,
                    channelName,
                    pendingTitle,
                    message,
                    getDefaultPendingIntent(context)
                )
            // The id is always BackgroundTaskError, so each new error replaces the shown one.
            // setOnlyAlertOnce keeps the replacement from sounding again.
            notificationBuilder.setOnlyAlertOnce(true)
            notificationBuilder.addAction(
                R.drawable.ic_cloud_upload,
                context.getString(R.string.view_uploads),
                pendingIntent
            )

            val notificationManager = NotificationManagerCompat.from(context)
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(
                    NotificationId.BackgroundTaskError.ordinal,
                    notificationBuilder.build()
                )
            }
        }

        /**
         * Nothing is shown when data is null or its "category" does not map to a PushNotification.
         * Categories without a branch here are ignored too.
         */
        fun showPushNotification(
            context: Context,
            title: String,
            message: String,
            data: Map<String, String>?,
        ) {
            if (data == null) return
            val notiType =
                PushNotification.safeValueOf(data["category"])
                    ?: return
            when (notiType) {
                PushNotification.TimesheetReject -> {
                    this.showTimesheetReject(context, title, message, data)
                }
                PushNotification.TeamChatMessage -> {
                    TeamChatPush.from(data)?.let { onChat ->
                        this.showTeamChatMessage(context, title, message, onChat)
                    }
                }
                PushNotification.TaskAssigned -> {
                    val workOrderId = data["workOrderId"]
                    val taskId = data["taskId"]
                    // A task notification needs both ids present and non-empty, otherwise it is
                    // dropped.
                    if (!workOrderId.isNullOrEmpty() && !taskId.isNullOrEmpty()) {
                        val bundle = bundleOf(
                            "category" to notiType.rawValue,
                            "workOrderId" to workOrderId,
                            "taskId" to taskId,
                        )
                        this.showHomeNotification(context, title, message, bundle)
                    }
                }
                else -> {}
            }
        }

        /**
         * Shown only when both "year" and "period" are present. The original category value is
         * forwarded so the dashboard can tell the notification type.
         */
        private fun showTimesheetReject(
            context: Context,
            title: String,
            message: String,
            data: Map<String, String>,
        ) {
            val year = data["year"]
            val period = data["period"]
            if (year != null && period != null) {
                val bundle = bundleOf(
                    "category" to data["category"],
                    "year" to year,
                    "period" to period,
                )
                this.showHomeNotification(context, title, message, bundle)
            }
        }


        private fun showTeamChatMessage(
            context: Context,
            title: String,
            message: String,
            onChat: TeamChatPush,
        ) {
            // The unread change is announced before the checks below, so counts update even when
            // the push itself is not shown.
            TeamChat.notifyUnreadChanged()
            if (TeamChat.isPushHeldBack(onChat.conversationId)) {
                return
            }
            if (!TeamChat.isEnabled(SessionManager.shared.currentSession)) {
                return
            }

            val intent = TeamChatActivity.newIntent(context, onChat)

            // The request code is the hash of chatPath, so each chat gets its own PendingIntent.
            // Without it, FLAG_UPDATE_CURRENT would overwrite another chat's extras; two chats
            // collide only if their hashes do. The conversation id becomes the notification tag.
            this.showNotification(
                context = context,
                title = title,
                message = message,
                intent = intent,
                requestCode = onChat.chatPath().hashCode(),
                notificationTag = onChat.conversationId,
            )
        }

        private fun showHomeNotification(
            context: Context,
            title: String,
            message: String,
            bundle: Bundle
        ) {
            val intentDashboard = Intent(context, DashboardActivity::class.java)
            intentDashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intentDashboard.putExtras(bundle)
            // The request code comes from the counter, and showNotification draws another counter
            // value for the notification id. The first home notification after a restart thus uses
            // request code 4 and id 5, assuming no counter value was drawn before.
            this.showNotification(
                context,
                title,
                message,
                intentDashboard,
                NotificationID.id
            )
        }

        private fun showNotification(
            context: Context,
            title: String,
            message: String,
            intent: Intent,
            requestCode: Int = 1,
            notificationTag: String? = null,
        ) {
            val channelName = context.getString(R.string.noti_channel_name)

            // Extras are ignored when PendingIntents are compared, so equal intents with the same
            // request code share one PendingIntent. Its extras are then replaced by the newest
            // ones.
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            val notificationBuilder =
                getNotificationBuilder(context, channelName, title, message, pendingIntent)
            notificationBuilder.setOnlyAlertOnce(true)

            val notificationManager = NotificationManagerCompat.from(context)
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // A fresh counter id is drawn on every call, so each push adds a new notification
                // rather than replacing one, even with the same tag.
                notificationManager.notify(
                    notificationTag,
                    NotificationID.id,
                    notificationBuilder.build()
                )
            }
        }

        fun showOfflineMapSyncStarted(context: Context) {
            this.showOfflineMapNotification(
                context = context,
                titleRes = R.string.notification_offline_map_downloading_title,
                bodyRes = R.string.notification_offline_map_downloading_body,
            )
        }

        fun showOfflineMapSyncDone(context: Context) {
            this.showOfflineMapNotification(
                context = context,
                titleRes = R.string.notification_offline_map_ready_title,
                bodyRes = R.string.notification_offline_map_ready_body,
            )
        }

        fun showOfflineMapSyncInBackground(context: Context) {
            this.showOfflineMapNotification(
                context = context,
                titleRes = R.string.notification_offline_map_downloading_background_title,
                bodyRes = R.string.notification_offline_map_downloading_background_body,
            )
        }

        /**
         * All three offline map wrappers share the OfflineMap id, so each state replaces the
         * previous one in place.
         */
        fun showOfflineMapNotification(context: Context, @StringRes titleRes: Int, @StringRes bodyRes: Int) {
            val channelName = context.getString(R.string.noti_channel_name)
            val title = context.getString(titleRes)
            val message = context.getString(bodyRes)

            val bundle = bundleOf(
                "category" to PushNotification.OfflineMapSync.rawValue
            )
            val intentDashboard = Intent(context, DashboardActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtras(bundle)
            }

            // The fixed request code 2 gives the offline map its own PendingIntent, apart from the
            // request codes 0 and 1 used by the other dashboard notifications.
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    2,
                    intentDashboard,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            val notificationBuilder =
                getNotificationBuilder(context, channelName, title, message, pendingIntent)
            // This overrides the builder's auto-cancel. Only the "ready" notification disappears
            // when tapped, and the downloading ones stay until replaced or cancelled.
            notificationBuilder.setAutoCancel(titleRes == R.string.notification_offline_map_ready_title)

            val notificationManager = NotificationManagerCompat.from(context)
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(
                    NotificationId.OfflineMap.ordinal,
                    notificationBuilder.build()
                )
            }
        }

        /**
         * The counter starts after the fixed NotificationId ordinals, so its ids never clash with
         * them. It increments atomically across threads and starts over when the process restarts.
         */
        object NotificationID {
            /**
             * With three NotificationId entries the counter starts at 3, so the first id handed
             * out is 4.
             */
            private val c = AtomicInteger(NotificationId.values().size)
            val id: Int
                get() = c.incrementAndGet()
        }
    }
}
