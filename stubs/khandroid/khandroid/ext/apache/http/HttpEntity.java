/*
 * Stand-in for khandroid's repackaged Apache HttpClient, which no registry serves: only the members
 * the app calls, doing real HTTP over java.net.HttpURLConnection.
 */
package khandroid.ext.apache.http;

import java.io.IOException;
import java.io.InputStream;

/** A message body. */
public interface HttpEntity {
	InputStream getContent() throws IOException;
}
