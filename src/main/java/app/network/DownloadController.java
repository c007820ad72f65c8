/*
 * Ties one feed item and its progress button to a download. prepare binds both and creates an
 * app-named folder under external storage. start looks for an already saved file first; if none
 * exists, it builds a DownloadRequest through createRequest and either starts it or reattaches to
 * a running download. DownloadListener feeds progress and results back into progress, the button
 * and checkDownloaded. When checkDownloaded finds a saved file, it shows the file and hands its
 * path to the callback; release unbinds everything and clears the shared downloadActive flag.
 * start and refreshDownload throw through Intrinsics.throwNpe when prepare has not bound an item
 * or a button.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import app.config.AppEnvironment;
import app.config.FileImageNotificationTask;
import app.feed.ui.callback.TextCallback;
import app.model.FeedItemHolder;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.dorviria.rocks.RocksApp;
import com.quickstatus.buntyfrombengal.R;

import downloadmanager.DownloadOwner;
import downloadmanager.DownloadRequest;
import downloadmanager.DownloadStatus;
import downloadmanager.DownloadStatusListener;
import downloadmanager.DownloadedItem;
import downloadmanager.TextHelpers;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DownloadController implements DownloadOwner {

    public final int viewType;
    /**
     * Bound by prepare and cleared by release. Its id serves as the download id and its
     * originalImgUrl as the source URL.
     */
    public app.model.FeedData item;
    /**
     * Absolute folder path set by prepare; createRequest uses it as the request's target folder.
     */
    public String path;
    /**
     * The highest progress reported so far. Only DownloadListener.onProgress raises it, and
     * release leaves it unchanged.
     */
    public int progress;

    /**
     * callBack must be non-null; checkDownloaded passes the saved file's path to it.
     */
    public DownloadController(app.feed.ui.callback.TextCallback callBack) {
        if (callBack == null) {
            Intrinsics.checkParameterIsNotNull(callBack, "callBack");
            throw null;
        }
        this.callback = callBack;
        // Passed to every request as its viewType.
        this.viewType = 2;
    }

    public final void prepare(app.model.FeedData fullImg, DownloadButtonProgress view) {
        if (fullImg == null) {
            Intrinsics.checkParameterIsNotNull(fullImg, "fullImg");
            throw null;
        } else if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        } else {
            this.item = fullImg;
            this.progressView = view;

            // The folder name is the app_name string resource. If the app context is null the
            // child name is null, and new File(parent, null) throws NullPointerException.
            String rootDirectory = Environment.getExternalStorageDirectory().getPath();
            RocksApp app = RocksApp.getInstance();
            String appFolder = null;
            if (app == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Context appContext = app.getAppContext();
                if (appContext != null) {
                    appFolder = appContext.getString(R.string.app_name);
                }
                File folder = new File(rootDirectory, appFolder);
                if (!folder.exists()) {
                    // mkdir creates only this one level under the storage root.
                    folder.mkdir();
                }

                this.path = folder.getAbsolutePath();

                if (this.progressView != null) {
                    // Sets the button's scale to 0–100; DownloadListener passes progress values to
                    // the button unchanged.
                    this.progressView.setMaxProgress(100);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    /**
     * Cleared by release, so a later checkDownloaded call skips onText.
     */
    public TextCallback callback;

    /** Stops the bound item's running download; its listener then returns the button to idle. */
    public final void cancel() {
        // Does nothing before prepare or after release.
        if (this.item != null && this.progressView != null) {
            new DownloadRequest(this.progressView.getContext()).cancel(String.valueOf(this.item.id));
        }
    }

    /**
     * Called directly, and also from checkDownloaded(false) when a cancel, failure or completion
     * leaves no saved file. Until prepare runs again, start and refreshDownload throw.
     */
    public final void release() {
        this.callback = null;
        this.path = null;
        this.progressView = null;
        this.item = null;
        SessionHolder.companion.getOrCreateInstance().downloadActive = false;
    }


    /**
     * Starts downloading the current item unless its file is already on disk;
     * a download that is running, paused or pending is handed to the downloader by its id.
     */
    public final void start() {
        // With checkOnly set to true, a missing file does not release the controller before the
        // download is set up below.
        if (!this.checkDownloaded(true)) {
            FeedItemHolder itemHolder = new FeedItemHolder();

            if (this.item != null) {
                itemHolder.downloadId = String.valueOf(this.item.id);
                itemHolder.url = this.item.originalImgUrl;
                (new app.config.ContentLengthTask(itemHolder)).execute();
                itemHolder.listener = new DownloadListener(this);
                if (this.progressView != null) {
                    this.progressView.setDeterminate();
                    DownloadStatusListener listener = itemHolder.listener;
                    if (listener != null) {
                        DownloadRequest downloader = this.createRequest(itemHolder, listener);
                        // A running, paused or pending download is handed to attachListener() by
                        // its id; a finished one only updates the button; any other state calls
                        // start() on the new request.
                        if (downloader.getStatus(itemHolder.downloadId) != DownloadStatus.RUNNING && downloader.getStatus(itemHolder.downloadId) != DownloadStatus.PAUSED && downloader.getStatus(itemHolder.downloadId) != DownloadStatus.PENDING) {
                            if (downloader.getStatus(itemHolder.downloadId) == DownloadStatus.SUCCESSFUL) {
                                DownloadButtonProgress buttonView = this.progressView;
                                if (buttonView != null) {
                                    buttonView.setIdle();
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                // Any other status, for example NONE, FAILED or CANCELED, starts a
                                // fresh download with the settings from createRequest.
                                downloader.start();
                            }
                        } else {
                            downloader.attachListener(itemHolder.downloadId);
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }


    /**
     * Copies the holder's URL and id, the controller's folder and viewType, a size text and a file
     * name onto a new request. It sets retries to 3, v to false, and s, t and u to true.
     */
    public final DownloadRequest createRequest(FeedItemHolder item, DownloadStatusListener downloadListener) {
        View view = this.progressView;
        // The context is null when no button is bound.
        Context context = view != null ? view.getContext() : null;

        DownloadRequest downloader = new DownloadRequest(context);
        downloader.listener = downloadListener;
        downloader.url = item.url;
        if (TextHelpers.isEmpty(downloader.id)) {
            downloader.id = downloader.url;
        }

        // The id always ends up as the holder's downloadId, which is the same string that
        // getStatus, attachListener and cancel look up.
        downloader.id = item.downloadId;
        downloader.v = false;
        downloader.s = true;
        downloader.t = true;
        downloader.sizeText = TextHelpers.formatSize(item.position);
        downloader.viewType = this.viewType;
        downloader.retryCount = 3;
        downloader.folder = this.path;
        String titleNotification = TextHelpers.fileName(item.url);
        if (titleNotification != null) {
            // fileName keeps the full title and title the shortened one.
            downloader.fileName = titleNotification;
            titleNotification = TextHelpers.fileName(item.url);
            if (titleNotification == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Titles longer than 10 characters keep their first 5 and last 4 characters. For
            // example, "sunset_photo.jpg" (16 characters) becomes "sunse" + ".." + ".jpg" =
            // "sunse...jpg". Shorter names stay whole.
            if (titleNotification.length() > 10) {
                String head = titleNotification.substring(0, 5);
                Intrinsics.checkNotNullExpressionValue(head, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                String foot = titleNotification.substring(titleNotification.length() - 4, titleNotification.length());
                Intrinsics.checkNotNullExpressionValue(foot, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                titleNotification = head + ".." + foot;
            }

            downloader.title = titleNotification;
            downloader.u = true;
            Intrinsics.checkNotNullExpressionValue(downloader, "request");
            return downloader;
        } else {
            // Reached when TextHelpers.fileName returns null for the URL.
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * The button bound by prepare; null before prepare and after release. DownloadListener checks
     * it before each update.
     */
    public DownloadButtonProgress progressView;

    /**
     * Returns true when the item's file is already downloaded, after showing it and
     * notifying the callback; otherwise releases this controller unless checkOnly is set.
     */
    public final boolean checkDownloaded(boolean checkOnly) {
        DownloadedItem downloadedItem;
        RocksApp app = RocksApp.getInstance();
        Context appContext = null;
        if (app != null) {
            appContext = app.getAppContext();
        }
        // With no item bound, the lookup key is the string "null".
        downloadedItem = DownloadRequest.getDownloaded(appContext, String.valueOf(this.item != null ? Integer.valueOf(this.item.id) : null));
        String downloadItemUrl = downloadedItem != null ? downloadedItem.filePath : null;

        if (downloadItemUrl != null) {
            Context environmentContext = app != null ? app.getAppContext() : null;
            AppEnvironment environment = new AppEnvironment(environmentContext);
            String imagePath = downloadedItem.filePath;
            Intrinsics.checkNotNullExpressionValue(imagePath, "downloadedItem.filePath");
            Log.d("kkkkk", imagePath);

            android.os.AsyncTask<Void, Bitmap, Bitmap> imageTask = new FileImageNotificationTask(environment, imagePath);
            Void[] params = new Void[0];
            // The task runs on AsyncTask's thread pool rather than the default serial executor, so
            // it does not wait behind other queued tasks.
            imageTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, params);
            TextCallback textCallback = this.callback;
            if (textCallback != null) {
                String filePath = downloadedItem.filePath;
                Intrinsics.checkNotNullExpressionValue(filePath, "downloadedItem.filePath");
                textCallback.onText(filePath);
            }

            // Finding a saved file also marks the session as having no active download.
            SessionHolder.companion.getOrCreateInstance().downloadActive = false;
            return true;
        } else {
            // start passes true; DownloadListener passes false, so a download that ended without a
            // saved record releases the controller.
            if (!checkOnly) {
                this.release();
            }
            return false;
        }
    }


    /**
     * Like start but with no on-disk check, no ContentLengthTask and nothing new enqueued: it only
     * hands an active download to the downloader again or updates the button for a finished one.
     */
    public final void refreshDownload() {
        FeedItemHolder itemHolder = new FeedItemHolder();

        if (this.item != null) {
            itemHolder.downloadId = String.valueOf(this.item.id);
            itemHolder.url = this.item.originalImgUrl;
            itemHolder.listener = new DownloadListener(this);
            DownloadStatusListener listener = itemHolder.listener;
            if (listener != null) {
                DownloadRequest downloader = this.createRequest(itemHolder, listener);
                if (downloader.getStatus(itemHolder.downloadId) != DownloadStatus.RUNNING && downloader.getStatus(itemHolder.downloadId) != DownloadStatus.PAUSED && downloader.getStatus(itemHolder.downloadId) != DownloadStatus.PENDING) {
                    // Unlike start, a status outside these cases leaves the button as it is and
                    // starts nothing.
                    if (downloader.getStatus(itemHolder.downloadId) == DownloadStatus.SUCCESSFUL) {
                        DownloadButtonProgress buttonView = this.progressView;
                        if (buttonView != null) {
                            buttonView.setIdle();
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } else {
                    downloader.attachListener(itemHolder.downloadId);
                }

            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
