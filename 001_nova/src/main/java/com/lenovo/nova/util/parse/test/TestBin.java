/*
 * A Bean subclass with one public int field carrying a JsonFieldName; its main method does
 * nothing.
 */
package com.lenovo.nova.util.parse.test;

import com.lenovo.nova.util.parse.Bean;
import com.lenovo.nova.util.parse.anntation.json.JsonFieldName;

public class TestBin extends Bean {

	@JsonFieldName("")
	public int add;

	public static void main(String[] args) {
	}
}
