/*
 * Stand-in for khandroid's repackaged Apache HttpClient, which no registry serves: only the members
 * the app calls, doing real HTTP over java.net.HttpURLConnection.
 */
package khandroid.ext.apache.http;

/** A form field. */
public interface NameValuePair {
	String getName();

	String getValue();
}
