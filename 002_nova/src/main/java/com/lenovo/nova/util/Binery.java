/*
 * Converts numbers between radixes with the Integer parse and toString methods and prints each
 * conversion to standard output. The hex and binary results go through format, which splits the
 * digits into groups of 8 and left-pads results shorter than 8 with zeros.
 */
package com.lenovo.nova.util;

public class Binery {


    /**
     * 其他进制 --> 十进制
     * 源码 ：  int Integer.parseInt(String, int);
     */
    public int toDecimal(String radValue, int radIndex) {
        String msg = radIndex + "进制(%s) ---> 十进制 \n";
        msg = String.format(msg, radValue);
        // Throws NumberFormatException when the digits do not fit the radix, for example "12" in
        // radix 2.
        int decimalValue = Integer.parseInt(radValue, radIndex);

        System.out.println(msg + decimalValue);
        return decimalValue;
    }


    /**
     * 十进制 --> 十六进制
     * 源码 ： String Integer.toHexString(int);
     */
    public String decimalToHex(int decimal) {
        String msg = "十进制(%d) ---> 十六进制 \n";
        msg = String.format(msg, decimal);
        // Example: 255 gives "ff", which format pads to "000000ff"; -1 gives the two's-complement
        // "ffffffff", which has 8 characters and stays as it is.
        String hexValue = Integer.toHexString(decimal);
        hexValue = format(hexValue);

        System.out.println(msg + hexValue);

        return hexValue;
    }


    /**
     * 十进制 --> 二进制
     * 源码 ： String Integer.toBinaryString(int);
     */
    public String decimalToBinTo(int decimal) {
        String msg = "十进制(%d) ---> 二进制 \n";
        msg = String.format(msg, decimal);
        // Example: 5 gives "101", which becomes "00000101"; 256 gives "100000000", which becomes
        // "10000000 0".
        String binValue = Integer.toBinaryString(decimal);
        binValue = format(binValue);

        System.out.println(msg + binValue);

        return binValue;

    }


    /**
     * 格式化
     *
     * @param binValue
     */
    public String format(String binValue) {
        char[] ch = binValue.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ch.length; i++) {
            // Groups are counted from the left, so only the last group can be shorter than 8.
            if (i != 0 && i % 8 == 0) {
                builder.append(' ');
                builder.append(ch[i]);
            } else {
                builder.append(ch[i]);
            }
        }
        // Spaces only appear in inputs of 9 or more characters, so padding never has to skip a
        // space.
        if (builder.length() < 8) {
            int lenth = builder.length();
            for (int i = 0; i < 8 - lenth; i++) {
                builder.insert(0, '0');
            }
        }

        return builder.toString();
    }


}
