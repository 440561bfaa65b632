/*
 * Stand-in for khandroid's repackaged Apache HttpClient, which no registry serves: only the members
 * the app calls, doing real HTTP over java.net.HttpURLConnection.
 */
package khandroid.ext.apache.http.client.methods;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request: method, address and headers. */
public abstract class HttpRequestBase {
	private URI uri;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	HttpRequestBase(URI uri) {
		this.uri = uri;
	}

	public abstract String getMethod();

	public URI getURI() {
		return uri;
	}

	public void setURI(URI uri) {
		this.uri = uri;
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}
}
