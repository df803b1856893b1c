/*
 * Process-wide downloader built around one OkHttp client. startDownload cancels any running call,
 * makes the new call current and enqueues it. Only the current call may report progress or a final
 * result; this is checked under the instance lock, so a cancelled or replaced download goes quiet.
 * The body is streamed to a file named after the package and version while a SHA-1 is computed.
 * 100 is reported only after the stream ends and any expected hash matches.
 */
package app.download.engine;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import app.http.PromoteApiClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the update package to a file, one download at a time. Progress goes to the listener:
 * 0 to 99 while loading, 100 when the file is complete, below 0 on failure.
 */
public final class ApkUpdater {
    /**
     * Double-checked locking: volatile ensures that a thread seeing the instance sees it fully
     * built.
     */
    private static volatile ApkUpdater instance;

    public interface DownloadListener {
        void onProgress(File file, int progress);
    }

    /**
     * Thirty-second connect and read timeouts; a longer stall fails the call, which is reported as
     * -1.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Guarded by the instance lock; non-null exactly while a download is current.
     */
    private Call currentCall;
    /**
     * Replaced by each start or attach; each report reads it into a local once.
     */
    private volatile DownloadListener listener;

    public static ApkUpdater getInstance() {
        if (instance == null) {
            synchronized (ApkUpdater.class) {
                if (instance == null) {
                    instance = new ApkUpdater();
                }
            }
        }
        return instance;
    }

    public synchronized boolean isDownloading() {
        return currentCall != null;
    }

    /**
     * The running download reports to this listener from now on.
     */
    public void attachListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the running download; it reports nothing more.
     */
    public synchronized void cancelCurrentTask() {
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }

    public void startDownload(Context context, String url, String showVersion, String version, String sha1,
                              DownloadListener listener) {
        // The listener is set first, so even an invalid url reports its -1 to the new listener.
        this.listener = listener;
        // Falls back to internal storage when external storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // e.g. package app.x and version 2.1 give app.x_2.1.apk; an existing file with that name
        // is overwritten.
        File file = new File(dir, context.getPackageName() + "_" + version + ".apk");
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // A null or unparsable url reports -1 at once and returns before the running download is
        // touched.
        if (httpUrl == null) {
            report(file, -1);
            return;
        }
        Request request = new Request.Builder().url(PromoteApiClient.toServer(httpUrl)).build();
        Call call;
        // Cancel and replace happen in one locked step, so two starts cannot both become current.
        synchronized (this) {
            cancelCurrentTask();
            call = client.newCall(request);
            currentCall = call;
        }
        // 0 is reported on the caller's thread; later reports come from OkHttp's callback thread.
        report(file, 0);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(call, file, -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // save runs on the callback thread; true becomes 100 and false becomes -1.
                finish(call, file, save(call, response, file, sha1) ? 100 : -1);
            }
        });
    }

    /**
     * Writes the body to the file, reporting each new percent. A given sha1 must match the file.
     */
    private boolean save(Call call, Response response, File file, String sha1) {
        // try-with-resources closes the body on every path.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // contentLength is -1 when unknown; every step then computes 0, so no progress is
            // reported until the end.
            long total = body.contentLength();
            long done = 0;
            int percent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    digest.update(buffer, 0, read);
                    done += read;
                    // Capped at 99 so that 100 only follows the hash check; e.g. 505 of 1000 bytes
                    // gives 50.
                    int now = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    // Reports only when the percent changes and this call is still current.
                    if (now != percent && isCurrent(call)) {
                        percent = now;
                        report(file, percent);
                    }
                }
            }
            // An empty sha1 skips the check. The comparison ignores case, so upper-case hex also
            // matches. A mismatch deletes the file.
            if (!TextUtils.isEmpty(sha1) && !sha1.equalsIgnoreCase(toHex(digest.digest()))) {
                file.delete();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void finish(Call call, File file, int progress) {
        synchronized (this) {
            // A call that was cancelled or replaced reports nothing, neither success nor failure.
            if (currentCall != call) {
                return;
            }
            currentCall = null;
        }
        report(file, progress);
    }

    private synchronized boolean isCurrent(Call call) {
        return currentCall == call;
    }

    private void report(File file, int progress) {
        DownloadListener current = listener;
        if (current != null) {
            current.onProgress(file, progress);
        }
    }

    /**
     * Two lower-case hex digits per byte, e.g. 0x0a gives "0a".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
