/*
 * Stand-in for khandroid's repackaged Apache HttpClient, which no registry serves: only the members
 * the app calls, doing real HTTP over java.net.HttpURLConnection.
 */
package khandroid.ext.apache.http.client.methods;

import java.net.URI;

import khandroid.ext.apache.http.HttpEntity;

/** A POST request with a body. */
public class HttpPost extends HttpRequestBase {
	private HttpEntity entity;

	public HttpPost(String uri) {
		super(URI.create(uri));
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	public HttpEntity getEntity() {
		return entity;
	}

	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}
}
