/*
 * Attaches a name string to a field through value(), kept at runtime so reflection can read it.
 */
package com.lenovo.nova.util.parse.anntation.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableFieldName {
	public String value();
}
