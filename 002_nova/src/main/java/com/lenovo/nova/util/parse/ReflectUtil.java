/*
 * Answers two type checks. isBaseType matches a class name string against a fixed list of
 * primitive, wrapper and String names, and isStringType tests an object with instanceof.
 */
package com.lenovo.nova.util.parse;

import java.util.Arrays;
import java.util.List;

public class ReflectUtil
{
    /**
     * Names as Class.getName() gives them: the primitives, their wrappers and String.
     */
    private static final List<String> BASE_TYPES = Arrays.asList("boolean", "byte", "char", "short", "int",
            "long", "float", "double", "java.lang.Boolean", "java.lang.Byte", "java.lang.Character",
            "java.lang.Short", "java.lang.Integer", "java.lang.Long", "java.lang.Float", "java.lang.Double",
            "java.lang.String");

    public static boolean isBaseType(String className)
    {
        // The match is exact on the string, so a simple name such as "Integer" or an array name
        // such as "[I" gives false.
        return BASE_TYPES.contains(className);
    }

    public static boolean isStringType(Object obj)
    {
        return obj instanceof String;
    }
}
