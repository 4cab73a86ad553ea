/*
 * Sends HTTP GET or form-encoded POST requests through one Apache HttpClient and returns the
 * response body as a UTF-8 string. The constructor builds the client for the connection type
 * NetworkUtils reports. connectionWithApache checks that type again on each call and rebuilds the
 * client when it has changed; on a WAP link the new client uses the system default proxy. It then
 * calls getResponse to execute the request and getStringByHttpRequest to read the body, retries on
 * WAP, and copies the status line and headers into the caller's list. Network errors are logged
 * and become null results rather than exceptions.
 */
package com.lenovo.nova.util.network;

import android.content.Context;
import android.net.Proxy;

import com.lenovo.nova.util.debug.MyOldLog;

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
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ApacheNetworkManager {
	/**
	 * Each request goes through this client. When connectionWithApache sees a new connection type,
	 * it shuts the old client down and replaces it.
	 */
	private HttpClient httpClient;

	private Context context;
	/**
	 * The connection type the current httpClient was built for, compared against a fresh reading
	 * on each connectionWithApache call.
	 */
	private int connType;
	/**
	 * Both timeouts are in milliseconds, so each is two minutes; getApacheClient applies them to
	 * every client it builds.
	 */
	private static final int CONNECT_TIMEOUT = 120000;
	private static final int READ_TIMEOUT = 120000;


	/** 获取cookies */
	protected final static String RESPONDHEAD_COOKIE = "Set-Cookie";

	public ApacheNetworkManager(Context context) {
		this.context = context;
		connType = NetworkUtils.getConnectType(context);
		this.httpClient = getApacheClient(connType);
	}


	/**
	 * Builds and executes one request. connect_type is not read here; routing comes from the
	 * shared httpClient. A POST with a null postBody, or one whose body fails to encode, is sent
	 * with no entity. Any exception from execute is logged and gives a null return, so callers
	 * treat null as no response.
	 */
	public HttpResponse getResponse(int connect_type, boolean isPost,String url,
			List<BasicNameValuePair> requestHead, List<BasicNameValuePair> postBody){
		HttpRequestBase httpRequest = null;
		if(isPost){
			httpRequest = new HttpPost(url);
			if (postBody != null) {
				try {
					((HttpPost) httpRequest).setEntity(new UrlEncodedFormEntity(
							postBody, HTTP.UTF_8));
				} catch (UnsupportedEncodingException e) {
					MyOldLog.error(this, "URL格式化错误   postBody is "+postBody+"   "+e);
				}
			}
		}else{
			httpRequest = new HttpGet(url);
		}
		System.out.println("url is "+url);
		// Headers are added rather than set, so repeated names in requestHead produce repeated
		// header lines.
		if (requestHead != null) {
			for (BasicNameValuePair basicNameValuePair : requestHead) {
				httpRequest.addHeader(basicNameValuePair.getName(),
						basicNameValuePair.getValue());
			}
		}

		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpRequest);
		} catch (UnknownHostException e) {
			MyOldLog.error(this, "getResponse(): UnknownHostException "+e+"  没有网络 连接");
		}catch (ConnectTimeoutException e) {
			MyOldLog.e("ConnectTimeoutException "+e);
		}catch (Exception e) {
			MyOldLog.error(this, "getResponse(): IOException " +e);
		}
		return httpResponse;
	}



	/**
	 * Shuts down the connection manager of the current client, releasing its pooled connections.
	 */
	public void cloaseApachConn(){
		httpClient.getConnectionManager().shutdown();
	}
	public int getConnType() {
		return connType;
	}

	/**
	 * Synchronized because httpClient can be swapped here. The connection type is read again on
	 * every call, and the client is rebuilt and the type stored when it differs from the last one.
	 */
	public synchronized String connectionWithApache(boolean isPost, String strUrl,
			List<BasicNameValuePair> requestHead,
			List<BasicNameValuePair> postBody, 
			List<BasicNameValuePair> respondHead
			) {

		String result = null;

		HttpResponse httpResp = null;
		// 是否是Wap连网

		int con_type = NetworkUtils.getConnectType(context);
		// Example: a client built on wifi, then a call made on WAP. The old client is shut down
		// and a proxied one is built before this request goes out.
		if(con_type != connType){
			connType = con_type;
			httpClient.getConnectionManager().shutdown();
			httpClient = getApacheClient(con_type);
		}

		httpResp = getResponse(con_type, isPost, strUrl, requestHead, postBody);
		result = getStringByHttpRequest(httpResp);

		int reConnectionTime = 0;

		// 2: wap连网，结果为空或者是页面时重连
		if(con_type == NetworkUtils.CONNECTION_TYPE_WAP){
			while(true){
				if(result==null || result.startsWith("<")){
					httpResp = getResponse(con_type, isPost, strUrl, requestHead, postBody);
					result = getStringByHttpRequest(httpResp);
					reConnectionTime++;
					MyOldLog.log(this, "返回结果是 "+result+" 重连第 "+reConnectionTime+" 次");
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}finally{
						if(reConnectionTime > 3 && (result==null || result.startsWith("<"))){
							return null;
						}
					}
				}else{
					break;
				}
			}
		}




		// httpResp holds the last attempt's response. It is null only when execute failed; a
		// response whose body could not be read still fills respondHead and returns a null result.
		if(httpResp == null){
			MyOldLog.error(this, "getResponse 返回的是空值，此时联网错误了，没有网络，或者信号差");
			return null;
		}
		// The caller's list gets a "StatusLine" pair first, then every response header in order,
		// keeping repeated names such as several Set-Cookie entries.
		if(null != respondHead){
			respondHead.add(new BasicNameValuePair(
					"StatusLine", httpResp.getStatusLine().toString()));

			Header[] responseHeaders = httpResp.getAllHeaders();
			for(Header header : responseHeaders){
				respondHead.add(new BasicNameValuePair(header.getName(),header.getValue()));
			}
		}
		MyOldLog.log(this,"connectionWithApache  : 回应的正文内容是 "+result);
		return result;
	}


	/**
	 * Reads the whole entity into memory and decodes it as UTF-8. A null response, or a failed
	 * read, gives null; a response without an entity gives an empty body.
	 */
	private String getStringByHttpRequest(HttpResponse httpResp) {
		if(httpResp == null){
			return null;
		}
		String result = null;
		HttpEntity entity = httpResp.getEntity();
		byte[] data = null;
		try {
			// If EntityUtils.toByteArray throws while reading the stream, data stays null.
			data = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
		} catch (IOException e) {
			MyOldLog.error(this, "connectionWithApache(): "+e);
			e.printStackTrace();
		}
		if(data == null){
			return null;
		}
		try {
			result = new String(data, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}



	/**
	 * Builds a new client with both timeouts. Only the WAP type changes routing: it uses
	 * Proxy.getDefaultHost and getDefaultPort when a host is set and the port is not -1. The
	 * no-connection branch and the other branch only log.
	 */
	private HttpClient getApacheClient(int conType) {

		// 设置请求参数
		HttpParams httpParamas = new BasicHttpParams();

		// 2: wap连网，3: 没有网络连接
		if (conType == NetworkUtils.CONNECTION_TYPE_WAP) {
			MyOldLog.log(this, "wap连网");
			String proxyHost = Proxy.getDefaultHost();
			int proxyPort = Proxy.getDefaultPort();
			if (proxyHost != null && proxyPort != -1) {
				httpParamas.setParameter(ConnRoutePNames.DEFAULT_PROXY,
						new HttpHost(proxyHost, proxyPort));
			}
		} else if(conType == NetworkUtils.CONNECTION_TYPE_NO_CONNECT){
			MyOldLog.log(this, "没有打开网络连接");
		}else{
			MyOldLog.log(this, "wifi或者net联网");
		}
		// 设置网络连接超时时间
		HttpConnectionParams.setConnectionTimeout(httpParamas, CONNECT_TIMEOUT);
		// 设置读取超时时间
		HttpConnectionParams.setSoTimeout(httpParamas, READ_TIMEOUT);
		return  new DefaultHttpClient(httpParamas);
	}


}
