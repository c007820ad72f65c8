// Stand-in for the download manager's request (f.a.a.a.c_2; the library is not served): downloads over HTTP.
package f.a.a.a;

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

import f.a.a.b.a_2;
import f.a.a.b.b_2;

/**
 * One download: fill the fields, then d() fetches URL c into folder f_3 under file name e on a
 * background thread and tells listener k on the main thread. Each download is kept by its id i:
 * its status and file path are stored in SharedPreferences, so they outlive the process.
 */
public final class c_2 {
    /** The URL. */
    public String c;
    /** Short title (for display; not used by the stand-in). */
    public String d;
    /** File name inside the folder. */
    public String e;
    /** Target folder. */
    public String f_3;
    /** Size text (for display; not used by the stand-in). */
    public String g;
    /** The id the download is kept under. */
    public String i;
    /** The listener. */
    public f.a.a.c.b_2 k;
    /** Caller's view type and retry count (kept; the stand-in tries once). */
    public int q;
    public int r;
    /** Caller's flags (kept; not used by the stand-in). */
    public boolean s;
    public boolean t;
    public boolean u;
    public boolean v;

    private final Context context;

    private static final Map<String, Job> running = new HashMap<>();
    private static final AtomicInteger numbers = new AtomicInteger();
    private static Context lastContext;

    public c_2(Context context) {
        this.context = context;
        remember(context);
    }

    /** Starts the download and returns its number; one already running under id i gets listener k instead. */
    public final int d() {
        Job job;
        synchronized (running) {
            job = running.get(i);
            if (job != null) {
                job.listener = k;
                return job.number;
            }
            job = new Job(this);
            running.put(i, job);
        }
        store(context, i, b_2.PENDING, null);
        new Thread(job, "download-" + i).start();
        return job.number;
    }

    /** Hands the download running under id to this request's listener k. */
    public final void a(String id) {
        synchronized (running) {
            Job job = running.get(id);
            if (job != null) {
                job.listener = k;
            }
        }
    }

    /** The status of the download kept under id: a running one's, else the stored final one, else NONE. */
    public final b_2 b(String id) {
        synchronized (running) {
            Job job = running.get(id);
            if (job != null) {
                return job.status;
            }
        }
        SharedPreferences prefs = prefs(context);
        b_2 status = prefs == null ? b_2.NONE : b_2.valueOf(prefs.getString(id + ".status", b_2.NONE.name()));
        // A download still marked as under way was cut off when its process ended.
        return status == b_2.SUCCESSFUL || status == b_2.FAILED || status == b_2.CANCELED ? status : b_2.NONE;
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
    public static f.a.a.d.a_2 a(Context context, String id) {
        remember(context);
        SharedPreferences prefs = prefs(context);
        if (prefs == null || !b_2.SUCCESSFUL.name().equals(prefs.getString(id + ".status", null))) {
            return null;
        }
        return new f.a.a.d.a_2(prefs.getString(id + ".path", null));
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

    private static void store(Context context, String id, b_2 status, String path) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putString(id + ".status", status.name()).putString(id + ".path", path).commit();
        }
    }

    /** One running download. */
    private static final class Job implements Runnable {
        final c_2 request;
        final int number = numbers.incrementAndGet();
        volatile f.a.a.c.b_2 listener;
        volatile b_2 status = b_2.PENDING;
        volatile boolean canceled;
        volatile long done;
        long total = -1;

        Job(c_2 request) {
            this.request = request;
            this.listener = request.k;
        }

        @Override
        public void run() {
            File file = null;
            try {
                if (request.c == null || request.f_3 == null || request.e == null) {
                    finish(b_2.FAILED, a_2.UNKNOWN, null);
                    return;
                }
                File folder = new File(request.f_3);
                folder.mkdirs();
                if (!folder.isDirectory() || !folder.canWrite()) {
                    finish(b_2.FAILED, a_2.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUIRED, null);
                    return;
                }
                file = new File(folder, request.e);
                HttpURLConnection connection = (HttpURLConnection) new URL(request.c).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                try {
                    if (connection.getResponseCode() >= 400) {
                        finish(b_2.FAILED, a_2.HTTP_ERROR, null);
                        return;
                    }
                    status = b_2.RUNNING;
                    total = connection.getContentLengthLong();
                    download(connection, file);
                } finally {
                    connection.disconnect();
                }
                if (canceled) {
                    file.delete();
                    finish(b_2.CANCELED, null, null);
                } else {
                    finish(b_2.SUCCESSFUL, null, file.getAbsolutePath());
                }
            } catch (IOException e) {
                if (file != null) {
                    file.delete();
                }
                finish(canceled ? b_2.CANCELED : b_2.FAILED, a_2.CONNECTION_ERROR, null);
            } catch (RuntimeException e) {
                finish(b_2.FAILED, a_2.UNKNOWN, null);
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
                        post(() -> listener.a(percent, (int) total, eta, speed));
                    }
                }
            }
        }

        private void finish(b_2 end, a_2 reason, String path) {
            // Stored and dropped from the running ones before the listener hears of it, so the
            // listener already sees the final status and path.
            store(request.context, request.i, end, path);
            synchronized (running) {
                running.remove(request.i);
                status = end;
            }
            if (end == b_2.SUCCESSFUL) {
                post(() -> listener.a(number));
            } else if (end == b_2.CANCELED) {
                post(() -> listener.a(number, (int) done));
            } else {
                post(() -> listener.a(number, reason, (int) done, (int) total));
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
