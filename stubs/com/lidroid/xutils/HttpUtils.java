/*
 * Runs each send on a fresh thread of its own and returns nothing, while xUtils' send returns an
 * HttpHandler for the running request.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in (replacement) for the xUtils HTTP client com.lidroid.xutils.HttpUtils, which is not
 * served here. It works: send() makes the request with HttpURLConnection on a background thread
 * (body from RequestParams, UTF-8) and hands the answer to the callback on the main looper.
 * HTTP errors (status 300 and up) and IO errors go to onFailure; IO errors are retried first.
 */
public class HttpUtils {
	private int timeout = 15000;
	private int retryCount = 3;

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public HttpUtils configRequestRetryCount(int count) {
		this.retryCount = count;
		return this;
	}

	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				for (int attempt = 0; ; attempt++) {
					try {
						request(method, url, params, callBack, mainHandler);
						return;
					} catch (IOException e) {
						if (attempt >= retryCount) {
							HttpException error = new HttpException(0, e.toString());
							error.initCause(e);
							deliverFailure(mainHandler, callBack, error);
							return;
						}
					}
				}
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private <T> void request(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack, Handler mainHandler) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method.name());
			if (params != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", params.getContentType());
				OutputStream out = conn.getOutputStream();
				params.writeBody(out);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				deliverFailure(mainHandler, callBack, new HttpException(code, conn.getResponseMessage()));
				return;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; )
				bytes.write(buffer, 0, n);
			in.close();
			final ResponseInfo<T> info = new ResponseInfo<T>((T) bytes.toString("UTF-8"));
			mainHandler.post(new Runnable() {
				public void run() {
					callBack.onSuccess(info);
				}
			});
		} finally {
			conn.disconnect();
		}
	}

	private static void deliverFailure(Handler mainHandler, final RequestCallBack<?> callBack, final HttpException error) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
