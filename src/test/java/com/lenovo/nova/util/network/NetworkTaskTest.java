package com.lenovo.nova.util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** J42 NetworkTask requests and bitmaps; J43 downloads through DownloadManager. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deliversTheBodyOnTheMainLooperAndDecodesBitmaps() throws Exception {
        LocalServer.wifiConnected();
        String[] got = new String[1];
        List<BasicNameValuePair> head = new ArrayList<>();
        try (LocalServer server = new LocalServer(0, "text/plain", "body".getBytes())) {
            new NetworkTask(app).executeRequest(false, server.url("/t"), null, null, head,
                    result -> got[0] = result + (Looper.myLooper() == Looper.getMainLooper()));
            LocalServer.waitFor(() -> got[0] != null);
            assertEquals("bodytrue", got[0]);
            assertEquals("StatusLine", head.get(0).getName());

            NetworkTask cancelled = new NetworkTask(app);
            cancelled.executeRequest(false, server.url("/c"), null, null, null, result -> got[0] = "called");
            cancelled.cancelRequest();
            LocalServer.waitFor(() -> cancelled.mTask.getStatus() == AsyncTask.Status.FINISHED);
            assertEquals("bodytrue", got[0]);
        }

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
        SharedPreferences ids = app.getSharedPreferences("com.lenovo.nova.util.preferences", 0);
        File folder = new File(app.getFilesDir(), "apps");
        folder.mkdirs();
        List<Object> seen = new ArrayList<>();
        NetworkTask task = new NetworkTask(app);
        String a = "http://127.0.0.1/a.apk";
        task.executeDownload(a, folder, new NetworkTask.DownloadNofity() {
            public void onProgress(int percent) {
                seen.add(percent);
            }

            public void onFinishDownload(File srcFile, File destFile) {
                seen.add(destFile);
            }
        }, null);
        LocalServer.waitFor(() -> ids.contains(a));
        DownloadManager.Request request = downloads.getRequest(ids.getLong(a, -1));
        shadowOf(request).setTotalSize(2048);
        shadowOf(request).setBytesSoFar(512);
        LocalServer.waitFor(() -> seen.contains(25));

        // The shadow's cursor names no local file, so the copy step is given a cursor of the columns it reads.
        File done = new File(app.getCacheDir(), "a.apk");
        Files.write(done.toPath(), "apk".getBytes());
        MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_LOCAL_FILENAME, DownloadManager.COLUMN_LOCAL_URI});
        cursor.addRow(new Object[]{done.getPath(), Uri.fromFile(done).toString()});
        cursor.moveToFirst();
        Method finish = task.mDownloadTask.getClass().getDeclaredMethod("executeDownloadFinish", File.class, Cursor.class);
        finish.setAccessible(true);
        File copy = new File(folder, "a.apk");
        assertEquals(copy, finish.invoke(task.mDownloadTask, folder, cursor));
        cursor.close();
        assertEquals(copy, seen.get(seen.size() - 1));
        assertEquals("apk", new String(Files.readAllBytes(copy.toPath())));
        task.cancelDownload();
        LocalServer.waitFor(() -> task.mDownloadTask.getStatus() == AsyncTask.Status.FINISHED);

        NetworkTask waiting = new NetworkTask(app);
        String b = "http://127.0.0.1/b.apk";
        waiting.executeDownload(b, null, null, new DownloadManager.Request(Uri.parse(b)).setDestinationUri(Uri.fromFile(done)));
        LocalServer.waitFor(() -> ids.contains(b));
        shadowOf(downloads.getRequest(ids.getLong(b, -1))).setTotalSize(10);
        shadowOf(downloads.getRequest(ids.getLong(b, -1))).setBytesSoFar(10);
        Thread waiter = new Thread(waiting::waitForFinishDownload);
        waiter.start();
        waiter.join(5000);
        assertFalse(waiter.isAlive());

        waiting.registerDownloadBroadcast();
        assertTrue(shadowOf(app).getRegisteredReceivers().get(0).getIntentFilter().hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        waiting.unRegisterDownloadBroadcast();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }
}
