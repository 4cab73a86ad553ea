/*
 * Holds a permission name as a constant so that code can refer to it without repeating the
 * literal.
 */
package com.lenovo.nova.utils;

public final class Manifest { 
    public static final class permission { 
        public static final String ACCESS_DOWNLOAD_MANAGER="android.permission.ACCESS_DOWNLOAD_MANAGER";
    }
}
