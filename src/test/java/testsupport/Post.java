/*
 * Sends a form-encoded POST with HttpURLConnection and returns the whole answer body. This lets
 * tests seed data without going through the SDK's request path.
 */
package testsupport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** A form POST straight to the server replacement, for a test's own data; answers the body. */
public final class Post {
	public static String form(String url, String... keysAndValues) {
		try {
			StringBuilder body = new StringBuilder();
			// Keys are appended unencoded and only values are URL-encoded; an odd number of
			// arguments throws at keysAndValues[i + 1].
			for (int i = 0; i < keysAndValues.length; i += 2)
				body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
						.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
				// The "\\A" delimiter makes the whole stream one token; an empty body makes next()
				// throw.
				return in.useDelimiter("\\A").next();
			}
		} catch (IOException e) {
			// Any IOException, including an error status surfacing from getInputStream, fails the
			// test as an AssertionError.
			throw new AssertionError(e);
		}
	}
}
