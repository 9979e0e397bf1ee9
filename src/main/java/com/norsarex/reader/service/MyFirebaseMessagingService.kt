/*
 * Turns incoming push messages into notifications and keeps the push token registered with the
 * server. onMessageReceived reads the type field of the data payload: type 1 posts a book
 * recommendation that opens the main screen and then reports delivery to the server, type 2 posts
 * a feedback reply that opens the feedback history for the stored user, and any other value does
 * nothing. onNewToken saves the token in default shared preferences before uploading it, and
 * sendFirebaseLog reads it back from there. Both kinds post to one low-importance channel, created
 * on Android O and later.
 */
package com.norsarex.reader.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.os.Build
import app.res.ReaderCache
import app.util.RxSchedulers
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import com.norsarex.reader.R
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.readbean.packages.HttpResult
import com.norsarex.reader.model.remote.ReadRemoteRepository
import com.norsarex.reader.ui.activity.FeedbackHistoryActivity
import com.norsarex.reader.ui.activity.MainActivity
import com.norsarex.reader.utils.StringUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.SingleObserver

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Assigned in each message branch before createRecommendChannel runs, because that method
     * registers the channel through this field and does nothing while it is null.
     */
    var notificationManager: NotificationManager? = null
    /**
     * Lazy, so the application context is read only when the service first touches preferences;
     * holds the saved token and the upload flag.
     */
    private val mPref: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(applicationContext) }

    companion object {
        /**
         * Values of the type data field that choose the notification branch.
         */
        private const val NOTIFY_BOOK = 1
        private const val NOTIFY_FEEDBACK = 2
        private const val RECOMMEND_CHANNEL_ID = "recommend_book_channel"
        private const val RECOMMEND_CHANNEL_NAME = "書籍推薦"
        /**
         * Preference keys: the latest token written by onNewToken, and a flag set after the server
         * accepts an upload.
         */
        private const val PREF_FIREBASE_TOKEN = "pref_firebase_token"
        private const val PREF_TOKEN_EXIST = "pref_token_exist"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Any exception, such as a non-numeric type or id failing toInt, is caught and printed, so
        // a bad payload drops the message without crashing the service.
        try {
            // A missing type gives null, which matches neither branch; for example type "1"
            // becomes 1 and takes the book branch.
            val mode = remoteMessage.data["type"]?.toInt()
            if (mode == NOTIFY_BOOK) {
                //推薦書籍
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra(
                        "extra_book_id",
                        remoteMessage.data["book_id"]
                )
                // If MainActivity is already in the task, the activities above it are closed
                // before it receives this intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The id field serves as both the PendingIntent request code and the notification
                // id; a missing id gives request code 0 and posts no notification.
                val messageId = remoteMessage.data["id"]
                val pendingIntent = PendingIntent.getActivity(
                        this, messageId?.toInt() ?: 0, intent,
                        PendingIntent.FLAG_ONE_SHOT
                )
                val defaultSoundUri = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                // Must be set before createRecommendChannel below, which creates the channel
                // through this field.
                notificationManager = getSystemService(
                        Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                // Channels exist only from Android O; on earlier versions NotificationCompat
                // ignores the channel id given to the builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createRecommendChannel()
                }
                val title = StringUtils.convertText(remoteMessage.data["title"])
                val content = StringUtils.convertText(remoteMessage.data["content"])
                val recommendBuilder = NotificationCompat
                        .Builder(this, RECOMMEND_CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(content)
                // The expanded view shows the full content, which also appears as summary text.
                val style = NotificationCompat.BigTextStyle()
                style.setBigContentTitle(title)
                style.setSummaryText(content)
                style.bigText(content)
                recommendBuilder.setStyle(style)
                recommendBuilder.setAutoCancel(true).setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                // Without an id nothing is shown, but the delivery log below is still sent.
                if (messageId != null) {
                    notificationManager?.notify(messageId.toInt(), recommendBuilder.build())
                }
                // Refills the cached user from BookRepository when the cache is empty; if none is
                // stored, the log goes out with a null user id.
                if (ReaderCache.currentUser == null) {
                    ReaderCache.currentUser = BookRepository.getInstance().userBean
                }
                sendFirebaseLog(
                        ReaderCache.currentUser?.id,
                        remoteMessage.data["book_id"],
                        remoteMessage.data["id"]
                )
            } else if (mode == NOTIFY_FEEDBACK) {
                //意見回饋回覆通知
                val userId = BookRepository.getInstance().userBean?.id ?: return
                // Reached only when a stored user has an id; otherwise the branch returns above
                // without posting anything.
                val intent = Intent(this, FeedbackHistoryActivity::class.java)
                intent.putExtra("extra_user_id", userId)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Every feedback notification uses request code 0, unlike the book branch, which
                // uses the message id.
                val pendingIntent = PendingIntent.getActivity(
                        this, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT
                )
                val messageId = remoteMessage.data["id"]
                notificationManager = getSystemService(
                        Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createRecommendChannel()
                }
                val title = StringUtils.convertText(remoteMessage.data["title"])
                val content = StringUtils.convertText(remoteMessage.data["content"])
                val feedbackBuilder = NotificationCompat
                        .Builder(this, RECOMMEND_CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(content)
                // Unlike the book branch, no sound and no big text style are set here.
                feedbackBuilder.setAutoCancel(true).setContentIntent(pendingIntent)
                if (messageId != null) {
                    notificationManager?.notify(messageId.toInt(), feedbackBuilder.build())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the user, book and message ids with the token saved by onNewToken, which is null if
     * none has been stored yet. The !! throws when the repository instance is null, and
     * onMessageReceived catches it. NoOpResultObserver discards the result.
     */
    private fun sendFirebaseLog(userId: String?, bookId: String?, notificationId: String?) {
        val firebaseToken = mPref.getString(PREF_FIREBASE_TOKEN, null)
        (ReadRemoteRepository.Companion).getInstance()!!.sendFirebaseLog(
                        userId,
                        bookId,
                        notificationId,
                        firebaseToken
                )
                .compose(RxSchedulers.applySchedulers())
                .subscribe(NoOpResultObserver())
    }

    /**
     * IMPORTANCE_LOW governs sound on O and later, so posts in this channel stay silent even
     * though the book branch sets a sound on its builder.
     */
    private fun createRecommendChannel() {
        val recommendChannel = NotificationChannel(
                RECOMMEND_CHANNEL_ID, RECOMMEND_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
        )
        recommendChannel.description = RECOMMEND_CHANNEL_NAME
        recommendChannel.enableLights(false)
        recommendChannel.enableVibration(false)
        notificationManager?.createNotificationChannel(recommendChannel)
    }

    /**
     * Saved before the upload so sendFirebaseLog can read it later, even when no user id is cached
     * and the upload is skipped.
     */
    override fun onNewToken(token: String) {
        mPref.edit().putString(PREF_FIREBASE_TOKEN, token).apply()
        uploadToken(token)
    }

    /**
     * Uploads only when the cached user has an id; otherwise the token stays only in preferences
     * until something else sends it.
     */
    private fun uploadToken(token: String?) {
        if (ReaderCache.currentUser?.id != null) {
            (ReadRemoteRepository.Companion).getInstance()!!
                    .postFirebaseToken(
                            ReaderCache.currentUser?.id,
                            token
                    )
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(
                            object : SingleObserver<HttpResult<String>> {
                                // The disposable is not kept, so the upload cannot be cancelled
                                // from here.
                                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
                                // Only a successful response sets the flag; the result body is not
                                // checked.
                                override fun onSuccess(t: HttpResult<String>) {
                                    mPref.edit()
                                            .putBoolean(PREF_TOKEN_EXIST, true)
                                            .apply()
                                }

                                // A failed upload is dropped and the flag stays unchanged; no
                                // retry is started here.
                                override fun onError(e: Throwable) {}
                            }
                    )
        }
    }
}
