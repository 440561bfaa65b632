/*
 * Stand-in for khandroid's repackaged Apache HttpClient, which no registry serves: only the members
 * the app calls, doing real HTTP over java.net.HttpURLConnection.
 */
package khandroid.ext.apache.http;

/** A response: its body. */
public interface HttpResponse {
	HttpEntity getEntity();
}
