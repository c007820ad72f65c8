/*
 * Shows a locally stored image as a notification. doInBackground decodes filePath off the main
 * thread, and onPostExecute, back on the main thread, builds a big picture notification that opens
 * EmptyActivity with the path as an extra. All system access goes through host.context, which must
 * be non-null by the time onPostExecute runs.
 */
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
import com.dorviria.rocks.ui.EmptyActivity
import com.quickstatus.buntyfrombengal.R
import android.os.AsyncTask
import kotlin.random.Random

/**
 * Decodes an image file and shows it in a big picture notification that opens [EmptyActivity].
 */
class FileImageNotificationTask(private val host: AppEnvironment, private val filePath: String) : AsyncTask<Void, Bitmap, Bitmap>() {

    override fun doInBackground(vararg params: Void?): Bitmap? {
        // decodeFile returns null for a missing or undecodable file, and that null reaches
        // setLargeIcon and bigPicture unchanged.
        return BitmapFactory.decodeFile(filePath)
    }

    override fun onPostExecute(bitmap: Bitmap?) {
        super.onPostExecute(bitmap)

        val notificationManager = host.context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val ident = host.context?.getString(R.string.appupdater_channel)

        val resultIntent = Intent(host.context, EmptyActivity::class.java)
        resultIntent.putExtra("path", filePath)

        val notificationBuilder = NotificationCompat.Builder(host.context, ident!!)
        notificationBuilder.setContentTitle(host.context.getText(R.string.noti_name))
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setLargeIcon(bitmap)
        // A request code from the path separates PendingIntents whose only difference is the
        // path extra.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(host.context, filePath.hashCode(), resultIntent, PendingIntent.FLAG_ONE_SHOT))

        //big picture
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        bigPictureStyle.bigPicture(bitmap)
        // Clearing the large icon for the expanded view keeps the thumbnail from showing beside
        // the full picture.
        bigPictureStyle.bigLargeIcon(null as Bitmap?)

        notificationBuilder.setStyle(bigPictureStyle)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Here the resource string is both the channel id and the channel name.
            val notificationChannel = NotificationChannel(ident, ident, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // The random id from 0 to 998 lets several file notifications show at once.
        notificationManager.notify(Random.nextInt(999), notificationBuilder.build())
    }

}
