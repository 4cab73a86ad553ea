/*
 * Checks that fillBeanWithJson copies JSON values into a bean's annotated fields and throws when a
 * key is missing.
 */
package com.lenovo.nova.util.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lenovo.nova.util.parse.test.TestBin;
import com.lenovo.nova.weather.WeatherEntity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsonToBeanParser fills a Bean's @JsonFieldName fields. */
@RunWith(RobolectricTestRunner.class)
public class JsonToBeanParserTest {

    @Test
    public void fillsAnnotatedFieldsFromTheirKeys() throws JSONException {
        WeatherEntity weather = new WeatherEntity();
        JsonToBeanParser.getInstance().fillBeanWithJson(weather,
                new JSONObject("{\"c1\":\"101010100\",\"c2\":\"beijing\",\"c3\":\"北京\"}"));
        // Only the two city names appear in toString, so the value of c1 is not checked here.
        assertEquals("WeatherEntity [cityNameEnglish=beijing, cityNameChinese=北京]", weather.toString());

        TestBin bin = new TestBin();
        // The field add in TestBin is filled from the empty key.
        JsonToBeanParser.getInstance().fillBeanWithJson(bin, new JSONObject("{\"\":3}"));
        assertEquals(3, bin.add);

        // With c1 and c3 absent, the JSONException escapes instead of the fields being left unset.
        assertThrows(JSONException.class, () -> JsonToBeanParser.getInstance()
                .fillBeanWithJson(new WeatherEntity(), new JSONObject("{\"c2\":\"beijing\"}")));
    }
}
