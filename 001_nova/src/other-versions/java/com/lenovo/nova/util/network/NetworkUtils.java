/*
 * Classifies the device's network, checks IPv4, WEP and static-IP input, and looks up the public
 * IP on a background thread. getConnectType checks Wi-Fi first, then mobile data. For mobile data
 * it reads the preferred APN row to tell a direct APN from one that needs a proxy, and
 * NetworkManager uses that result to decide on proxy use and retries. Address checks parse with
 * android.net.NetworkUtils.numericToInetAddress and then match a dotted-quad pattern, so only IPv4
 * text passes. isvalidateIpConfigFields chains those checks over IP, prefix, gateway and DNS.
 */
package com.lenovo.nova.util.network;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lenovo.nova.util.MyLog;
import com.lenovo.nova.util.slog;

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
	 * getConnectType returns one of these four codes; NetworkManager compares against
	 * CONNECTION_TYPE_WAP to set the system proxy and to enable its retry loop.
	 */
	public static final int CONNECTION_TYPE_WIFI = 0;
	public static final int CONNECTION_TYPE_CMNET = 1;
	public static final int CONNECTION_TYPE_WAP = 2;
	public static final int CONNECTION_TYPE_NO_CONNECT = 3;

	/**
	 * 验证IP是否有效
	 * 
	 * @param ipAdd
	 *            IP地址
	 * @return 如果IP合法, 返回true
	 */
	public static boolean validateDataFormat(String ipAdd) {
		// An input must both parse as a numeric address and match the pattern; the pattern rejects
		// IPv6 forms that parse, and each octet alternative spans 0 to 255, with leading zeros
		// such as "010" also allowed by the pattern.
		log("-validateDataFormat===");
		if (ipAdd == null) {
			return false;
		}
		try {
			android.net.NetworkUtils.numericToInetAddress(ipAdd);
		} catch (IllegalArgumentException e) {
			return false;
		}
		// 判断ip是否与正则表达式匹配
		Pattern pattern = Pattern.compile("^((\\d|\\d\\d|[0-1]\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d|\\d\\d|[0-1]\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d|\\d\\d|[0-1]\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d|\\d\\d|[0-1]\\d\\d|2[0-4]\\d|25[0-5]))$");
		Matcher matcher = pattern.matcher(ipAdd);
		return matcher.matches();
	}

	/**
	 * 将ip地址变成 int数字
	 * 
	 * @param IP
	 * @return
	 */
	public static int getIntNumber(String IP) {
		// Nothing is validated first: unparsable text makes numericToInetAddress throw
		// IllegalArgumentException, and an IPv6 address makes the Inet4Address cast throw
		// ClassCastException.
		InetAddress inetAddr = android.net.NetworkUtils.numericToInetAddress(IP);
		int IntNumber = android.net.NetworkUtils
				.inetAddressToInt((Inet4Address) inetAddr);
		return IntNumber;
	}

	/**
	 * 网络连接是否正常
	 * 
	 * @param context
	 *            上下文
	 * @return true 网络正常，false 无网络
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network yields null and counts as disconnected; an active network that is
		// still connecting also gives false through isConnected.
		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
		if (info == null) {
			MyLog.e("network info is null", MyLog.RANGE_ALL);
			return false;
		}
		return info.isConnected();
	}

	private static void log(final String info) {
		Log.d(TAG, info);
	}

	/**
	 * 把给定的 IP 地址，转化为 InetAddress
	 * 
	 * @param ipAddress
	 * @return
	 */
	public static InetAddress numericToInetAddress(String ipAddress) {
		return android.net.NetworkUtils.numericToInetAddress(ipAddress);
	}

	/**
	 * 查看是否网线已经插上了， 如果拔了返回 false
	 * 
	 * @param mContext
	 * @return
	 */
	public static boolean isEtheConnect(Context mContext) {
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network's type is checked, so a plugged-in cable while another network
		// is the default returns false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否已经连接了 WIFI
	 * 
	 * @param mContext
	 * @return
	 */
	public static boolean isWifiConnect(Context mContext) {
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// As with the cable check, Wi-Fi that is up but not the active default network returns
		// false.
		NetworkInfo info = manager.getActiveNetworkInfo();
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
	 * 验证wepkey format是否正确
	 * 
	 * @param paswd
	 *            密码
	 * @return true 如果密码非法, false 如果密码合法
	 */
	public static boolean isWEPPasswordInvalid(String paswd) {
		// True means invalid. Lengths 10, 16, 26, 32 and 58 must be all hex digits; lengths 5 and
		// 13 accept any characters; every other length is invalid. Example: "ABCDEF0123" gives
		// false, "hello" gives false, "12345678" gives true. A null argument throws
		// NullPointerException.
		int length = paswd.length();
		String password = paswd.toString();
		if (length == 10 || length == 16 || length == 26 || length == 32
				|| length == 58) {
			if (password.matches("[0-9A-Fa-f]*")) {
				return false;
			} else {
				return true;
			}
		}
		if (length == 5 || length == 13) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 配置IP地址前 验证输入是否正确
	 * 
	 * @return 0 表示输入正确，否则返回对应错误提示文字的 hashCode
	 * */
	public int isvalidateIpConfigFields(String ipAdd, String len, String gw,
			String dns1, String dns2) {
		// Returns 0 when every field passes, otherwise the hashCode of the first failing field's
		// message, so callers must compare against the hashCode of the same literal; checks stop
		// at the first failure.
		int result = 0;
		InetAddress stat = null;
		int prefixLength = -1;
		LinkProperties mLinkProperties = new LinkProperties();

		// IP 地址
		try {
			stat = numericToInetAddress(ipAdd);
			log("validateIpConfigFields get ip inetAddr = " + stat);
			// The regex runs on getHostAddress of the parsed address, so it sees the address as
			// formatted by InetAddress rather than the raw input text.
			if (!validateDataFormat(stat.getHostAddress())) {
				log("validateIpConfigFields ip is invalidate!!!");
				return "请输入有效的 IP 地址。".hashCode();
			}
		} catch (IllegalArgumentException e) {
			log("validateIpConfigFields get ip address error!!!");
			return "请输入有效的 IP 地址。".hashCode();
		}

		// 网络前缀长度
		try {
			log("validateIpConfigFields get length!!!");
			// An empty or non-numeric length leaves prefixLength at -1, so it fails the range
			// check below with the same message as a value like 33.
			prefixLength = Integer.parseInt(len);
		} catch (NumberFormatException e) {
			log("validateIpConfigFields get length error1!!!");
		}
		if ((prefixLength < 0) || (prefixLength > 32)) {
			log("validateIpConfigFields get length error2!!!");
			return "请键入长度在 0 到 32 之间的网络前缀。".hashCode();
		} else {
			mLinkProperties.addLinkAddress(new LinkAddress(stat, prefixLength));
		}
		// 网关
		try {
			log("validateIpConfigFields get gateway!!!");
			stat = numericToInetAddress(gw);
			log("validateIpConfigFields get gateway = " + stat);
			if (!validateDataFormat(stat.getHostAddress())) {
				log("validateIpConfigFields gateway is invalidate!!!");
				return "请键入有效的网关地址。".hashCode();
			}
		} catch (IllegalArgumentException e) {
			log("validateIpConfigFields get gateway error!!!");
			return "请键入有效的网关地址。".hashCode();
		}
		mLinkProperties.addRoute(new RouteInfo(stat));

		// DNS
		boolean dns1IsValid = true;
		// A dns1 failure is only recorded here rather than returned, because the combined rule
		// below decides the outcome together with dns2.
		try {
			log("validateIpConfigFields get dns1!!!");
			stat = numericToInetAddress(dns1);
			log("validateIpConfigFields get dns1 = " + stat);
			if (!validateDataFormat(stat.getHostAddress())) {
				log("validateIpConfigFields dns1 is invalidate!!!");
				dns1IsValid = false;
			}
		} catch (IllegalArgumentException e) {
			log("validateIpConfigFields get dns1 error!!!");
			dns1IsValid = false;
		}
		if (dns1IsValid == true) { // valid
			mLinkProperties.addDns(stat);
		}

		boolean dns2IsValid = true;
		// dns2 is optional: when empty it is not parsed and stays valid; a null dns2 throws
		// NullPointerException here.
		if (dns2.length() > 0) {
			try {
				log("validateIpConfigFields get dns2!!!");
				stat = numericToInetAddress(dns2);
				if (!validateDataFormat(stat.getHostAddress())) {
					log("validateIpConfigFields dns2 is invalidate!!!");
					dns2IsValid = false;
				}
			} catch (IllegalArgumentException e) {
				log("validateIpConfigFields get dns2 error!!!");
				dns2IsValid = false;
			}
			if (dns2IsValid == true) { // valid
				mLinkProperties.addDns(stat);
			}
		}
		if ((!dns1IsValid && dns1.length() > 0)
				|| (dns1IsValid && !dns2IsValid)
				|| ((dns1.length() == 0) && (!dns2IsValid || dns2.length() <= 0))) {
			return "请键入有效的 DNS 地址。".hashCode();
		}

		return result;
	}

	/**
	 * 得到 公网 IP 异步方式  <br>
	 * 注意：这个方法是在新的线程里运行的，不能操作 UI <br>
	 * 
	 * @param callback
	 *            接收结果的 Handler，结果为 {省份, 城市, IP}
	 * @param msgWhat
	 *            回调消息的 what
	 *            
	 */
	public static void getClientPublicNetworkIPAddress( final Handler callback,final int msgWhat) {
		// The lookup runs on its own thread with its own client, which the finally block shuts
		// down on every path; the Handler delivers the result on its own thread.
		new Thread(){
			public void run() {
				HttpClient mHttpClient = new DefaultHttpClient();
				try {
					slog.p("NetWorkUtils getClientPublicNetworkIPAddress execute "+msgWhat);

					// Connect and read timeouts are both 2000 ms and are set on the request's
					// parameters, not on the client.
					int timeoutConnection = 2000;
					int timeoutSocket = timeoutConnection;
					BasicHttpParams httpParameters = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							timeoutConnection);
					HttpConnectionParams.setSoTimeout(httpParameters,
							timeoutSocket);
					HttpGet request = new HttpGet(
							"http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json");
					request.setParams(httpParameters);
					HttpResponse response = null;
					try {
						slog.p("NetWorkUtils getClientPublicNetworkIPAddress begin get date from network ");
						// Only ExceptionInInitializerError is caught here; I/O failures reach the
						// outer catch, which logs and sends no message.
						response = mHttpClient.execute(request);
					} catch (ExceptionInInitializerError e) {
						MyLog.e("Error : " + e);
						return;
					}
					int responseState = response.getStatusLine()
							.getStatusCode();
					MyLog.p("responseState is " + responseState);
					// Non-200 statuses, unparsable JSON or a missing key end without a message, so
					// the callback hears nothing on failure; the "start" field is taken as the IP.
					if (responseState == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						JSONObject obj = new JSONObject(strResult);

						String ipStr = obj.getString("start");
						String province = new String(obj.getString("province"));
						String city = new String(obj.getString("city"));
						if (ipStr != null && !ipStr.equals("")) {
							MyLog.p("ipStr is " + ipStr);
						} else {
							MyLog.e("get ip error");
						}
						// arg1 and arg2 are 0 and obj is {province, city, ip}; an empty IP is
						// logged but still sent.
						Message.obtain(callback, msgWhat, 0, 0,
								new String[] { province, city, ipStr }).sendToTarget();
					}
				} catch (Exception e) {
					MyLog.p("Get IP Error " + e.getMessage());
					e.printStackTrace();
				} finally {
					mHttpClient.getConnectionManager().shutdown();
				}
			};

		}.start();
	}

	/**
	 * 得到当前网络状况 <br>
	 * {@link #CONNECTION_TYPE_WIFI} <br>
	 * {@link #CONNECTION_TYPE_WAP} <br>
	 * {@link #CONNECTION_TYPE_CMNET} <br>
	 * {@link #CONNECTION_TYPE_NO_CONNECT}
	 * 
	 * 
	 */
	public static int getConnectType(Context context) {
		// Wi-Fi wins when CONNECTED or CONNECTING even if mobile data is also up; a null info
		// becomes UNKNOWN and falls through.
		ConnectivityManager lcm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without the radio, e.g. a TV box without mobile data, has no info for it.
		NetworkInfo wifiInfo = lcm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifiState = wifiInfo == null ? NetworkInfo.State.UNKNOWN : wifiInfo.getState();

		if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
			return CONNECTION_TYPE_WIFI;
		} else {
			NetworkInfo mobileInfo = lcm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State mobileState = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
			if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
				// The preferred APN row decides for mobile data: APN names 3gnet, cmnet or uninet
				// in any case mean CMNET; otherwise a non-blank proxy column means WAP and a blank
				// one means CMNET. Example: apn "CMWAP" with a proxy set gives WAP.
				Uri uri = Uri.parse("content://telephony/carriers/preferapn");
				ContentResolver cResolver = context
						.getContentResolver();
				Cursor mCursor = cResolver.query(uri, null, null, null, null);
				try {
					if (mCursor != null && mCursor.moveToNext()) {
						/*
						 * 获取 APN 名称
						 */
						String proxyStr = mCursor.getString(mCursor
								.getColumnIndex("apn"));
						if (proxyStr != null) proxyStr = proxyStr.toLowerCase();
						if (proxyStr != null
								&& (proxyStr.equals("3gnet")
										|| proxyStr.equals("cmnet") || proxyStr
											.equals("uninet"))) {
							return CONNECTION_TYPE_CMNET;
						}

						// 获取代理
						proxyStr = mCursor
								.getString(mCursor.getColumnIndex("proxy"));

						if (proxyStr != null && proxyStr.trim().length() > 0) {
							return CONNECTION_TYPE_WAP;
						} else {
							return CONNECTION_TYPE_CMNET;
						}
					}
				} finally {
					if (mCursor != null) {
						mCursor.close();
					}
				}
				// Reached only when the APN query returns no cursor or no row, and then mobile data
				// is treated as WAP.
				return CONNECTION_TYPE_WAP;
			}
		}

		// Reached when neither Wi-Fi nor mobile data is connected or connecting; an Ethernet-only
		// connection is therefore reported as no connection.
		return CONNECTION_TYPE_NO_CONNECT;
	}
}
