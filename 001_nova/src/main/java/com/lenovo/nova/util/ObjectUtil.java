/*
 * Builds column-aligned text tables, mostly dumps of an object's fields or of its no-argument
 * get/is methods read by reflection. Each constructor call parses one row of name/value cells and
 * adds it to the static allInstance list. It also sets the static column count allItemNum from
 * that row. formatPrint then pads every cell to the widest cell in its column across all rows.
 * showObjectFieldWithPrefix clears the list, adds one row per member and formats the result, so
 * every dump uses the same static table and first throws away rows left by any earlier dump.
 */
package com.lenovo.nova.util;

import com.lenovo.nova.util.parse.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ObjectUtil {

    public static void main(String[] args) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        System.out.println(ObjectUtil.showObjectField(format, (String[]) null));
    }

    public static class Entry {
        int maxFieldNameStringSize;
        int maxFieldTypeStringSize;
    }

    public String flag; // 标记对象

    private String fieldName[] = null;
    private String fieldValue[] = null;
    private int fieldLength[] = null;
    private int valueLength[] = null;

    /**
     * Column count of the newest row, overwritten by each constructor call. Every row in one table
     * needs at least this many cells, or the width scans throw ArrayIndexOutOfBoundsException.
     */
    private static int allItemNum = 0;

    /**
     * Holds all rows added since the last clearnup, in insertion order, which is also the print
     * order.
     */
    private static ArrayList<ObjectUtil> allInstance = new ArrayList<ObjectUtil>();

    /**
     *
     * @param fill 填充符号,即 split
     * @param field 每一项格式为 key + fill + value，没有 value 时显示 null
     */
    public ObjectUtil(String fill, String... field) {
        init(field);
        allItemNum = field.length;
        for (int i = 0; i < field.length; i++) {
            String string = field[i];
            // fill is a regular expression for String.split, and only the text up to a second fill
            // is kept as the value. Example: fill "scenic" with "getIdscenic42" gives name "getId"
            // and value "42", while "key" alone gives value "null".
            String[] all = string.split(fill);
            if (all.length <= 1) {
                // 处理只有 key 的情况
                fieldName[i] = all[0];
                fieldValue[i] = "null";
                fieldLength[i] = all[0].length();
                valueLength[i] = "null".length();
            } else {
                fieldName[i] = all[0];
                fieldValue[i] = all[1];
                fieldLength[i] = all[0].length();
                valueLength[i] = all[1].length();
            }
        }
        allInstance.add(this);
    }

    public static void clearnup() {
        allInstance.clear();
    }

    /**
     * For each column, finds the longest name across all rows; with no rows every width is 0.
     */
    private static ArrayList<Integer> getMaxFieldLenth() { // 列 result.get(i) 第 i 列
        ArrayList<Integer> maxFields = new ArrayList<Integer>();
        for (int itemIndex = 0; itemIndex < allItemNum; itemIndex++) {
            int max = 0;
            for (int instanceI = 0; instanceI < allInstance.size(); instanceI++) {
                if (max < allInstance.get(instanceI).fieldLength[itemIndex]) {
                    max = allInstance.get(instanceI).fieldLength[itemIndex];
                }
            }
            maxFields.add(max);
        }
        return maxFields;
    }

    /**
     * Same scan as getMaxFieldLenth, over value lengths.
     */
    private static ArrayList<Integer> getMaxValueLenth() { // 列 result.get(i) 第 i 列
        ArrayList<Integer> maxFields = new ArrayList<Integer>();
        for (int itemIndex = 0; itemIndex < allItemNum; itemIndex++) {
            int max = 0;
            for (int instanceI = 0; instanceI < allInstance.size(); instanceI++) {
                if (max < allInstance.get(instanceI).valueLength[itemIndex]) {
                    max = allInstance.get(instanceI).valueLength[itemIndex];
                }
            }
            maxFields.add(max);
        }
        return maxFields;
    }

    private void init(String[] field) {
        fieldName = new String[field.length];
        fieldValue = new String[field.length];
        fieldLength = new int[field.length];
        valueLength = new int[field.length];
    }

    static class FindFieldEnty {
        Field mField;
        Object mFieldWrapperInstance;
    }

    /**
     * 按名字查找 rootObj 中声明的变量，找不到时返回 null
     */
    protected static FindFieldEnty findFieldByName(Object rootObj, String fieldName) {
        FindFieldEnty mFindField = null;
        // Searches only fields declared by the runtime class itself, not inherited ones.
        Field[] allFields = rootObj.getClass().getDeclaredFields();
        try {
            Field fieldObj;
            for (Field field : allFields) {
                fieldObj = field;
                fieldObj.setAccessible(true);
                // Each field is read before its name is checked, so a failed read ends the search
                // and null is returned even when a later field would match.
                fieldObj.get(rootObj);
                String name = fieldObj.getName();
                if (name.equals(fieldName)) {
                    FindFieldEnty enty = new FindFieldEnty();
                    enty.mField = field;
                    enty.mFieldWrapperInstance = rootObj;
                    mFindField = enty;
                    break;
                }

            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mFindField;
    }

    /**
     * Puts the dump of subObj, each row prefixed with " ", after the end of the first line that
     * holds fieldName as a whole cell. If no line holds it, or that line has no newline, it is
     * appended at the end.
     */
    private static void insertField(String fieldName, Object subObj, StringBuffer sb) {
        int index = sb.indexOf(" " + fieldName + " ");
        // When the name is not found, the walk starts at the end and the loop is skipped. When it
        // is found, the walk goes to just past the next newline, or to the end.
        int newLineIndex = index < 0 ? sb.length() : index;
        while (newLineIndex < sb.length()) {
            char c = sb.charAt(newLineIndex++);
            if (c == '\n') {
                break;
            }
        }
        sb.insert(newLineIndex, "\n");
        // The nested dump clears and rebuilds the static rows; sb already holds the outer text, so
        // that text is unchanged.
        sb.insert(newLineIndex + 1, showObjectFieldWithPrefix(subObj, " ") + "\n");
    }

    public static String showObjectField(Object obj) {
        return showObjectFieldWithPrefix(obj, null);
    }

    /**
     * 显示某个对象房变量List例如自定义类 Location，可以显示 obj.locationllist.mLocation.id中的 id变量值
     */
    public static String showObjectField(Object obj, String... names) {
        // Null names (as in main) also dumps nested objects, while an empty array dumps only obj's
        // own rows.
        if (names == null) {
            return showObjectFieldAll(obj);
        }
        if (names.length == 0) {
            return showObjectField(obj);
        }

        Object rootObj = obj;
        String[] allSubName = names;
        try {
            // Follows the names as a chain of declared fields, so {"a","b"} ends at obj.a.b. An
            // exception stops the walk and the last object reached is dumped. A null link leaves
            // rootObj null (any further name makes getClass throw), and the result is printed as
            // "null".
            for (String name : allSubName) {
                Field subField = rootObj.getClass().getDeclaredField(name);
                subField.setAccessible(true);
                Object value = null;
                value = subField.get(rootObj);
                rootObj = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return StringUtil.arrayToList(names) + "\n" + (rootObj == null ? "null" : showObjectField(rootObj));
    }

    private static String showObjectFieldAll(Object obj) {
        StringBuffer sbu = new StringBuffer();
        sbu.append(showObjectFieldWithPrefix(obj, null));
        String fieldName;
        Object fieldValue;
        String fieldType;
        try {
            // Each non-null field whose type ReflectUtil.isBaseType rejects gets its own dump
            // inserted under the row that names it. insertField does not recurse further, so
            // nesting stops at one level.
            for (Field field : obj.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                fieldName = field.getName();
                fieldValue = null;
                fieldValue = field.get(obj);
                fieldType = field.getType().getName();
                if (!ReflectUtil.isBaseType(fieldType) && fieldValue != null) { // 复杂的
                    insertField(fieldName, fieldValue, sbu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbu.toString();
    }

    /**
     * Read on every dump; by default field rows are off and getter rows are on.
     */
    public static boolean isShowField = false;
    public static boolean isShowMethod = true;

    protected static String showObjectFieldWithPrefix(Object beLookedObj, String prefix) {
        return showObjectFieldWithPrefix(beLookedObj.getClass(), beLookedObj, prefix);
    }

    /**
     * beReflectClass chooses which declared members are listed and beLookedObj supplies their
     * values, so passing a superclass lists that superclass's members.
     */
    public static String showObjectFieldWithPrefix(Class<?> beReflectClass, Object beLookedObj, String prefix) {
        // Cell separator for the rows built here; a value that contains it is cut short at that
        // point.
        String spilitStr = "scenic"; // 填充符号
        // Starts a fresh table, dropping rows left by any earlier dump.
        ObjectUtil.clearnup();
        try {
            if (isShowField) {
                for (Field field : beReflectClass.getDeclaredFields()) {
                    field.setAccessible(true);
                    String fieldName = field.getName();
                    // A failed field read ends the whole scan, as a failing getter does.
                    Object fieldValue = field.get(beLookedObj);
                    String fieldType = field.getType().getName();
                    String outputValue = fieldValue == null ? "null" : fieldValue.toString();
                    // Empty strings are printed as "null", so no value cell is blank.
                    if (outputValue.length() == 0) {
                        outputValue = "null";
                    }
                    new ObjectUtil(spilitStr, "F--FieldType:" + spilitStr + fieldType, fieldName + spilitStr + outputValue);
                }
            }

            if (isShowMethod) {
                for (Method method : beReflectClass.getDeclaredMethods()) {
                    method.setAccessible(true);
                    String methodName = method.getName();
                    String returnType = method.getReturnType().getName();

                    // 是否是get方法
                    if ((methodName.startsWith("get") || methodName.startsWith("is")) && method.getParameterTypes().length == 0) {
                        Object methodValue = "null";
                        // Only methods without parameters are invoked. The first exception ends the
                        // whole scan, and rows added before it are still printed.
                        methodValue = method.invoke(beLookedObj);
                        new ObjectUtil(spilitStr, "R--ReturnType:" + spilitStr + returnType, methodName + spilitStr + methodValue);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ObjectUtil.formatPrint(prefix);
    }

    /**
     * 按列对齐打印出所有记录
     *
     * @return 格式化后的字符串
     */
    public static String formatPrint() {
        return formatPrint(null);
    }

    /**
     * 与formatPrint()的区别在于,每一行前都加的一个参数prefix;
     *
     */
    public static String formatPrint(String prefix) {
        // Widths come from every stored row, so rows added outside a dump are aligned with it too.
        ArrayList<Integer> allMaxFieldLength = getMaxFieldLenth();
        ArrayList<Integer> allmaxValuelength = getMaxValueLenth();
        StringBuffer sb = new StringBuffer();
        for (ObjectUtil instance : allInstance) {
            if (prefix != null) {
                sb.append(prefix);
            }
            for (int itemI = 0; itemI < allItemNum; itemI++) {
                sb.append(instance.fieldName[itemI] + " ");
                // Pads the name to its column's width; the space appended above keeps at least one
                // blank between cells. Example: with getId and getName in one column, getId is
                // followed by 1 + 2 spaces.
                for (int valueLenth = 0; valueLenth < (allMaxFieldLength.get(itemI) - instance.fieldName[itemI].length()); valueLenth++) {
                    sb.append(" ");
                }
                sb.append(instance.fieldValue[itemI] + " ");

                for (int valueLenth = 0; valueLenth < (allmaxValuelength.get(itemI) - instance.fieldValue[itemI].length()); valueLenth++) {
                    sb.append(" ");
                }
            } // end for itemI
            // Every row ends with a newline; insertField depends on this when it looks for where a
            // row ends.
            sb.append("\n");
        } // end for allInstance
        return sb.toString();
    }
}
