/*
 * Stand-in for khandroid's repackaged Apache HttpClient, which no registry serves: only the members
 * the app calls, doing real HTTP over java.net.HttpURLConnection.
 */
package khandroid.ext.apache.http.params;

import java.util.HashMap;
import java.util.Map;

/** Client settings by name; the client reads "http.useragent". */
public class HttpParams {
	private final Map<String, Object> values = new HashMap<String, Object>();

	public HttpParams setParameter(String name, Object value) {
		values.put(name, value);
		return this;
	}

	public Object getParameter(String name) {
		return values.get(name);
	}
}
