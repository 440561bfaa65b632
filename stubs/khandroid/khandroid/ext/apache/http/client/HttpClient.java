/*
 * Stand-in for khandroid's repackaged Apache HttpClient, which no registry serves: only the members
 * the app calls, doing real HTTP over java.net.HttpURLConnection.
 */
package khandroid.ext.apache.http.client;

import java.io.IOException;

import khandroid.ext.apache.http.HttpResponse;
import khandroid.ext.apache.http.client.methods.HttpRequestBase;
import khandroid.ext.apache.http.params.HttpParams;

/** Sends requests. */
public interface HttpClient {
	HttpParams getParams();

	HttpResponse execute(HttpRequestBase request) throws IOException, ClientProtocolException;
}
