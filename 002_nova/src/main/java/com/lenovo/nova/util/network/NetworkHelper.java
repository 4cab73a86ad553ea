/*
 * Defines the request method codes and the NetworkManager interface, plus a factory that returns
 * the Apache-based implementation.
 */
package com.lenovo.nova.util.network;

import java.util.Map;

import org.apache.http.HttpResponse;

public class NetworkHelper {
	public interface Method{
		public static final int POST = 0;
		public static final int GET = 1;
	}
	
	public static final NetworkManager newNetworkManager(){
		return new NetworkManagerApacha();
	}
	
	public interface NetworkManager{
		public HttpResponse connect(int method,String url,Map<String,String> headers,Map<String,String> posts);

	}

}
