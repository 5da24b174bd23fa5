/*
 * Merges query and form-body parameters into one map; a body field replaces a query field of the
 * same name, as a later duplicate replaces an earlier one.
 */
package shopserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * One call to the stand-in: its path and its parameters, from the query and from a form body.
 */
final class Request {
	final String method;
	final String path;
	final Map<String, String> params = new LinkedHashMap<String, String>();

	Request(HttpExchange exchange) throws IOException {
		method = exchange.getRequestMethod();
		path = exchange.getRequestURI().getPath();
		parse(exchange.getRequestURI().getRawQuery());
		InputStream in = exchange.getRequestBody();
		byte[] body = in.readAllBytes();
		if (body.length > 0) {
			parse(new String(body, StandardCharsets.UTF_8));
		}
	}

	private void parse(String query) throws UnsupportedEncodingException {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(name, value);
		}
	}

	/** The parameter, or "" when it is missing or the text "null". */
	String get(String name) {
		String value = params.get(name);
		if (value == null || value.equals("null")) {
			return "";
		}
		return value;
	}

	int getInt(String name, int def) {
		try {
			return Integer.parseInt(get(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
