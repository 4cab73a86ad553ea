/*
 * Fetches weather data with one blocking HTTP GET and prints the parsed result. getWeatherData
 * appends fixed query parameters to WeatherConstant.predictionUrl and gets its timeouts from
 * createHttpPrm. On status 200 it fills a WeatherEntity through JsonToBeanParser. Checked failures
 * are only logged, so the caller gets no result back.
 */
package com.lenovo.nova.weather;

import com.lenovo.nova.util.MyLog;
import com.lenovo.nova.util.parse.JsonToBeanParser;
import com.lenovo.nova.util.slog;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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

	@SuppressWarnings("deprecation")
	public void getWeatherData() {
		String areaid = "101010100";
		String type = "forecast5d";
		String date = "201407311528";
		String appid = "YOUR_APP_ID";
		String key = "YOUR_API_KEY";
		// The URL takes the form predictionUrl?areaid=…&type=…&date=…&appid=…&key=…, and the
		// values are appended without URL encoding.
		StringBuilder sb = new StringBuilder(WeatherConstant.predictionUrl);
		sb.append("?");
		sb.append("areaid=" + areaid);
		sb.append("&");
		sb.append("type=" + type).append("&").append("date=" + date)
				.append("&").append("appid=" + appid).append("&")
				.append("key=" + key);

		// the key is masked so it does not end up in the log
		slog.p("getWeatherDateURL "
				+ sb.toString().replace("key=" + key, "key=***"));

		HttpGet httpGet = new HttpGet(sb.toString());
		HttpParams httPrm = createHttpPrm();
		// Each call creates a new client, and the finally block shuts it down.
		HttpClient httpClient = new DefaultHttpClient(httPrm);

		try {
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			slog.p("statusCode is " + statusCode);
			// Any other status, including other 2xx codes, is only logged above.
			if (statusCode == 200) {
				HttpEntity httpEntity = response.getEntity();
				String content = EntityUtils.toString(httpEntity);
				slog.p("content is " + content);
				WeatherEntity weatherBean = new WeatherEntity();
				try {
					JsonToBeanParser.getInstance().fillBeanWithJson(weatherBean,
							new JSONObject(content));
					System.out.println(weatherBean);
				} catch (JSONException e) {
					// A JSON error is printed and does not skip the finally shutdown.
					e.printStackTrace();
				}
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so it must be caught first or the
			// second catch would not compile.
			MyLog.e(e.toString());
		} catch (IOException e) {
			MyLog.e(e.toString());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * This gives a 120000 ms socket read timeout and a 60000 ms connect timeout (1 * 60 * 1000).
	 */
	private HttpParams createHttpPrm() {
		HttpParams httprm = new BasicHttpParams();
		// 设置请求超时
		HttpConnectionParams.setSoTimeout(httprm, 120 * 1000);
		final int REQUEST_TIMEOUT = 1 * 60 * 1000;
		HttpConnectionParams.setConnectionTimeout(httprm, REQUEST_TIMEOUT);
		return httprm;
	}

}
