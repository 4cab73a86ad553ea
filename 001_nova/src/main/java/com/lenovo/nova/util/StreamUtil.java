/*
 * Reads a stream line by line into one string, letting an optional helper see each line first and
 * stop the read early. Line breaks are dropped, so lines are joined directly, and the stream is
 * closed whether or not reading fails.
 */
package com.lenovo.nova.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtil {

	public interface OnReadStreamHelper{
		void onReaderLine(String line);
		boolean isFinish();
	}
	public String convertStreamToString(InputStream is , OnReadStreamHelper helper) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
            	if(helper != null){
            		helper.onReaderLine(line);
            		// The line that makes isFinish return true is not appended to the result.
            		if(helper.isFinish())break;
            	}
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
