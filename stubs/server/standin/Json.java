/*
 * Part of the stand-in server (see StandInServer): a small JSON reader and writer, as the server
 * uses the JDK alone. Objects are LinkedHashMaps, arrays ArrayLists, numbers Longs or Doubles.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

	private final String text;
	private int at;

	private Json(String text) {
		this.text = text;
	}

	static Object parse(String text) {
		Json json = new Json(text);
		Object value = json.value();
		json.space();
		if (json.at != text.length()) {
			throw json.error();
		}
		return value;
	}

	private Object value() {
		space();
		char c = at < text.length() ? text.charAt(at) : 0;
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			at++;
			if (!next('}')) {
				do {
					space();
					String key = string();
					if (!next(':')) {
						throw error();
					}
					map.put(key, value());
				} while (next(','));
				if (!next('}')) {
					throw error();
				}
			}
			return map;
		} else if (c == '[') {
			List<Object> list = new ArrayList<Object>();
			at++;
			if (!next(']')) {
				do {
					list.add(value());
				} while (next(','));
				if (!next(']')) {
					throw error();
				}
			}
			return list;
		} else if (c == '"') {
			return string();
		} else if (text.startsWith("true", at) || text.startsWith("false", at) || text.startsWith("null", at)) {
			String word = text.startsWith("null", at) ? "null" : text.startsWith("true", at) ? "true" : "false";
			at += word.length();
			return word.equals("null") ? null : Boolean.valueOf(word);
		}
		int start = at;
		// Any run of these characters is read as a number, so forms that JSON disallows also parse
		// here: 007 gives Long 7 and +1 gives Double 1.0.
		while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
			at++;
		}
		String number = text.substring(start, at);
		try {
			return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
		} catch (NumberFormatException e) {
			throw error();
		}
	}

	private String string() {
		if (!next('"')) {
			throw error();
		}
		StringBuilder out = new StringBuilder();
		while (at < text.length()) {
			char c = text.charAt(at++);
			if (c == '"') {
				return out.toString();
			} else if (c == '\\' && at < text.length()) {
				char e = text.charAt(at++);
				if (e == 'u' && at + 4 <= text.length()) {
					out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
					at += 4;
				} else {
					// An escape that JSON does not define, such as \q, gives its own character
					// here instead of an error.
					int index = "bfnrt".indexOf(e);
					out.append(index >= 0 ? "\b\f\n\r\t".charAt(index) : e);
				}
			} else {
				out.append(c);
			}
		}
		throw error();
	}

	private boolean next(char c) {
		space();
		if (at < text.length() && text.charAt(at) == c) {
			at++;
			return true;
		}
		return false;
	}

	private void space() {
		while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
			at++;
		}
	}

	private IllegalArgumentException error() {
		return new IllegalArgumentException("Bad JSON at " + at);
	}

	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(Object value, StringBuilder out) {
		if (value instanceof Map) {
			out.append('{');
			String separator = "";
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(separator);
				write(String.valueOf(entry.getKey()), out);
				out.append(':');
				write(entry.getValue(), out);
				separator = ",";
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			String separator = "";
			for (Object item : (List<?>) value) {
				out.append(separator);
				write(item, out);
				separator = ",";
			}
			out.append(']');
		} else if (value instanceof String) {
			out.append('"');
			for (char c : ((String) value).toCharArray()) {
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		} else {
			out.append(value);
		}
	}
}
