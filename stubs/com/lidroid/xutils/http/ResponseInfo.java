package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils' ResponseInfo (library not served here): the answer body HttpUtils hands to
 * onSuccess.
 */
public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
