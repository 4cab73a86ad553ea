/*
 * Implements NetworkHelper.NetworkManager on one Apache HttpClient with two-minute timeouts.
 * connect turns the header and form maps into name-value lists and passes them to getResponse.
 * getResponse loads them into a reused POST or GET object, normalizes the URL and executes it.
 * Failures during execution are logged and give a null response.
 */
package com.lenovo.nova.util.network;

import com.lenovo.nova.util.debug.MyOldLog;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * The same HttpPost and HttpGet objects are reused for every call, so calls on one instance must
 * not overlap. Each call sets their headers and body anew.
 */
public class NetworkManagerApacha implements NetworkHelper.NetworkManager{
	private HttpClient httpClient;
	/**
	 * Points at httpPost or httpGet, whichever the most recent getResponse call used.
	 */
	private HttpRequestBase httpRequest;
	private HttpPost httpPost = new HttpPost();
	private HttpGet httpGet = new HttpGet();
	
	private static final int CONNECT_TIMEOUT = 120000;
	private static final int READ_TIMEOUT = 120000;
	public NetworkManagerApacha() {
		super();
		httpClient = getApacheClient();
	}
	
	/** 获取cookies */
	protected final static String RESPONDHEAD_COOKIE = "Set-Cookie";


	/**
	 * Returns the raw HttpResponse with its entity unread, leaving the reading to the caller, or
	 * null if execute throws.
	 */
	public HttpResponse getResponse(boolean isPost,String url,
			List<BasicNameValuePair> requestHead, List<BasicNameValuePair> postBody){
		if(isPost){
			httpRequest = httpPost;
			// Clearing the entity first keeps a previous call's body from going out with a POST
			// whose postBody is null or fails to encode.
			httpPost.setEntity(null);
			if (postBody != null) {
				try {
					((HttpPost) httpRequest).setEntity(new UrlEncodedFormEntity(
							postBody, HTTP.UTF_8));
				} catch (UnsupportedEncodingException e) {
					MyOldLog.error(this, "URL格式化错误   postBody is "+postBody+"   "+e);
				}
			}
		}else{
			httpRequest = httpGet;
		}
		// url 里面有空格时 URI.create 会抛出异常，将空格替换为%20
		url = url.trim();
		url = url.replaceAll(" ","%20");
		
		httpRequest.setURI(URI.create(url));
		// The request object is shared, so the previous call's headers are cleared before the new
		// ones are added.
		httpRequest.setHeaders(null);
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



	public void cloaseApachConn(){
		httpClient.getConnectionManager().shutdown();
	}
	
	
	private HttpClient getApacheClient() {
		// 设置请求参数
		HttpParams httpParamas = new BasicHttpParams();
		// 设置网络连接超时时间
		HttpConnectionParams.setConnectionTimeout(httpParamas, CONNECT_TIMEOUT);
		// 设置读取超时时间
		HttpConnectionParams.setSoTimeout(httpParamas, READ_TIMEOUT);
		return new DefaultHttpClient(httpParamas);
	}

	/**
	 * Any method value other than POST is sent as GET. A null map leaves its list null, so no
	 * headers or no body are sent. The map's iteration order sets the header and field order.
	 */
	@Override
	public HttpResponse connect(int method, String url,
			Map<String, String> requestHead, Map<String, String> posts) {

		List<BasicNameValuePair> requestH = null;
		List<BasicNameValuePair> postB = null;
		
		if (requestHead != null) {
			 requestH = new ArrayList<BasicNameValuePair>();
			for (Iterator<Entry<String, String>> i = requestHead.entrySet()
					.iterator(); i.hasNext();) {
				Entry<String, String> e = i.next();
				requestH.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
		}


		if (posts != null) {
			 postB = new ArrayList<BasicNameValuePair>();
			for (Iterator<Entry<String, String>> i = posts.entrySet().iterator(); i
					.hasNext();) {
				Entry<String, String> e = i.next();
				postB.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
		}
		
		return getResponse(method==NetworkHelper.Method.POST, url, requestH, postB);
	}

}
