/*
 * Exercises the static checks and look-ups in NetworkUtils under Robolectric. Address and WEP
 * checks return booleans, and isvalidateIpConfigFields returns 0 or the hashCode of the error
 * message for a bad field. Connectivity and connect type come from ConnectivityManager shadows
 * plus, for mobile data, the preferred APN row served by the nested Apn provider. The public-IP
 * look-up posts its answer to a Handler on the main looper.
 */
package com.lenovo.nova.util.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Address, WEP and IP-config checks, connectivity and connect type; public IP look-up. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void checksAddressesKeysAndIpConfig() {
        // Only four-part dotted decimal with parts up to 255 passes; the IPv6 loopback is
        // rejected.
        assertTrue(NetworkUtils.validateDataFormat("192.168.1.10"));
        assertFalse(NetworkUtils.validateDataFormat("256.1.1.1"));
        assertFalse(NetworkUtils.validateDataFormat("::1"));
        // Each octet becomes one byte, first octet lowest: 192=0xC0, 168=0xA8, 1=0x01 and 10=0x0A
        // give 0x0A01A8C0.
        assertEquals(0x0A01A8C0, NetworkUtils.getIntNumber("192.168.1.10"));
        // The sense is inverted: false means usable. Five characters and ten hex digits pass; ten
        // characters with non-hex letters, or a three-character key, fail.
        assertFalse(NetworkUtils.isWEPPasswordInvalid("abc12"));
        assertFalse(NetworkUtils.isWEPPasswordInvalid("0123456789"));
        assertTrue(NetworkUtils.isWEPPasswordInvalid("12345678ZZ"));
        assertTrue(NetworkUtils.isWEPPasswordInvalid("abc"));

        NetworkUtils utils = new NetworkUtils();
        String ip = "192.168.1.10", gw = "192.168.1.1", dns = "8.8.8.8";
        // 0 means every field passes; a single DNS server is enough in either the first or the
        // second slot.
        assertEquals(0, utils.isvalidateIpConfigFields(ip, "24", gw, dns, ""));
        assertEquals(0, utils.isvalidateIpConfigFields(ip, "24", gw, "", dns));
        // Errors come back as the hashCode of the message text, so the test compares against the
        // same string's hashCode.
        assertEquals("\u8bf7\u8f93\u5165\u6709\u6548\u7684 IP \u5730\u5740\u3002".hashCode(),
                utils.isvalidateIpConfigFields("192.168.1.300", "24", gw, dns, ""));
        int prefix = "\u8bf7\u952e\u5165\u957f\u5ea6\u5728 0 \u5230 32 \u4e4b\u95f4\u7684\u7f51\u7edc\u524d\u7f00\u3002".hashCode();
        // A prefix length above 32 and an empty prefix give the same message.
        assertEquals(prefix, utils.isvalidateIpConfigFields(ip, "33", gw, dns, ""));
        assertEquals(prefix, utils.isvalidateIpConfigFields(ip, "", gw, dns, ""));
        assertEquals("\u8bf7\u952e\u5165\u6709\u6548\u7684\u7f51\u5173\u5730\u5740\u3002".hashCode(),
                utils.isvalidateIpConfigFields(ip, "24", "gw", dns, ""));
        int dnsError = "\u8bf7\u952e\u5165\u6709\u6548\u7684 DNS \u5730\u5740\u3002".hashCode();
        // Both DNS fields empty, or a malformed second DNS beside a good first one, give the DNS
        // message.
        assertEquals(dnsError, utils.isvalidateIpConfigFields(ip, "24", gw, "", ""));
        assertEquals(dnsError, utils.isvalidateIpConfigFields(ip, "24", gw, dns, "8.8.8.x"));
    }

    @Test
    public void reportsConnectivityAndConnectType() {
        Application app = RuntimeEnvironment.getApplication();
        // After LocalServer.wifiConnected the context reports Wi-Fi, not Ethernet, as the connect
        // type.
        LocalServer.wifiConnected();
        assertTrue(NetworkUtils.isNetworkConnected(app));
        assertTrue(NetworkUtils.isWifiConnect(app));
        assertFalse(NetworkUtils.isEtheConnect(app));
        assertEquals(NetworkUtils.CONNECTION_TYPE_WIFI, NetworkUtils.getConnectType(app));

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // No active network and both radios disconnected: not connected, and NO_CONNECT.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(NetworkUtils.isNetworkConnected(app));
        assertEquals(NetworkUtils.CONNECTION_TYPE_NO_CONNECT, NetworkUtils.getConnectType(app));
        // A box with neither radio has no info for them.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Null info for a radio must not break getConnectType; it still answers NO_CONNECT.
        assertEquals(NetworkUtils.CONNECTION_TYPE_NO_CONNECT, NetworkUtils.getConnectType(app));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals(NetworkUtils.CONNECTION_TYPE_NO_CONNECT, NetworkUtils.getConnectType(app));

        // Mobile data: the preferred APN row decides, an empty answer counts as WAP.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Registers Apn under the authority telephony so that the APN query in getConnectType
        // reaches it.
        Robolectric.setupContentProvider(Apn.class, "telephony");
        Apn.row = null;
        assertEquals(NetworkUtils.CONNECTION_TYPE_WAP, NetworkUtils.getConnectType(app));
        Apn.row = new Object[]{null, ""};
        // A row whose proxy is an empty string counts as CMNET, unlike no row at all, which
        // counted as WAP.
        assertEquals(NetworkUtils.CONNECTION_TYPE_CMNET, NetworkUtils.getConnectType(app));
    }

    /** The preferred APN: one row (apn, proxy), or none while row is null. */
    public static class Apn extends ContentProvider {
        /**
         * Static so the test can set the row that the provider instance returns; null yields an
         * empty cursor.
         */
        static Object[] row;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Column order matches row: apn first, proxy second.
            MatrixCursor cursor = new MatrixCursor(new String[]{"apn", "proxy"});
            if (row != null) cursor.addRow(row);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void postsProvinceCityAndIpOfThePublicAddress() throws Exception {
        Object[] got = new Object[2];
        // Runs on the main looper and records what and obj; a non-null got[1] is what waitFor
        // polls for.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            got[0] = msg.what;
            got[1] = msg.obj;
            return true;
        });
        try (LocalServer server = new LocalServer(80, "application/json",
                "{\"start\":\"203.0.113.7\",\"province\":\"\\u5317\\u4eac\",\"city\":\"\\u6d77\\u6dc0\"}".getBytes())) {
            // 7 comes back unchanged as msg.what.
            NetworkUtils.getClientPublicNetworkIPAddress(handler, 7);
            LocalServer.waitFor(() -> got[1] != null);
            // The look-up must ask for the JSON format at this path.
            assertEquals("/iplookup/iplookup.php?format=json", server.uri);
        }
        assertEquals(7, got[0]);
        // obj is a String array ordered province, city, then the start address.
        assertArrayEquals(new String[]{"\u5317\u4eac", "\u6d77\u6dc0", "203.0.113.7"}, (String[]) got[1]);
    }
}
