/*
 * Attaches a Class to a field through vlaue(), kept at runtime so reflection can read it.
 */
package com.lenovo.nova.util.parse.anntation.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ListSaveType {
	Class<?> vlaue();
}
