package com.lenovo.nova.util.exec;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs shell commands on this device, under the uid of the calling process.
 */
public class JavaShellUtil {

	/**
	 * Runs one command with "sh -c" and waits for it to end.
	 *
	 * @return the command's exit status
	 */
	public int executeLocalCmd(String cmd) throws IOException, InterruptedException {
		Process process = new ProcessBuilder("sh", "-c", cmd).redirectErrorStream(true).start();
		InputStream out = process.getInputStream();
		byte[] buffer = new byte[1024];
		while (out.read(buffer) != -1) {
			// the output is drained so that the command never blocks on a full pipe
		}
		out.close();
		return process.waitFor();
	}
}
