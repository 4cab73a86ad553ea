/*
 * Builds a weather query URL from fixed values, sends it as an HTTP GET through Apache HttpClient,
 * and on status 200 parses the JSON body into a WeatherEntity and prints it. createHttpPrm
 * supplies the client's timeouts, and the client's connection manager is shut down after the
 * request whatever the outcome.
 */
package com.lenovo.nova.weather;

import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.util.parse.JsonToBeanParser;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherUtil {


	public void getWeatherData() {
		String areaid = "101010100";
		String type = "forecast5d";
		String date = "201407311528";
		String appid = "YOUR_APP_ID";
		String key = "YOUR_API_KEY";

		StringBuilder getWeatherDateURL = new StringBuilder();
		// The query string follows the base path directly, giving
		// data/?areaid=101010100&type=forecast5d&date=...&appid=...&key=...; values are appended
		// without URL encoding.
		getWeatherDateURL.append("http://webapi.weather.com.cn/data/");

		getWeatherDateURL.append("?");
		getWeatherDateURL.append("areaid=" + areaid);
		getWeatherDateURL.append("&");
		getWeatherDateURL.append("type=" + type).append("&")
				.append("date=" + date).append("&").append("appid=" + appid)
				.append("&").append("key=" + key);

		// the key is masked so it does not end up in the log
		slog.p("getWeatherDateURL " + getWeatherDateURL.toString().replace("key=" + key, "key=***"));

		HttpGet get = new HttpGet(getWeatherDateURL.toString());
		HttpParams httprm = createHttpPrm();
		HttpClient client = new DefaultHttpClient(httprm);
		try {
			/* 发送请求并等待响应 */
			HttpResponse httpResponse = client.execute(get);
			/* 若状态码为200 ok */
			StatusLine statusLine = httpResponse.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			slog.p("statusCode is " + statusCode);
			// Any other status is only logged, so no body is read and no entity is built.
			if (statusCode == HttpStatus.SC_OK) {
				/* 读返回数据 */
				HttpEntity responseEntity = httpResponse.getEntity();
				String content = EntityUtils.toString(responseEntity);
				slog.p("content is " + content);
				WeatherEntity weatherBean = new WeatherEntity();
				// A malformed body throws JSONException, which is handled here, so the outer
				// catches and the shutdown still run.
				try {
					JsonToBeanParser.getInstance().fillBeanWithJson(
							weatherBean, new JSONObject(content));
					System.out.println(weatherBean);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so it has to be caught before the
			// IOException catch below.
			MyOldLog.e("" + e.toString());
		} catch (IOException e) {
			MyOldLog.e("" + e.toString());
		} finally {
			// Runs on every path and releases the connections of this per-call client.
			client.getConnectionManager().shutdown();
		}

	}


	private HttpParams createHttpPrm() {
		// Read timeout is 120000 ms (two minutes) and connect timeout is 60000 ms (one minute).
		HttpParams httpRequestParameters = new BasicHttpParams();
		/* 设置请求和传输超时时间 */
		HttpConnectionParams.setSoTimeout(httpRequestParameters, 120000);
		HttpConnectionParams.setConnectionTimeout(httpRequestParameters, 60000);
		return httpRequestParameters;
	}
}
