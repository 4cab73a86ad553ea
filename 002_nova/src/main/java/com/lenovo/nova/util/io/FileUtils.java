package com.lenovo.nova.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * Copies srcFile to destFile, replacing what destFile held.
	 *
	 * @return false when the copy failed
	 */
	public static boolean copyFile(File srcFile, File destFile) {
		try (InputStream in = new FileInputStream(srcFile);
				OutputStream out = new FileOutputStream(destFile)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
