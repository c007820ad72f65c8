package app.config

import androidx.core.app.NotificationCompat
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import com.dorviria.rocks.ui.DetailsScreen
import com.quickstatus.buntyfrombengal.R
import android.os.AsyncTask
import downloadmanager.DownloadRequest
import kotlin.random.Random

/**
 * Loads the downloaded image of an item and shows it in a big picture notification that opens [DetailsScreen].
 */
class ImageNotificationTask(private val listener: DownloadResultListener) : AsyncTask<Void, Bitmap, Bitmap>() {

    /**
     * Reads the item stored under listener.itemId and decodes the path held in item.filePath;
     * decodeFile gives null when that file is missing or cannot be decoded.
     */
    override fun doInBackground(vararg params: Void): Bitmap? {
        val item = DownloadRequest.getDownloaded(listener.service.applicationContext, listener.itemId)
        return BitmapFactory.decodeFile(item.filePath)
    }

    override fun onPostExecute(bitmap: Bitmap?) {
        super.onPostExecute(bitmap)

        val notificationManager = listener.service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val ident = listener.service.getString(R.string.appupdater_channel)

        val resultIntent = Intent(listener.service.applicationContext, DetailsScreen::class.java)
        // These are the same eight extras as the failure notification in DownloadResultListener.
        // Keep the keys in step so both notifications open DetailsScreen with the same data.
        resultIntent.putExtra("id", listener.itemId)
        resultIntent.putExtra("image", listener.imageUrl)
        resultIntent.putExtra("view", listener.viewUrl)
        resultIntent.putExtra("download", listener.downloadUrl)
        resultIntent.putExtra("thumbnail", listener.thumbnailUrl)
        resultIntent.putExtra("wa", listener.whatsappUrl)
        resultIntent.putExtra("fb", listener.facebookUrl)
        resultIntent.putExtra("share", listener.shareUrl)

        val notificationBuilder = NotificationCompat.Builder(listener.service.applicationContext, ident)
        notificationBuilder.setContentTitle(listener.service.getText(R.string.new_name))
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setLargeIcon(bitmap)
        // The item's own request code keeps PendingIntents for different items apart, since
        // extras alone do not distinguish them.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(listener.service.applicationContext, listener.itemId.hashCode(), resultIntent, PendingIntent.FLAG_ONE_SHOT))

        // big picture style
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        bigPictureStyle.bigPicture(bitmap)
        // The cast selects the Bitmap overload for the null argument.
        bigPictureStyle.bigLargeIcon(null as Bitmap?)

        notificationBuilder.setStyle(bigPictureStyle)

        // The channel must exist before notify on Android O and later; creating it again with the
        // same id keeps the existing one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(ident, ident, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // The id is random in 0..998; an equal id replaces an earlier notification.
        notificationManager.notify(Random.nextInt(999), notificationBuilder.build())
    }

}
