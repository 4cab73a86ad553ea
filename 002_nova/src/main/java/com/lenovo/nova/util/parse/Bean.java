package com.lenovo.nova.util.parse;

/**
 * Base of the classes that JsonToBeanParser fills from JSON.
 */
public class Bean
{
}
