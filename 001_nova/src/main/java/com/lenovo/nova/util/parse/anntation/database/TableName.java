/*
 * Attaches a name string to a whole class through value(), kept at runtime so reflection can read
 * it.
 */
package com.lenovo.nova.util.parse.anntation.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名
 */
@Target( { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface TableName {
	public String value();
}
