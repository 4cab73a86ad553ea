/*
 * Static helpers, plus one instance method, that read the device's network state through
 * ConnectivityManager, check IPv4 text and static IP settings, sort the current connection into
 * Wi-Fi, mobile direct, mobile proxy or none, and fetch the public address and location on a
 * background thread. Address checks first parse text with the platform's numericToInetAddress and
 * then require the strict dotted-quad form of validateDataFormat. isvalidateIpConfigFields runs
 * those checks over address, prefix, gateway and DNS in that order.
 * getClientPublicNetworkIPAddress returns nothing directly and reports only through a Handler
 * message; no state is kept between calls.
 */
package com.lenovo.nova.util.network;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.RouteInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.slog;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    /**
     * Return values of getConnectType: CMNET means mobile data with no APN proxy and WAP means
     * mobile data through an APN proxy, as that method decides.
     */
    public static final int CONNECTION_TYPE_WIFI = 0; // 表示当前网络为wifi网络
    public static final int CONNECTION_TYPE_CMNET = 1; // 表示当前网络为cmnet网络
    public static final int CONNECTION_TYPE_WAP = 2; // 表示当前网络为wap网络
    public static final int CONNECTION_TYPE_NO_CONNECT = 3; // 表示当前没有联网

    public static boolean validateDataFormat(String ip) {
        // checks that the address is a dotted-quad IPv4 address
        log("-validateDataFormat===");
        if (null == ip) return false;
        try {
            // Text the platform parser rejects fails here; text it accepts must still match the
            // dotted-quad pattern below.
            android.net.NetworkUtils.numericToInetAddress(ip);
        } catch (IllegalArgumentException e) {
            return false;
        }

        // One octet from 0 to 255: "7" matches \d, "192" matches [0-1]\d\d, "249" matches
        // 2[0-4]\d, "255" matches 25[0-5], and "256" matches none; three-digit forms with leading
        // zeros such as "010" also pass.
        String num = "(\\d|\\d\\d|[0-1]\\d\\d|2[0-4]\\d|25[0-5])";
        Pattern pattern = Pattern.compile("^((" + num + "\\.)" + "{3}" + num + ")$");
        Matcher matcher = pattern.matcher(ip);
        return matcher.matches();
    }

    /**
     * The caller must pass an IPv4 literal: unparsable text throws IllegalArgumentException from
     * the platform parser, and a non-IPv4 address fails the Inet4Address cast.
     */
    public static int getIntNumber(String ip) {
        InetAddress inetAddr = android.net.NetworkUtils.numericToInetAddress(ip);
        return android.net.NetworkUtils.inetAddressToInt((Inet4Address) inetAddr);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = mConnMgr.getActiveNetworkInfo();

        // No active network at all is reported as not connected.
        if (ni == null) {
            MyOldLog.e("network info is null", MyOldLog.RANGE_ALL);
            return false;
        }
        return ni.isConnected();
    }

    private static void log(String object) {
        Log.d(TAG, object);
    }

    public static InetAddress numericToInetAddress(String numericIp) {
        return android.net.NetworkUtils.numericToInetAddress(numericIp);
    }

    /**
     * True only when the active network's type is Ethernet; its connected state is not checked.
     */
    public static boolean isEtheConnect(Context mContext) {
        ConnectivityManager conmMag = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = conmMag.getActiveNetworkInfo();

        if (ni == null) {
            return false;
        }

        if (ni.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the active network's type is Wi-Fi; like isEtheConnect it ignores the
     * connected state.
     */
    public static boolean isWifiConnect(Context mContext) {
        ConnectivityManager conmMag = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conmMag.getActiveNetworkInfo();
        slog.d("isWifiConnect info is " + info);
        if (info == null) {
            return false;
        }

        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true for an invalid key. Hex keys of 10, 16, 26, 32 or 58 characters pass through
     * the empty branch, and keys of 5 or 13 characters pass whatever their content, e.g.
     * "0123456789" gives false, "abc12" gives false, and "012345678g" gives true. mPassword must
     * not be null.
     */
    public static boolean isWEPPasswordInvalid(String mPassword) {
        int passwdLen = mPassword.length();
        String passwordStr = mPassword.toString();

        // hex keys of the allowed lengths, or ASCII keys of 5 or 13 characters, are valid
        if ((passwdLen == 10 || passwdLen == 16 || passwdLen == 26 ||
                passwdLen == 32 || passwdLen == 58) && passwordStr.matches("[0-9A-Fa-f]*")) {
        } else if (passwdLen != 5 && passwdLen != 13) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when every field is acceptable, otherwise the hash code of a fixed message string
     * chosen by the first failing check: IP address, then prefix length, then gateway, then DNS.
     */
    public int isvalidateIpConfigFields(String m_ipAddress,
                                        String m_networkPrefixLength, String m_gateway, String m_dns1, String m_dns2) {

        // Collects the parsed address, gateway route and DNS servers as each check passes.
        LinkProperties lp = new LinkProperties();

        // IP address
        InetAddress ip = null;
        try {
            // Unparsable text throws IllegalArgumentException, which the catch below turns into
            // the same result as a pattern failure.
            ip = numericToInetAddress(m_ipAddress);// 校验ip地址格式的合法性
            log("validateIpConfigFields get ip inetAddr = " + ip);
            if (!validateDataFormat(ip.getHostAddress())) {
                log("validateIpConfigFields ip is invalidate!!!");
                return "\u8bf7\u8f93\u5165\u6709\u6548\u7684 IP \u5730\u5740\u3002".hashCode();
            }
        } catch (IllegalArgumentException e) {
            log("validateIpConfigFields get ip address error!!!");
            return "\u8bf7\u8f93\u5165\u6709\u6548\u7684 IP \u5730\u5740\u3002".hashCode();
        }

        // Starts at -1 so an unparsable prefix fails the range check below, e.g. "24" passes,
        // "abc" becomes -1 and "33" is out of range.
        int networkPrefixLength = -1;
        try {
            log("validateIpConfigFields get length!!!");
            networkPrefixLength = Integer.parseInt(m_networkPrefixLength);

        } catch (NumberFormatException e) {
            log("validateIpConfigFields get length error1!!!");
        }
        if (networkPrefixLength < 0 || networkPrefixLength > 32) {
            log("validateIpConfigFields get length error2!!!");
            return "\u8bf7\u952e\u5165\u957f\u5ea6\u5728 0 \u5230 32 \u4e4b\u95f4\u7684\u7f51\u7edc\u524d\u7f00\u3002".hashCode();
        }
        lp.addLinkAddress(new LinkAddress(ip, networkPrefixLength));

        // Gateway
        InetAddress gateway = null;
        try {
            log("validateIpConfigFields get gateway!!!");
            gateway = numericToInetAddress(m_gateway);
            log("validateIpConfigFields get gateway = " + gateway);
            if (!validateDataFormat(gateway.getHostAddress())) {
                log("validateIpConfigFields gateway is invalidate!!!");
                return "\u8bf7\u952e\u5165\u6709\u6548\u7684\u7f51\u5173\u5730\u5740\u3002".hashCode();
            }
        } catch (IllegalArgumentException e) {
            log("validateIpConfigFields get gateway error!!!");
            return "\u8bf7\u952e\u5165\u6709\u6548\u7684\u7f51\u5173\u5730\u5740\u3002".hashCode();
        }
        // The gateway is added as a route with no destination given.
        lp.addRoute(new RouteInfo(gateway));

        // DNS
        boolean dns1Right = true;
        // Unlike the earlier checks, a bad DNS1 does not return at once; the result is held in
        // dns1Right and judged together with DNS2 below.
        InetAddress dnsserver1 = null;
        try {
            log("validateIpConfigFields get dns1!!!");
            dnsserver1 = numericToInetAddress(m_dns1);
            log("validateIpConfigFields get dns1 = " + dnsserver1);
            if (!validateDataFormat(dnsserver1.getHostAddress())) {
                log("validateIpConfigFields dns1 is invalidate!!!");
                dns1Right = false;
            }
        } catch (IllegalArgumentException e) {
            log("validateIpConfigFields get dns1 error!!!");
            dns1Right = false;
        }
        if (dns1Right) {
            lp.addDnsServer(dnsserver1);
        }

        boolean dns2Right = true;
        String dns = m_dns2;
        // An empty DNS2 is skipped and counts as acceptable; m_dns2 must not be null.
        if (dns.length() > 0) {
            InetAddress dnsserver2 = null;
            try {
                log("validateIpConfigFields get dns2!!!");
                dnsserver2 = numericToInetAddress(dns);
                if (!validateDataFormat(dnsserver2.getHostAddress())) {
                    log("validateIpConfigFields dns2 is invalidate!!!");
                    dns2Right = false;
                }
            } catch (IllegalArgumentException e) {
                log("validateIpConfigFields get dns2 error!!!");
                dns2Right = false;
            }
            if (dns2Right) {
                lp.addDnsServer(dnsserver2);
            }
        }

        if ((!dns1Right && m_dns1.length() > 0) || (dns1Right && !dns2Right) || (m_dns1.length() == 0 && (!dns2Right || m_dns2.length() <= 0))) {
            return "\u8bf7\u952e\u5165\u6709\u6548\u7684 DNS \u5730\u5740\u3002".hashCode();
        }
        return 0;
    }

    /**
     * Each call starts a new thread. Only on HTTP 200 with parseable JSON is a message sent to
     * callback, with what set to msgWhat, both args 0 and obj a String array of province, city and
     * IP; every failure sends nothing, so the caller gets no reply.
     */
    public static void getClientPublicNetworkIPAddress(final Handler callback, final int msgWhat) {
        new Thread() {
            @Override
            public void run() {
                // A fresh client per call; its connection manager is shut down in the finally
                // block.
                HttpClient client = new DefaultHttpClient();
                try {
                    slog.p("NetWorkUtils getClientPublicNetworkIPAddress execute " + msgWhat);

                    HttpGet get = null;
                    BasicHttpParams httpParameters = new BasicHttpParams();
                    // Set the timeout in milliseconds until a connection is established. The default value is zero, that means the timeout is not used.
                    int timeoutConnection = 2000;
                    // Connect and read timeouts are both 2000 ms, so an unreachable host fails
                    // after about two seconds per stage.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    // Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
                    int timeoutSocket = 2000;
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                    get = new HttpGet("http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json");
                    get.setParams(httpParameters);
                    HttpResponse response = null;
                    try {
                        slog.p("NetWorkUtils getClientPublicNetworkIPAddress begin get date from network ");
                        response = client.execute(get);
                    } catch (ExceptionInInitializerError e) {
                        MyOldLog.e("Error : " + e);
                        return;
                    }
                    int responseState = response.getStatusLine().getStatusCode();
                    MyOldLog.p("responseState is " + responseState);

                    // Any other status ends the thread without a message.
                    if (responseState == HttpURLConnection.HTTP_OK) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        JSONObject object = new JSONObject(strResult);
                        // A missing key throws a JSONException, caught by the outer handler, so no
                        // message is sent.
                        String ipStr = object.getString("start");
                        String province = new String(object.getString("province"));
                        String city = new String(object.getString("city"));
                        if (ipStr == null || ipStr.equals("")) {
                            MyOldLog.e("get ip error");
                        } else {
                            MyOldLog.p("ipStr is " + ipStr);
                        }
                        // Sent even when ipStr is empty; the check above only logs.
                        Message.obtain(callback, msgWhat, 0, 0,
                                new String[]{province, city, ipStr}).sendToTarget();
                    }
                } catch (Exception e) {
                    MyOldLog.p("Get IP Error " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Runs on every exit path, including the early return after
                    // ExceptionInInitializerError.
                    client.getConnectionManager().shutdown();
                }
            }

        }.start();
    }

    /**
     * 得到系统网络类型
     */
    public static int getConnectType(Context mContext) {
        ConnectivityManager mConnectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        //检查网络连接
        // A device without the radio, e.g. a TV box without mobile data, has no info for it.
        NetworkInfo wifiInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        State wifiCurrentState = wifiInfo == null ? State.UNKNOWN : wifiInfo.getState();
        // CONNECTING counts as in use, and Wi-Fi is checked before mobile, so Wi-Fi wins when both
        // are up.
        if (wifiCurrentState == State.CONNECTED || wifiCurrentState == State.CONNECTING) {
            return CONNECTION_TYPE_WIFI;
        }
        NetworkInfo mobileInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        State mobileCurrentState = mobileInfo == null ? State.UNKNOWN : mobileInfo.getState();
        if ((mobileCurrentState == State.CONNECTED) || (mobileCurrentState == State.CONNECTING)) {
            // Reads the preferred APN row from the telephony provider to tell a direct APN from a
            // proxied one.
            Uri uri = Uri.parse("content://telephony/carriers/preferapn");

            Cursor mCursor = null;
            // Any exception from the query leaves mCursor null, which the branch below reports as
            // WAP.
            try {
                mCursor = mContext.getContentResolver().query(uri, null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mCursor != null && mCursor.moveToNext()) {
                    // Only the first row is read, and its name is lowercased first, so "CMNET" and
                    // "cmnet" both give CMNET.
                    String apn = mCursor.getString(mCursor.getColumnIndex("apn"));
                    if (apn != null) apn = apn.toLowerCase();
                    if (apn != null && (apn.equals("3gnet") ||
                            apn.equals("cmnet") ||
                            apn.equals("uninet"))) {
                        return CONNECTION_TYPE_CMNET;
                    } else {
                        // For other APN names the proxy column decides: a non-blank proxy gives
                        // WAP, while a null or all-space value such as "  " trims to empty and
                        // gives CMNET.
                        String proxy = mCursor.getString(mCursor.getColumnIndex("proxy"));
                        if ((proxy != null) && (proxy.trim().length() > 0)) {
                            return CONNECTION_TYPE_WAP;
                        } else {
                            return CONNECTION_TYPE_CMNET;
                        }
                    }
                } else {
                    // When no cursor or no row is returned, mobile data is reported as WAP.
                    return CONNECTION_TYPE_WAP;
                }
            } finally {
                // Closes the cursor on every return path of the try block.
                if (mCursor != null) {
                    mCursor.close();
                }
            }
        } else {
            // Neither Wi-Fi nor mobile is connected or connecting; Ethernet is not examined here,
            // so an Ethernet-only device also gets this value.
            return CONNECTION_TYPE_NO_CONNECT;
        }
    }

}
