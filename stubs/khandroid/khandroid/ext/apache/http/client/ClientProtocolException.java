/*
 * Stand-in for khandroid's repackaged Apache HttpClient, which no registry serves: only the members
 * the app calls, doing real HTTP over java.net.HttpURLConnection.
 */
package khandroid.ext.apache.http.client;

import java.io.IOException;

/** The server broke the HTTP protocol. */
public class ClientProtocolException extends IOException {
	public ClientProtocolException(String message) {
		super(message);
	}
}
