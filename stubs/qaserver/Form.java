// The small working replacement of the question-and-answer server, in memory: this part reads a
// request's fields from the query, a form-encoded body or a multipart body.
package qaserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/** The fields of one request: text fields and uploaded files, in the order they came. */
final class Form {
	final Map<String, String> fields = new HashMap<String, String>();
	final List<byte[]> files = new ArrayList<byte[]>();
	final List<String> fileNames = new ArrayList<String>();

	String get(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	static Form read(HttpExchange exchange) throws IOException {
		Form form = new Form();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
			form.parseUrlEncoded(query);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			int semicolon = boundary.indexOf(';');
			if (semicolon >= 0)
				boundary = boundary.substring(0, semicolon);
			form.parseMultipart(body, boundary.trim());
		} else if (body.length > 0) {
			form.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
		}
		return form;
	}

	private void parseUrlEncoded(String text) throws IOException {
		for (String pair : text.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	// Parts are split on "--boundary"; each has headers, an empty line and its content.
	private void parseMultipart(byte[] body, String boundary) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		for (String part : all.split(java.util.regex.Pattern.quote(delimiter))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0)
				continue;
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (fileName != null) {
				files.add(bytes);
				fileNames.add(fileName);
				fields.put(name, fileName);
			} else if (name != null) {
				fields.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attribute(String headers, String key) {
		int start = headers.indexOf(" " + key + "=\"");
		if (start < 0)
			start = headers.indexOf(";" + key + "=\"");
		if (start < 0)
			return null;
		start += key.length() + 3;
		return new String(headers.substring(start, headers.indexOf('"', start)).getBytes(StandardCharsets.ISO_8859_1),
				StandardCharsets.UTF_8);
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
