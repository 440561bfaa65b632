/*
 * Stand-in for khandroid's repackaged Apache HttpClient, which no registry serves: only the members
 * the app calls, doing real HTTP over java.net.HttpURLConnection.
 */
package khandroid.ext.apache.http.client.methods;

/** A GET request. */
public class HttpGet extends HttpRequestBase {

	public HttpGet() {
		super(null);
	}

	@Override
	public String getMethod() {
		return "GET";
	}
}
