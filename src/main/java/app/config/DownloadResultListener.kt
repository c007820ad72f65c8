/*
 * Reacts to download events for one feed item on behalf of the messaging service. On completion it
 * hands itself to ImageNotificationTask, which reads itemId and the URL fields back from it to
 * rebuild the DetailsScreen intent. On failure it either posts a notification carrying the same
 * extras or asks the service for a new request. Queue, pause, cancel and progress events are
 * ignored.
 */
package app.config

import androidx.core.app.NotificationCompat
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.model.FeedItemHolder
import com.dorviria.rocks.MyFirebaseMessagingService
import com.dorviria.rocks.ui.DetailsScreen
import com.quickstatus.buntyfrombengal.R
import android.os.AsyncTask
import downloadmanager.DownloadError
import downloadmanager.DownloadStatusListener
import kotlin.random.Random

class DownloadResultListener(val service: MyFirebaseMessagingService, val itemId: String, val imageUrl: String, val viewUrl: String, val downloadUrl: String,
                             val thumbnailUrl: String, val whatsappUrl: String, val facebookUrl: String, val shareUrl: String, val item: FeedItemHolder) : DownloadStatusListener {

    override fun onQueued(downloadId: Int, current: Int, total: Int) {
    }

    override fun onPaused(downloadId: Int, reason: DownloadError, current: Int, total: Int) {

    }

    override fun onCompleted(downloadId: Int) {
        // The thread pool executor lets this decode run in parallel with other AsyncTasks instead
        // of waiting on the default serial executor.
        ImageNotificationTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Only the permission and unknown reasons notify. Every other reason starts a new download
     * request for item, which needs item.listener to be non-null. Reasons are compared by
     * their code, not by identity.
     */
    override fun onFailed(downloadId: Int, reason: DownloadError, current: Int, total: Int) {
        // Missing permission or unknown failure: notify the user, otherwise retry the download
        if (reason.code == DownloadError.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUIRED.code || reason.code == DownloadError.UNKNOWN.code) {
            // The extra keys here match the ones ImageNotificationTask puts, so both notifications
            // open DetailsScreen with the same data.
            val intent = Intent(service.applicationContext, DetailsScreen::class.java)
            intent.putExtra("id", itemId)
            intent.putExtra("image", imageUrl)
            intent.putExtra("view", viewUrl)
            intent.putExtra("download", downloadUrl)
            intent.putExtra("thumbnail", thumbnailUrl)
            intent.putExtra("wa", whatsappUrl)
            intent.putExtra("fb", facebookUrl)
            intent.putExtra("share", shareUrl)
            // The item's own request code keeps the pending intents of different items apart.
            val pending = PendingIntent.getActivity(service.applicationContext, itemId.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT)

            // The same string is both the channel id passed to the builder and, on Android O and
            // later, the channel name.
            val ident = service.getString(R.string.appupdater_channel)
            val ringtoneUri = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION)

            val notificationBuilder = NotificationCompat.Builder(service.applicationContext, ident)
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
            notificationBuilder.setContentTitle(service.getText(R.string.new_name))
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSound(ringtoneUri)
            notificationBuilder.setContentIntent(pending)

            val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android O, and calling createNotificationChannel again with
            // an existing id leaves that channel as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(ident, service.getString(R.string.appupdater_channel), NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            // Random.nextInt(999) gives an id from 0 to 998, so successive notifications mostly
            // stack instead of replacing each other, though two can share an id and the later one
            // then replaces the earlier.
            notificationManager.notify(Random.nextInt(999), notificationBuilder.build())
        } else service.createRequest(item, item.listener!!).start()
    }

    override fun onCanceled(downloadId: Int, total: Int) {
    }

    override fun onProgress(downloadId: Int, current: Int, total: Int, progress: Float) {
    }

}
