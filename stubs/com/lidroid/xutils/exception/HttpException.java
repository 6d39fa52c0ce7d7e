package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HttpException (library not served here): what HttpUtils hands to
 * onFailure. exceptionCode is the HTTP status, or 0 for an IO error.
 */
public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
