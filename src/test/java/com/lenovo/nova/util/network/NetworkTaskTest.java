/*
 * Checks NetworkTask against a local HTTP server and Robolectric's download manager shadow. A
 * request's body reaches its callback on the main looper, and the caller's header list is filled
 * with the status line first. A cancelled request never calls back, and a served PNG decodes to a
 * Bitmap of the same size and pixels. Downloads store their id in shared preferences under the
 * URL, report percent progress from the shadow's byte counts, copy the finished file into the
 * target folder and release waitForFinishDownload; each cursor opened while polling is closed.
 */
package com.lenovo.nova.util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** NetworkTask requests and bitmaps; downloads through DownloadManager. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deliversTheBodyOnTheMainLooperAndDecodesBitmaps() throws Exception {
        LocalServer.wifiConnected();
        // One-slot array so the lambda can write the result; it stays null until the callback
        // runs, which is what waitFor polls for.
        String[] got = new String[1];
        List<BasicNameValuePair> head = new ArrayList<>();
        try (LocalServer server = new LocalServer(0, "text/plain", "body".getBytes())) {
            new NetworkTask(app).executeRequest(false, server.url("/t"), null, null, head,
                    result -> got[0] = result + (Looper.myLooper() == Looper.getMainLooper()));
            LocalServer.waitFor(() -> got[0] != null);
            assertEquals("bodytrue", got[0]);
            // The header list passed in is filled in place, and its first entry is named
            // StatusLine.
            assertEquals("StatusLine", head.get(0).getName());

            NetworkTask cancelled = new NetworkTask(app);
            cancelled.executeRequest(false, server.url("/c"), null, null, null, result -> got[0] = "called");
            // Cancelled right after it starts: once the task has finished, got[0] still holds the
            // first result, so this callback never ran.
            cancelled.cancelRequest();
            LocalServer.waitFor(() -> cancelled.mTask.getStatus() == AsyncTask.Status.FINISHED);
            assertEquals("bodytrue", got[0]);
        }

        // A 3x2 transparent image with one red pixel at (1,1); 0xFFFF0000 is full-alpha red in
        // ARGB, equal to Color.RED, so the decoded pixel must match exactly.
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(1, 1, 0xFFFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        try (LocalServer server = new LocalServer(0, "image/png", png.toByteArray())) {
            Bitmap bitmap = new NetworkTask(app).getBitmap(server.url("/i.png"));
            assertEquals("3x2", bitmap.getWidth() + "x" + bitmap.getHeight());
            assertEquals(Color.RED, bitmap.getPixel(1, 1));
        }
    }

    @Test
    public void downloadsThroughDownloadManager() throws Exception {
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        // Download ids are stored here keyed by URL; polling for the key shows the request has
        // been enqueued.
        SharedPreferences ids = app.getSharedPreferences("com.lenovo.nova.util.preferences", 0);
        File folder = new File(app.getFilesDir(), "apps");
        folder.mkdirs();
        List<Object> seen = new ArrayList<>();
        NetworkTask task = new NetworkTask(app);
        String a = "http://127.0.0.1/a.apk";
        File done = new File(app.getCacheDir(), "a.apk");
        // Written before the download starts so that, on completion, the copy in folder can be
        // compared with these bytes.
        Files.write(done.toPath(), "apk".getBytes());
        task.executeDownload(a, folder, new NetworkTask.DownloadNofity() {
            public void onProgress(int percent) {
                seen.add(percent);
            }

            public void onFinishDownload(File srcFile, File destFile) {
                seen.add(destFile);
            }
        }, new DownloadManager.Request(Uri.parse(a)).setDestinationUri(Uri.fromFile(done)));
        LocalServer.waitFor(() -> ids.contains(a));
        DownloadManager.Request request = downloads.getRequest(ids.getLong(a, -1));
        // 512 of 2048 bytes is 25 percent, the value the progress callback must report.
        shadowOf(request).setTotalSize(2048);
        shadowOf(request).setBytesSoFar(512);
        LocalServer.waitFor(() -> seen.contains(25));
        // waitForFinishDownload blocks, so it runs on its own thread; the join below fails the
        // test if finishing the download does not release it.
        Thread waiter = new Thread(task::waitForFinishDownload);
        waiter.start();
        // All bytes are in: the task copies the file to folder/a.apk, calls onFinishDownload with
        // the copy and reports 100.
        shadowOf(request).setBytesSoFar(2048);
        File copy = new File(folder, "a.apk");
        LocalServer.waitFor(() -> seen.contains(copy));
        LocalServer.waitFor(() -> seen.contains(100));
        assertEquals("apk", new String(Files.readAllBytes(copy.toPath())));
        waiter.join(5000);
        assertFalse(waiter.isAlive());

        NetworkTask waiting = new NetworkTask(app);
        String b = "http://127.0.0.1/b.apk";
        // No folder and no listener: the download must still be enqueued and be cancellable.
        waiting.executeDownload(b, null, null, new DownloadManager.Request(Uri.parse(b)).setDestinationUri(Uri.fromFile(done)));
        LocalServer.waitFor(() -> ids.contains(b));
        waiting.cancelDownload();
        // Cancelling ends the background task even though this download never completes.
        LocalServer.waitFor(() -> waiting.mDownloadTask.getStatus() == AsyncTask.Status.FINISHED);

        // Registering adds one receiver for ACTION_DOWNLOAD_COMPLETE; unregistering leaves none.
        waiting.registerDownloadBroadcast();
        assertTrue(shadowOf(app).getRegisteredReceivers().get(0).getIntentFilter().hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        waiting.unRegisterDownloadBroadcast();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void eachPollClosesItsCursor() throws Exception {
        List<Cursor> open = new CopyOnWriteArrayList<>();
        AtomicInteger queries = new AtomicInteger();
        // Wraps each cursor the real query returns so the test can track which are still open; a
        // cursor leaves the list only when it is closed.
        DownloadManager manager = new DownloadManager(app) {
            @Override
            public Cursor query(DownloadManager.Query query) {
                Cursor cursor = new CursorWrapper(super.query(query)) {
                    @Override
                    public void close() {
                        open.remove(this);
                        super.close();
                    }
                };
                open.add(cursor);
                queries.incrementAndGet();
                return cursor;
            }
        };
        // Routes only DOWNLOAD_SERVICE to the counting manager so NetworkTask polls through it.
        NetworkTask task = new NetworkTask(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return DOWNLOAD_SERVICE.equals(name) ? manager : super.getSystemService(name);
            }
        });
        task.executeDownload("http://127.0.0.1/c.apk", null, null, null);
        // Waits for at least two polls before cancelling, so more than one query's cursor is
        // checked.
        LocalServer.waitFor(() -> queries.get() >= 2);
        task.cancelDownload();
        LocalServer.waitFor(() -> task.mDownloadTask.getStatus() == AsyncTask.Status.FINISHED);
        // Zero means each cursor opened by the polls was closed by the time the task finished.
        assertEquals(0, open.size());
    }
}
