/*
 * Runs the same HTTP calls through connectionWithApache on ApacheNetworkManager and on
 * NetworkManager, and through the manager NetworkHelper.newNetworkManager returns, against a
 * LocalServer on loopback. Call lets one loop body drive both classes with the same arguments:
 * POST flag, URL, request headers, form fields, and a list that receives response headers. The
 * network type is set on Robolectric's ConnectivityManager, either connected Wi-Fi or disconnected
 * Wi-Fi, and the tests expect connect type 0 and 2 for these. Every server is stopped through
 * try-with-resources.
 */
package com.lenovo.nova.util.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** connectionWithApache of 002 ApacheNetworkManager and 001 NetworkManager; NetworkHelper.newNetworkManager. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    /**
     * Matches both connectionWithApache signatures, so a method reference to either fits.
     */
    interface Call {
        String run(boolean isPost, String url, List<BasicNameValuePair> requestHead,
                List<BasicNameValuePair> postBody, List<BasicNameValuePair> respondHead);
    }

    @Test
    public void getsAndPostsWithHeadersOnWifi() throws Exception {
        LocalServer.wifiConnected();
        Context app = RuntimeEnvironment.getApplication();
        for (Call call : new Call[]{new ApacheNetworkManager(app)::connectionWithApache,
                new NetworkManager(app)::connectionWithApache}) {
            // The reply is two non-ASCII characters in UTF-8; the charset in the content type lets
            // the client decode them back.
            try (LocalServer server = new LocalServer(0, "text/plain; charset=utf-8", "\u4f60\u597d".getBytes("UTF-8"))) {
                List<BasicNameValuePair> head = new ArrayList<>();
                // X-Nova goes out as given, and the caller's list fills with the response headers.
                assertEquals("\u4f60\u597d", call.run(false, server.url("/a?q=1"),
                        Arrays.asList(new BasicNameValuePair("X-Nova", "7")), null, head));
                assertEquals("GET /a?q=1 7", server.method + " " + server.uri + " " + server.header);
                // The first collected entry is a pseudo-header named StatusLine holding the status
                // line.
                assertEquals(new BasicNameValuePair("StatusLine", "HTTP/1.1 200 OK"), head.get(0));
                // Both Set-Cookie headers come back, under the exact spelling Set-cookie the
                // filter matches.
                assertEquals(2, head.stream().filter(p -> p.getName().equals("Set-cookie")).count());

                // Null request headers and a null response list are accepted; the fields go out as
                // the POST body.
                assertEquals("\u4f60\u597d", call.run(true, server.url("/form"), null, Arrays.asList(
                        new BasicNameValuePair("name", "\u7535\u89c6"), new BasicNameValuePair("v", "a b")), null));
                // Fields are form-encoded as UTF-8: each byte of the non-ASCII name becomes a %XX
                // escape and the space a plus sign.
                assertEquals("POST name=%E7%94%B5%E8%A7%86&v=a+b", server.method + " " + server.body);
            }
        }
    }

    @Test
    public void keepsTheConnectTypeItRebuiltTheClientFor() throws Exception {
        LocalServer.wifiConnected();
        Context app = RuntimeEnvironment.getApplication();
        ApacheNetworkManager a = new ApacheNetworkManager(app);
        NetworkManager b = new NetworkManager(app);
        try (LocalServer server = new LocalServer(0, "text/plain", "ok".getBytes())) {
            // Wi-Fi off leaves mobile data without an APN row: WAP.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            // A call made after the network changes is expected to record the new connect type: 2
            // here, 0 once Wi-Fi is back.
            a.connectionWithApache(false, server.url("/wap"), null, null, null);
            b.connectionWithApache(false, server.url("/wap"), null, null, null);
            assertEquals("2 2", a.getConnType() + " " + b.getConnType());
            LocalServer.wifiConnected();
            a.connectionWithApache(false, server.url("/wifi"), null, null, null);
            b.connectionWithApache(false, server.url("/wifi"), null, null, null);
            assertEquals("0 0", a.getConnType() + " " + b.getConnType());
        }
    }

    @Test
    public void takesAFourthWapRetryThatSucceedsAndAReplyWithoutBody() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer.wifiConnected();
        for (Call call : new Call[]{new ApacheNetworkManager(app)::connectionWithApache,
                new NetworkManager(app)::connectionWithApache}) {
            // The empty reply arrives as 204 with no body; both managers must return an empty
            // string, not null.
            try (LocalServer server = new LocalServer(0, "text/plain", new byte[0])) {
                assertEquals("", call.run(false, server.url("/none"), null, null, null));
            }
        }
        // Wi-Fi off leaves mobile data without an APN row: WAP, which retries a page reply.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Fresh managers are built once Wi-Fi is off.
        for (Call call : new Call[]{new ApacheNetworkManager(app)::connectionWithApache,
                new NetworkManager(app)::connectionWithApache}) {
            byte[] page = "<html>".getBytes();
            // Four page replies come before ok, so the call must keep asking through its fourth
            // retry, the fifth request, and return ok; any later request would also get ok.
            try (LocalServer server = new LocalServer(0, "text/plain", page, page, page, page, "ok".getBytes())) {
                assertEquals("ok", call.run(false, server.url("/wap"), null, null, null));
            }
        }
    }

    @Test
    public void newNetworkManagerConnects() throws Exception {
        try (LocalServer server = new LocalServer(0, "text/plain", "ok".getBytes())) {
            // The space in /p q goes out as %20, and the header map and form map reach the server.
            HttpResponse resp = NetworkHelper.newNetworkManager().connect(NetworkHelper.Method.POST,
                    server.url("/p q"), Collections.singletonMap("X-Nova", "9"), Collections.singletonMap("k", "v"));
            // connect returns the raw HttpResponse, so the test reads the status and entity
            // itself.
            assertEquals(200, resp.getStatusLine().getStatusCode());
            assertEquals("ok", EntityUtils.toString(resp.getEntity()));
            assertEquals("POST /p%20q 9 k=v", server.method + " " + server.uri + " " + server.header + " " + server.body);

            NetworkHelper.NetworkManager manager = NetworkHelper.newNetworkManager();
            // Null header and body maps are accepted on GET.
            resp = manager.connect(NetworkHelper.Method.GET, server.url("/g"), null, null);
            assertEquals("ok", EntityUtils.toString(resp.getEntity()));
            assertEquals("GET /g", server.method + " " + server.uri);

            // One manager: a later POST carries neither the headers nor the body of the one before.
            EntityUtils.consume(manager.connect(NetworkHelper.Method.POST, server.url("/p"),
                    Collections.singletonMap("X-Nova", "9"), Collections.singletonMap("k", "v")).getEntity());
            // Each entity is consumed, so its exchange completes before the same manager sends the
            // next request.
            EntityUtils.consume(manager.connect(NetworkHelper.Method.POST, server.url("/again"), null, null).getEntity());
            // The missing header reads as null on the server, and the missing body as an empty
            // string.
            assertEquals("POST /again null ", server.method + " " + server.uri + " " + server.header + " " + server.body);
        }
    }
}
