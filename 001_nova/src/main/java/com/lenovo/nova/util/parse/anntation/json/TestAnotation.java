/*
 * Declares two required members; with no @Retention, it is not readable through runtime
 * reflection.
 */
package com.lenovo.nova.util.parse.anntation.json;

public @interface TestAnotation {
	public String test();

	public int dd();

}
