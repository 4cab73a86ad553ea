package com.lenovo.nova.util.network;

import android.content.Context;
import android.net.Proxy;

import com.lenovo.nova.util.MyLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NetworkManager {

	protected static final String RESPONDHEAD_COOKIE = "Set-Cookie";
	/** 连接超时时间 */
	private static final int CONNECT_TIMEOUT = 2 * 60 * 1000;
	/** 读取超时时间 */
	private static final int READ_TIMEOUT = 2 * 60 * 1000;
	private Context context;
	private int connType;
	private HttpClient httpClient;

	public NetworkManager(Context context) {
		this.context = context;
		connType = NetworkUtils.getConnectType(context);
		httpClient = getApacheClient(connType);
	}

	/**
	 * Returns null on any execute failure, so callers must null-check. If form encoding fails, the
	 * POST is still sent without a body.
	 */
	public HttpResponse getResponse(int connectionType, boolean isPost,
			String url, List<BasicNameValuePair> requestHead,
			List<BasicNameValuePair> postBody) {
		HttpRequestBase request = null;

		if (isPost) {
			request = new HttpPost(url);
			if (postBody != null) {
				try {
					((HttpPost) request).setEntity(new UrlEncodedFormEntity(
							postBody, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					MyLog.error(this, "URL格式化错误   postBody is " + postBody
							+ "   " + e);
				}
			}
		} else {
			request = new HttpGet(url);
		}
		// 添加请求头
		if (requestHead != null) {
			for (BasicNameValuePair basicNameValuePair : requestHead) {
				// addHeader keeps duplicates, so a name listed twice is sent twice.
				request.addHeader(basicNameValuePair.getName(),
						basicNameValuePair.getValue());
			}
		}

		HttpResponse resp = null;
		try {
			resp = httpClient.execute(request);
		} catch (UnknownHostException e) {
			MyLog.error(this, "getResponse(): " + "UnknownHostException " + e
					+ "  没有网络 连接");
		} catch (Exception e) {
			MyLog.error(this, "getResponse(): IOException " + e);
		}
		return resp;
	}

	/** 用完后关闭连接管理 */
	public void cloaseApachConn() {
		// Shuts down the client that getResponse keeps using, so call this only once requests are
		// finished.
		httpClient.getConnectionManager().shutdown();
	}

	public int getConnType() {
		return connType;
	}

	/**
	 * 使用 apache 进行链接，并且返回数据，输入数据为 请求头，正文，返回数据为  反回头 和 正文
	 * 
	 * @param isPost
	 * @param strUrl
	 * @param requestHead
	 * @param postBody
	 * @param respondHead
	 *            返回头，以 List<BasicNameValuePair> 形式填入
	 * @return
	 */
	public synchronized String connectionWithApache(boolean isPost,
			String strUrl,List<BasicNameValuePair> requestHead,
			List<BasicNameValuePair> postBody,
			List<BasicNameValuePair> respondHead) {

		// The client is rebuilt and the type stored when the live connection type differs from the
		// last one, so a switch to or from WAP also changes whether the system proxy is used.
		int connectionType = NetworkUtils.getConnectType(context);
		if(connectionType!=connType){
			connType=connectionType;
			httpClient.getConnectionManager().shutdown();
			httpClient=getApacheClient(connectionType);
		}
		
		
		// 执行连接，wap 网络下如果不成功，则重连 _Begin
		HttpResponse httpResp = getResponse(connectionType, isPost, strUrl,requestHead, postBody); // 得到返回数据

		String result = getStringByHttpRequest(httpResp);

		/** 只有 wap 网络才重新连接  */
		boolean needReConnect = false;
		if (connectionType == NetworkUtils.CONNECTION_TYPE_WAP) { // wap
			needReConnect = true;
		}

		int reConnectionTime = 0; // 最多重连 4 次
		// Only on WAP, a null body or one starting with "<" counts as a failure and is retried.
		// A fourth retry that still fails returns null, so there are at most 5 requests, with a 1 s
		// pause after each retry, including one that succeeds.
		while ((result == null || (result != null && result.startsWith("<")))
				&& needReConnect) {
			httpResp = getResponse(connectionType, isPost, strUrl, requestHead,
					postBody);
			result = getStringByHttpRequest(httpResp);
			reConnectionTime++;
			MyLog.log(this, "返回结果是 " + result + " 重连第 " + reConnectionTime
					+ " 次");
			try {
				Thread.sleep(1000); // 每次重连后等待 1 秒
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (reConnectionTime > 3 && (result == null || result.startsWith("<"))) // 重连次数用完，返回错误
				return null;
		}

		// 执行连接，wap 网络下如果不成功，则重连 _End

		if (httpResp == null) {
			MyLog.error(this, "getResponse 返回的是空值，此时联网错误了，没有网络，或者信号差");
			return null;
		}

		// 得到服务器反回的头与正文
		if (respondHead != null) {
			// The status line goes in first under the pseudo-name "StatusLine", followed by the
			// headers in response order.
			respondHead.add(new BasicNameValuePair("StatusLine", httpResp
					.getStatusLine().toString()));
			for (Header header : httpResp.getAllHeaders()) {
				respondHead.add(new BasicNameValuePair(header.getName(), header.getValue()));
			}
		}

		MyLog.log(this, "connectionWithApache  : 回应的正文内容是 " + result);
		return result;
	}

	/**
	 * Reads and consumes the whole entity; a response without one has an empty body. The body is
	 * always decoded as UTF-8, whatever charset the response declares.
	 */
	private String getStringByHttpRequest(HttpResponse httpResp) {
		if (httpResp == null)
			return null;

		HttpEntity entity = httpResp.getEntity();
		byte[] data = null;
		try {
			data = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
		} catch (IOException e) {
			MyLog.error(this, "connectionWithApache(): " + e);
			e.printStackTrace();
		}
		if (data == null)
			return null;
		String result = null;
		try {
			result = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 使用 apache 创建一个 client */
	private HttpClient getApacheClient(int connectionType) {

		HttpParams httpParamas = new BasicHttpParams();
		if (connectionType == NetworkUtils.CONNECTION_TYPE_WAP) { // wap联网
			MyLog.log(this, "wap连网");
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();

			// Even on WAP, the client connects directly when no system proxy host and port are
			// set.
			if (host != null && port != -1) { // 有代理时才设置代理
				HttpHost apacheHost = new HttpHost(host, port);
				httpParamas.setParameter(ConnRoutePNames.DEFAULT_PROXY,
						apacheHost);
			}
		} else if (connectionType == NetworkUtils.CONNECTION_TYPE_NO_CONNECT) {
			MyLog.log(this, "没有打开网络连接");
		} else {
			MyLog.log(this, "wifi或者net联网");
		}
		// 设置连接超时和 读取 超时 HTTP 客户端超时
		HttpConnectionParams.setConnectionTimeout(httpParamas, CONNECT_TIMEOUT);
		// Both limits are 2 * 60 * 1000 = 120000 ms, so one request can block for minutes.
		HttpConnectionParams.setSoTimeout(httpParamas, READ_TIMEOUT);

		return new DefaultHttpClient(httpParamas);
	}
}
