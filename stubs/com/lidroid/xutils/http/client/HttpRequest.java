package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils' HttpRequest (library not served here): only the method names callers use.
 */
public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
