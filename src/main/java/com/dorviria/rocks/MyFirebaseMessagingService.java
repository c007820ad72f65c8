/*
 * Receives push messages whose data payload carries a JSON image description and turns each one
 * into a background file download. onMessageReceived parses the "message" entry, builds a
 * FeedItemHolder from the id and image URL, and passes it to startDownload, which runs a
 * ContentLengthTask on it. It then attaches a DownloadResultListener holding all parsed fields and
 * starts the DownloadRequest that createRequest builds. onNewToken only logs a refreshed token.
 */
package com.dorviria.rocks;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.config.ContentLengthTask;
import app.config.DownloadResultListener;
import app.model.FeedItemHolder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import downloadmanager.DownloadRequest;
import downloadmanager.DownloadStatusListener;
import downloadmanager.TextHelpers;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import org.json.JSONObject;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag for onNewToken, assigned in the constructor.
     */
    public final String logTag;

    @Override
    public void onNewToken(String token) {
        String tag = this.logTag;
        StringBuilder builder = new StringBuilder("Refreshed token: ");
        // A null token throws a NullPointerException instead of being logged.
        if (token != null) {
            builder.append(token);
            Log.d(tag, builder.toString());
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message != null) {
            // Messages without a data payload are ignored.
            if (message.getData().size() > 0) {
                try {
                    // The "message" entry must be a JSON string containing an "img_details"
                    // object; a missing or malformed value throws and is caught at the bottom.
                    JSONObject dataObject = new JSONObject((String) message.getData().get("message")).getJSONObject("img_details");
                    // getString throws JSONException when a key is absent, so all eight keys must
                    // be present or the download is skipped.
                    String id = dataObject.getString("id");
                    Intrinsics.checkNotNullExpressionValue(id, "dataObject.getString(\"id\")");
                    String image = dataObject.getString("image");
                    Intrinsics.checkNotNullExpressionValue(image, "dataObject.getString(\"image\")");
                    String totalLike = dataObject.getString("total_like");
                    Intrinsics.checkNotNullExpressionValue(totalLike, "dataObject.getString(\"total_like\")");
                    String totalDownload = dataObject.getString("total_download");
                    Intrinsics.checkNotNullExpressionValue(totalDownload, "dataObject.getString(\"total_download\")");
                    String thumbnail = dataObject.getString("thumbnail");
                    Intrinsics.checkNotNullExpressionValue(thumbnail, "dataObject.getString(\"thumbnail\")");
                    String wtShare = dataObject.getString("wt_share");
                    Intrinsics.checkNotNullExpressionValue(wtShare, "dataObject.getString(\"wt_share\")");
                    String fbShare = dataObject.getString("fb_share");
                    Intrinsics.checkNotNullExpressionValue(fbShare, "dataObject.getString(\"fb_share\")");
                    String generalShare = dataObject.getString("general_share");
                    Intrinsics.checkNotNullExpressionValue(generalShare, "dataObject.getString(\"general_share\")");
                    FeedItemHolder feedItemHolder = new FeedItemHolder();
                    feedItemHolder.downloadId = id;
                    feedItemHolder.url = image;
                    // startDownload runs before the listener is attached, and it is given the same
                    // holder that createRequest later reads.
                    startDownload(feedItemHolder);
                    feedItemHolder.listener = new DownloadResultListener(this, id, image, totalLike, totalDownload, thumbnail, wtShare, fbShare, generalShare, feedItemHolder);
                    DownloadStatusListener listener = feedItemHolder.listener;
                    // The listener was just assigned, so this branch always runs.
                    if (listener != null) {
                        createRequest(feedItemHolder, listener).start();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Builds a request that saves the item's URL into the StatusImages folder on external storage,
     * keyed by the item's download id.
     */
    public final DownloadRequest createRequest(FeedItemHolder feedItemHolder, DownloadStatusListener listener) {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "StatusImages");
        // Creates the folder if needed; the result of mkdir is not checked.
        if (!file.exists()) {
            file.mkdir();
        }
        Context applicationContext = getApplicationContext();
        DownloadRequest request = new DownloadRequest(applicationContext);
        request.listener = listener;
        request.url = feedItemHolder.url;
        // Whatever is copied into id here is replaced by the item's id on the next line.
        if (TextHelpers.isEmpty(request.id)) {
            request.id = request.url;
        }
        request.id = feedItemHolder.downloadId;
        request.v = false;
        request.s = true;
        request.t = true;
        // The size text is formatted from feedItemHolder.position.
        request.sizeText = TextHelpers.formatSize(feedItemHolder.position);
        // Up to three retries are set on the request.
        request.retryCount = 3;
        String absolutePath = file.getAbsolutePath();
        // The file name is derived from the URL; a null result throws a NullPointerException.
        String fileName = TextHelpers.fileName(feedItemHolder.url);
        if (fileName != null) {
            request.folder = absolutePath;
            request.fileName = fileName;
            request.u = true;
            Intrinsics.checkNotNullExpressionValue(request, "request");
            return request;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void startDownload(FeedItemHolder feedItemHolder) {
        // A null item reaches checkParameterIsNotNull, which throws.
        if (feedItemHolder != null) {
            ContentLengthTask contentLengthTask = new ContentLengthTask(feedItemHolder);
            contentLengthTask.execute(new String[0]);
            return;
        }
        Intrinsics.checkParameterIsNotNull(feedItemHolder, "item");
        throw null;
    }

    public MyFirebaseMessagingService() {
        this.logTag = "MyFirebaseMsgService";
    }
}
