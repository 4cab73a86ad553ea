/*
 * Runs getWeatherData against a local server and checks both the request path it sends and the
 * WeatherEntity text it prints to standard output.
 */
package com.lenovo.nova.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lenovo.nova.util.network.LocalServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** getWeatherData asks the weather host and prints the WeatherEntity it fills. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUtilTest {

    @Test
    public void fillsWeatherEntityFromTheReply() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        try (LocalServer server = new LocalServer(80, "application/json",
                "{\"c1\":\"101010100\",\"c2\":\"beijing\",\"c3\":\"\\u5317\\u4eac\"}".getBytes())) {
            // Output is captured as UTF-8 so the Chinese city name can be matched; the finally
            // block restores the console even when the call or an assertion throws.
            System.setOut(new PrintStream(out, true, "UTF-8"));
            new WeatherUtil().getWeatherData();
            assertEquals("/data/?areaid=101010100&type=forecast5d&date=201407311528&appid=YOUR_APP_ID&key=YOUR_API_KEY",
                    server.uri);
        } finally {
            System.setOut(console);
        }
        // The captured text is the failure message, so a mismatch shows what was printed.
        assertTrue(out.toString("UTF-8"), out.toString("UTF-8")
                .contains("WeatherEntity [cityNameEnglish=beijing, cityNameChinese=\u5317\u4eac]"));
    }
}
