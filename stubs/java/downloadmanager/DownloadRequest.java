// Stand-in for the download manager's request (the library is not served): downloads over HTTP.
package downloadmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download: fill the fields, then start() fetches url into folder under fileName on a
 * background thread and tells listener on the main thread. Each download is kept by its id:
 * its status and file path are stored in SharedPreferences, so they outlive the process.
 */
public final class DownloadRequest {
    /** The URL. */
    public String url;
    /** Short title (for display; not used by the stand-in). */
    public String title;
    /** File name inside the folder. */
    public String fileName;
    /** Target folder. */
    public String folder;
    /** Size text (for display; not used by the stand-in). */
    public String sizeText;
    /** The id the download is kept under. */
    public String id;
    /** The listener. */
    public DownloadStatusListener listener;
    /** Caller's view type and retry count (kept; the stand-in tries once). */
    public int viewType;
    public int retryCount;
    /** Caller's flags (kept; not used by the stand-in). */
    public boolean s;
    public boolean t;
    public boolean u;
    public boolean v;

    private final Context context;

    private static final Map<String, Job> running = new HashMap<>();
    private static final AtomicInteger numbers = new AtomicInteger();
    private static Context lastContext;

    public DownloadRequest(Context context) {
        this.context = context;
        remember(context);
    }

    /** Starts the download and returns its number; one already running under id gets this listener instead. */
    public final int start() {
        Job job;
        synchronized (running) {
            job = running.get(id);
            if (job != null) {
                job.listener = listener;
                return job.number;
            }
            job = new Job(this);
            running.put(id, job);
        }
        store(context, id, DownloadStatus.PENDING, null);
        new Thread(job, "download-" + id).start();
        return job.number;
    }

    /** Hands the download running under id to this request's listener. */
    public final void attachListener(String id) {
        synchronized (running) {
            Job job = running.get(id);
            if (job != null) {
                job.listener = listener;
            }
        }
    }

    /** The status of the download kept under id: a running one's, else the stored final one, else NONE. */
    public final DownloadStatus getStatus(String id) {
        synchronized (running) {
            Job job = running.get(id);
            if (job != null) {
                return job.status;
            }
        }
        SharedPreferences prefs = prefs(context);
        DownloadStatus status = prefs == null ? DownloadStatus.NONE : DownloadStatus.valueOf(prefs.getString(id + ".status", DownloadStatus.NONE.name()));
        // A download still marked as under way was cut off when its process ended.
        return status == DownloadStatus.SUCCESSFUL || status == DownloadStatus.FAILED || status == DownloadStatus.CANCELED ? status : DownloadStatus.NONE;
    }

    /** Stops the download running under id; its listener hears the cancel. */
    public final void cancel(String id) {
        synchronized (running) {
            Job job = running.get(id);
            if (job != null) {
                // Seen by the download thread as soon as its current read returns.
                job.canceled = true;
            }
        }
    }

    /** The finished download kept under id, or null when there is none. */
    public static DownloadedItem getDownloaded(Context context, String id) {
        remember(context);
        SharedPreferences prefs = prefs(context);
        if (prefs == null || !DownloadStatus.SUCCESSFUL.name().equals(prefs.getString(id + ".status", null))) {
            return null;
        }
        return new DownloadedItem(prefs.getString(id + ".path", null));
    }

    private static synchronized void remember(Context context) {
        if (context != null) {
            lastContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static synchronized SharedPreferences prefs(Context context) {
        Context use = context != null ? context : lastContext;
        return use == null ? null : use.getSharedPreferences("download_manager_items", Context.MODE_PRIVATE);
    }

    private static void store(Context context, String id, DownloadStatus status, String path) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putString(id + ".status", status.name()).putString(id + ".path", path).commit();
        }
    }

    /** One running download. */
    private static final class Job implements Runnable {
        final DownloadRequest request;
        final int number = numbers.incrementAndGet();
        volatile DownloadStatusListener listener;
        volatile DownloadStatus status = DownloadStatus.PENDING;
        volatile boolean canceled;
        volatile long done;
        long total = -1;

        Job(DownloadRequest request) {
            this.request = request;
            this.listener = request.listener;
        }

        @Override
        public void run() {
            File file = null;
            try {
                if (request.url == null || request.folder == null || request.fileName == null) {
                    finish(DownloadStatus.FAILED, DownloadError.UNKNOWN, null);
                    return;
                }
                File folder = new File(request.folder);
                folder.mkdirs();
                if (!folder.isDirectory() || !folder.canWrite()) {
                    finish(DownloadStatus.FAILED, DownloadError.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUIRED, null);
                    return;
                }
                file = new File(folder, request.fileName);
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                try {
                    if (connection.getResponseCode() >= 400) {
                        finish(DownloadStatus.FAILED, DownloadError.HTTP_ERROR, null);
                        return;
                    }
                    status = DownloadStatus.RUNNING;
                    total = connection.getContentLengthLong();
                    download(connection, file);
                } finally {
                    connection.disconnect();
                }
                if (canceled) {
                    file.delete();
                    finish(DownloadStatus.CANCELED, null, null);
                } else {
                    finish(DownloadStatus.SUCCESSFUL, null, file.getAbsolutePath());
                }
            } catch (IOException e) {
                if (file != null) {
                    file.delete();
                }
                finish(canceled ? DownloadStatus.CANCELED : DownloadStatus.FAILED, DownloadError.CONNECTION_ERROR, null);
            } catch (RuntimeException e) {
                finish(DownloadStatus.FAILED, DownloadError.UNKNOWN, null);
            }
        }

        private void download(HttpURLConnection connection, File file) throws IOException {
            long start = System.nanoTime();
            int shown = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!canceled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown || total <= 0) {
                        shown = percent;
                        float speed = done * 1e9f / Math.max(1, System.nanoTime() - start);
                        int eta = total > 0 && speed > 0 ? (int) ((total - done) / speed) : -1;
                        post(() -> listener.onProgress(percent, (int) total, eta, speed));
                    }
                }
            }
        }

        private void finish(DownloadStatus end, DownloadError reason, String path) {
            // Stored and dropped from the running ones before the listener hears of it, so the
            // listener already sees the final status and path.
            store(request.context, request.id, end, path);
            synchronized (running) {
                running.remove(request.id);
                status = end;
            }
            if (end == DownloadStatus.SUCCESSFUL) {
                post(() -> listener.onCompleted(number));
            } else if (end == DownloadStatus.CANCELED) {
                post(() -> listener.onCanceled(number, (int) done));
            } else {
                post(() -> listener.onFailed(number, reason, (int) done, (int) total));
            }
        }

        private void post(Runnable report) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    report.run();
                }
            });
        }
    }
}
