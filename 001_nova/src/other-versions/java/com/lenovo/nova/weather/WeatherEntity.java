/*
 * A Bean holding two city names, filled from JSON keys c2 and c3 by the parser in WeatherUtil. Its
 * toString shows both names.
 */
package com.lenovo.nova.weather;

import com.lenovo.nova.util.parse.Bean;
import com.lenovo.nova.util.parse.anntation.json.JsonFieldName;

public class WeatherEntity extends Bean {

	@JsonFieldName("c2")
	private String cityNameEnglish;

	@JsonFieldName("c3")
	private String cityNameChinese;

	@Override
	public String toString() {
		// An unset field appends as the text null, so printing never fails on a missing key.
		StringBuffer buffer = new StringBuffer("WeatherEntity [cityNameEnglish=");
		buffer.append(cityNameEnglish);
		buffer.append(", cityNameChinese=");
		buffer.append(cityNameChinese);
		buffer.append("]");

		return buffer.toString();
	}
}
