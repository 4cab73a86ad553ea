/*
 * A bean for two city-name strings, filled from JSON keys c2 and c3 by annotation, with a toString
 * printing both.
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
		return "WeatherEntity [cityNameEnglish=" + cityNameEnglish
				+ ", cityNameChinese=" + cityNameChinese + "]";
	}

}
