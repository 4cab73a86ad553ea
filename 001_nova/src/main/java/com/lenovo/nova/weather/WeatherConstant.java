/*
 * Adds the weather service's base URL to Constant; interface fields are implicitly public static
 * final.
 */
package com.lenovo.nova.weather;

import com.lenovo.nova.util.Constant;

public interface WeatherConstant extends Constant {

	static String predictionUrl = "http://webapi.weather.com.cn/data/";

}
