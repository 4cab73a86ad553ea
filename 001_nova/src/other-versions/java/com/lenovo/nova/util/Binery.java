/*
 * Converts between binary strings and ints and prints each conversion to standard output.
 * decimalToBinTo also splits the bits into groups of eight and pads short results.
 */
package com.lenovo.nova.util;

public class Binery {

    public int binToDecimal(String bineryValue){
        String msg = "二进制(%s) ---> 十进制 \n";
        msg = String.format(msg, bineryValue);
        // Radix 2 parsing accepts an optional sign and throws NumberFormatException for other
        // characters; "1010" gives 10.
        int decimalValue = Integer.parseInt(bineryValue, 2);
        System.out.println(msg + decimalValue);
        return decimalValue;
    }

    public String decimalToBinTo(int value){
        String msg = "十进制(%d) ---> 二进制 \n";
        msg = String.format(msg, value);
        // toBinaryString has no leading zeros and gives all 32 bits for a negative value.
        String binValue = Integer.toBinaryString(value);
        binValue = format(binValue);
        System.out.println(msg + binValue);
        return binValue;
    }

    /**
     * Inserts a space before every eighth character counted from the left, then left-pads to 8
     * digits only when the whole string is shorter. For example 5 becomes "00000101" and 300
     * becomes "10010110 0".
     */
    public String format(String binValue){
        char[] ch = binValue.toCharArray();
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < ch.length; i++){
            if(i != 0 && i%8 == 0){
                builder.append(' ');
                builder.append(ch[i]);
            }else{
                builder.append(ch[i]);
            }
        }
        if(builder.length() < 8){
            int lenth = builder.length();
            for(int i = 0; i < 8 - lenth; i++){
                builder.insert(0, '0');
            }
        }
        return builder.toString();
    }



}
