/*
 * Attaches a JSON key name to a field; WeatherEntity uses it to map keys onto its fields.
 */
package com.lenovo.nova.util.parse.anntation.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonFieldName {
	public String value();
}
