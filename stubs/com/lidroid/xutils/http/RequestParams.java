/*
 * Keeps only body fields and writes them itself through writeBody, while xUtils' RequestParams
 * also takes headers and query-string parameters and gives its body out as an HttpEntity.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils' RequestParams (library not served here): the body fields of a request.
 * Sent form-encoded in UTF-8, or as multipart/form-data once a File is added.
 */
public class RequestParams {
	private static final String BOUNDARY = "----RequestParamsBoundary7d93b1";
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();
	private boolean multipart = false;

	public void addBodyParameter(String name, String value) {
		names.add(name);
		values.add(value);
	}

	public void addBodyParameter(String name, File file) {
		names.add(name);
		values.add(file);
		multipart = true;
	}

	public String getContentType() {
		return multipart ? "multipart/form-data; boundary=" + BOUNDARY
				: "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public void writeBody(OutputStream out) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			Object value = values.get(i);
			if (!multipart) {
				if (i > 0)
					form.append('&');
				form.append(URLEncoder.encode(name, "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : (String) value, "UTF-8"));
			} else if (value instanceof File) {
				File file = (File) value;
				write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
				InputStream in = new FileInputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; )
					out.write(buffer, 0, n);
				in.close();
				write(out, "\r\n");
			} else {
				write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + (value == null ? "" : value) + "\r\n");
			}
		}
		write(out, multipart ? "--" + BOUNDARY + "--\r\n" : form.toString());
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}
}
