package app.config

import android.os.AsyncTask
import app.model.FeedItemHolder
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * A class of type {@link AsyncTask} that fetches the content-length of an {@link URL} by making a {@link HttpURLConnection} HEAD request
 */
class ContentLengthTask(private val item: FeedItemHolder) : AsyncTask<String, Void, Int>() {

    /**
     * params are unused; the URL comes from item.url. Any I/O error gives -1.
     */
    override fun doInBackground(vararg params: String?): Int? {
        val urlConnection: HttpURLConnection;
        try { urlConnection = URL(item.url).openConnection() as HttpURLConnection } catch (e: IOException) {
            return -1
        }
        try {
            urlConnection.requestMethod = "HEAD"
            urlConnection.connectTimeout = 3000
            // Reading inputStream sends the HEAD request and throws for error statuses.
            urlConnection.inputStream
            // This is -1 when the header is missing or exceeds Int range.
            return urlConnection.contentLength
        } catch (e: IOException) { return -1
        } finally { urlConnection.disconnect() }
    }

    override fun onPostExecute(result: Int?) {
        // result is never null, because every path above returns an Int.
        item.setPosition(result!!)
        super.onPostExecute(result)
    }

    override fun onPreExecute() {
        super.onPreExecute()
    }

}
