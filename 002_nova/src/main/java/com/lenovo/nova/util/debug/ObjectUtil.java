/*
 * Builds aligned text dumps of an object's fields and getter results. Each ObjectUtil constructed
 * is one table row whose cells are "name<separator>value" strings; the constructor splits them,
 * records cell widths and adds itself to the static allInstance list. showObjectFieldWithPrefix
 * clears that list, adds a row per field or zero-argument getter, and formatPrint pads every cell
 * to the widest one in its column across all rows. showObjectFieldAll then splices nested dumps of
 * non-base-type fields under matching rows, and showObjectField can first follow a chain of field
 * names.
 */
package com.lenovo.nova.util.debug;

import com.lenovo.nova.util.StringUtil;
import com.lenovo.nova.util.parse.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ObjectUtil
{
    private String[] fieldName = null;
    private String[] fieldValue = null;
    private int[] fieldLength = null;
    private int[] valueLength = null;
    /**
     * Cell count of the most recently built row, shared by all rows. formatPrint and the width
     * scans read this many cells from each row, so every row in allInstance needs at least that
     * many.
     */
    private static int allItemNum;

    public String flag;

    public static void main(String[] args)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // The null is passed as the whole varargs array, so this runs showObjectFieldAll on the
        // formatter.
        System.out.println(showObjectField(format,null));
    }

    private static ArrayList<ObjectUtil> allInstance = new ArrayList<ObjectUtil>();

    /**
     * split is a regular expression for String.split. A cell with no separator, or with nothing
     * after it (trailing empty parts are dropped), gets the value "null", and text after a second
     * separator is lost. Example with "scenic": "F--FieldType:scenicint" gives name
     * "F--FieldType:" and value "int".
     */
    public ObjectUtil(String split, String... field)
    {
        init(field);
        allItemNum = field.length;
        for (int i = 0; i < field.length; i++)
        {
            String string = field[i];
            String[] all = string.split(split);
            if (all.length <= 1)
            {
                fieldName[i] = all[0];
                fieldValue[i] = "null";

                fieldLength[i] = all[0].length();
                valueLength[i] = "null".length();
            } else
            {
                fieldName[i] = all[0];
                fieldValue[i] = all[1];

                fieldLength[i] = all[0].length();
                valueLength[i] = all[1].length();
            }
        }

        // Joining the shared list is what makes this row appear in the next formatPrint.
        allInstance.add(this);
    }

    /**
     * Called at the start of every showObjectFieldWithPrefix run, so rows never carry over between
     * dumps.
     */
    public static void clearnup()
    {
        allInstance.clear();
    }

    /**
     * For each column, finds the longest name among all rows; the result is 0 when no rows exist.
     */
    private static ArrayList<Integer> getMaxFieldLenth()
    {
        ArrayList<Integer> maxFields = new ArrayList<Integer>();
        for (int itemIndex = 0; itemIndex < allItemNum; itemIndex++)
        {
            int max = 0;
            for (int instanceI = 0; instanceI < allInstance.size(); instanceI++)
            {
                if (max < allInstance.get(instanceI).fieldLength[itemIndex])
                {
                    max = allInstance.get(instanceI).fieldLength[itemIndex];
                }
            }
            maxFields.add(max);
        }
        return maxFields;
    }

    /**
     * Same scan over value widths, giving the pad target for the value part of each cell.
     */
    private static ArrayList<Integer> getMaxValueLenth()
    {
        ArrayList<Integer> maxFields = new ArrayList<Integer>();
        for (int itemIndex = 0; itemIndex < allItemNum; itemIndex++)
        {
            int max = 0;
            for (int instanceI = 0; instanceI < allInstance.size(); instanceI++)
            {
                if (max < allInstance.get(instanceI).valueLength[itemIndex])
                {
                    max = allInstance.get(instanceI).valueLength[itemIndex];
                }
            }
            maxFields.add(max);
        }
        return maxFields;
    }

    private void init(String... field)
    {
        fieldName = new String[field.length];
        fieldValue = new String[field.length];
        fieldLength = new int[field.length];
        valueLength = new int[field.length];
    }

    /**
     * Result holder: the matched Field and the object it was read from.
     */
    static class FindFieldEnty
    {
        Object mFieldWrapperInstance;
        Field mField;
    }

    /**
     * 通过属性名字，在rootObj声明的属性中查找该属性
     * @param rootObj 要查找的对象
     * @param name 要取的属性名
     * @return 返回值的实体类，包含以下属性
     *          <br>Field mField 找到的属性
     *          <br>Object  mFieldWrapperInstance   rootObj
     *          <br>没有找到或出现异常时返回null
     */
    protected static    FindFieldEnty
    findFieldByName(Object rootObj ,String name)
    {
        FindFieldEnty mFindField = null;
        // Only fields declared by rootObj's own class are searched, not inherited ones. A null
        // rootObj throws NullPointerException here, outside the try.
        java.lang.reflect.Field[] allFields = rootObj.getClass().getDeclaredFields();
        try
        {
            for (Field field : allFields)
            {
                field.setAccessible(true);
                // Every field is read before its name is compared, so an exception on an earlier
                // field ends the search and null comes back.
                field.get(rootObj);
                String fieldName = field.getName();
                if (fieldName.equals(name))
                {
                    FindFieldEnty enty = new FindFieldEnty();
                    enty.mField = field;
                    enty.mFieldWrapperInstance = rootObj;
                    mFindField = enty;
                    break;
                }
            }
        } catch (SecurityException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return mFindField;
    }

    /**
     * Inserts a nested dump after the first line holding fieldName as a whole cell. If no line
     * holds it, the dump is appended at the end.
     */
    private static void insertField(String fieldName, Object subObj, StringBuffer sb)
    {
        int index = sb.indexOf(" " + fieldName + " ");
        int newLineIndex = index < 0 ? sb.length() : index;
        // Moves from the match to just past the next '\n', so the nested dump starts on the
        // following line.
        while (newLineIndex < sb.length())
        {
            if (sb.charAt(newLineIndex++) == '\n')
            {
                break;
            }
        }
        sb.insert(newLineIndex, "\n");
        // Nested rows get a one-space prefix. The nested call clears the shared row list, which
        // does not matter here because sb already holds the outer text.
        sb.insert(newLineIndex + 1, showObjectFieldWithPrefix(subObj, " ") + "\n");
    }

    public static String showObjectField(Object obj)
    {
        return showObjectFieldWithPrefix(obj, null);
    }

    /**
     * A null array dumps obj with its nested objects, and an empty array dumps obj alone.
     * Otherwise the chain is followed, e.g. ("a","b") dumps obj.a.b. If a step fails, the last
     * object reached is dumped; a null one is shown as "null".
     */
    public static String showObjectField(Object obj, String... fieldName)
    {
        if (fieldName == null)
        {
            // Only a null array reaches the nested dump through this method.
            return showObjectFieldAll( obj);
        }
        if (fieldName.length == 0)
        {
            return showObjectField(obj);
        }
        String[] allSubName = fieldName;
        Object rootObj = obj;
        try
        {
            for (String name : allSubName)
            {
                java.lang.reflect.Field subField = rootObj.getClass().getDeclaredField(name);
                subField.setAccessible(true);
                Object value = subField.get(rootObj);
                rootObj = value;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // The header line is the name list from StringUtil.arrayToList, followed by the dump of
        // whatever object the walk ended on.
        return StringUtil.arrayToList(fieldName) + "\n" + (rootObj == null ? "null" : showObjectField(rootObj));
    }

    private static String showObjectFieldAll(Object obj)
    {
        StringBuffer sbu = new StringBuffer();
        // The outer dump is turned into text first, because each insertField call below clears the
        // shared rows when it dumps a nested object.
        sbu.append(showObjectFieldWithPrefix(obj, null));

        java.lang.reflect.Field[] allFields;
        try
        {
            allFields = obj.getClass().getDeclaredFields();

            for (Field field : allFields)
            {
                field.setAccessible(true);
                String fieldName = field.getName();
                Object fieldValue = field.get(obj);
                String fieldType = field.getType().getName();
                // Only non-null fields whose type ReflectUtil.isBaseType rejects get a nested
                // dump. With isShowField false, rows carry method names rather than field names,
                // so insertField finds no match and these dumps are appended at the end.
                if (!ReflectUtil.isBaseType(fieldType))
                {
                    if (fieldValue == null)
                    {
                    } else
                    {
                        insertField(fieldName, fieldValue, sbu);
                    }
                }
            }

        } catch (Exception e)
        {
            // An exception stops the remaining nested dumps but keeps the text built so far.
            e.printStackTrace();
        }

        return sbu.toString();
    }

    /**
     * Switches read by showObjectFieldWithPrefix. By default only getter rows are produced; field
     * rows appear only when isShowField is set.
     */
    public static boolean isShowField = false;
    public static boolean isShowMethod = true;
    protected static String showObjectFieldWithPrefix(Object beLookedObj,
                                                             String prefix)
    {
        // Uses the runtime class of the object, so a null object throws NullPointerException.
        return showObjectFieldWithPrefix(beLookedObj.getClass(),beLookedObj,prefix);
    }
    /**
     * Fields become "F--FieldType:" rows, and declared methods starting with "get" or "is" that
     * take no parameters are invoked as "R--" rows. If one throws, the catch ends the dump, keeping
     * the rows built so far.
     */
    public static String showObjectFieldWithPrefix(Class<?> beReflectClass,Object beLookedObj,String prefix)
    {
        String spilitStr = "scenic";
        // The separator "scenic" splits each row into a type cell and a name/value cell, so a
        // value containing "scenic" is cut there.
        clearnup();
        try
        {
            if (isShowField)
            {
                Field[] fields = beReflectClass.getDeclaredFields();

                for (Field field : fields)
                {
                    field.setAccessible(true);
                    String fieldName = field.getName();
                    Object fieldValue = field.get(beLookedObj);
                    String fieldType = field.getType().getName();
                    String outputValue = fieldValue == null ? "null" : fieldValue.toString();
                    if (outputValue.length() == 0)
                    {
                        outputValue = "null";
                    }
                    new ObjectUtil(spilitStr, "F--FieldType:" + spilitStr + fieldType, fieldName + spilitStr
                            + outputValue);
                }
            }
            if (isShowMethod)
            {
                Method[] methods = beReflectClass.getDeclaredMethods();
                for (Method method : methods)
                {
                    method.setAccessible(true);
                    String methodName = method.getName();
                    String returnType = method.getReturnType().getName();
                    if ((methodName.startsWith("get") || methodName.startsWith("is")) && method.getParameterTypes().length == 0)
                    {
                        Object methodValue = "null";

                        // The getter runs on beLookedObj, so any side effect it has happens during
                        // the dump. A null result prints as "null".
                        methodValue = method.invoke(beLookedObj);

                        new ObjectUtil(spilitStr, "R--ReturnType:" + spilitStr + returnType, methodName + spilitStr
                                + methodValue);

                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Formats every row registered since clearnup, with prefix starting each line.
        return formatPrint(prefix);
    }

    public static class Entry
    {
        int maxFieldNameStringSize;
        int maxFieldTypeStringSize;
    }

    public static String formatPrint()
    {
        return formatPrint(null);
    }
    /**
     * Each cell is written as the name, a space and padding up to the column's widest name, then
     * the value, a space and padding up to the widest value. Example: names "id" and "name" in one
     * column pad "id" with 2 extra spaces, so the values line up.
     */
    public static String formatPrint(String prefix)
    {
        ArrayList<Integer> allMaxFieldLength = getMaxFieldLenth();
        ArrayList<Integer> allmaxValuelength = getMaxValueLenth();
        StringBuffer sb = new StringBuffer();
        for (ObjectUtil instance : allInstance)
        {
            if(prefix != null)
            {
                sb.append(prefix);
            }
            for (int itemI = 0; itemI < allItemNum; itemI++)
            {
                sb.append(instance.fieldName[itemI] + " ");
                // 画取fieldName之后的空格
                for (int valueLenth = 0; valueLenth < allMaxFieldLength.get(itemI)
                        - instance.fieldName[itemI].length(); valueLenth++)
                {
                    sb.append(" ");
                }
                sb.append(instance.fieldValue[itemI] + " ");
                // 画取fieldValue之后的空格
                for (int valueLenth = 0; valueLenth < allmaxValuelength.get(itemI)
                        - instance.fieldValue[itemI].length(); valueLenth++)
                {
                    sb.append(" ");
                }
            }
            sb.append("\n");
        }
        return sb.toString();
     }
}
