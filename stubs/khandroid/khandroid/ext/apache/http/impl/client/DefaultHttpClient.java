/*
 * Stand-in for khandroid's repackaged Apache HttpClient, which no registry serves: only the members
 * the app calls, doing real HTTP over java.net.HttpURLConnection.
 */
package khandroid.ext.apache.http.impl.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import khandroid.ext.apache.http.HttpEntity;
import khandroid.ext.apache.http.HttpResponse;
import khandroid.ext.apache.http.client.ClientProtocolException;
import khandroid.ext.apache.http.client.HttpClient;
import khandroid.ext.apache.http.client.methods.HttpPost;
import khandroid.ext.apache.http.client.methods.HttpRequestBase;
import khandroid.ext.apache.http.params.HttpParams;

/** Sends a request over HttpURLConnection and reads the whole response body, whatever its status. */
public class DefaultHttpClient implements HttpClient {
	private final HttpParams params = new HttpParams();

	@Override
	public HttpParams getParams() {
		return params;
	}

	@Override
	public HttpResponse execute(HttpRequestBase request) throws IOException, ClientProtocolException {
		HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
		connection.setRequestMethod(request.getMethod());
		Object userAgent = params.getParameter("http.useragent");
		if (userAgent != null) {
			connection.setRequestProperty("User-Agent", userAgent.toString());
		}
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			connection.setRequestProperty(header.getKey(), header.getValue());
		}
		try {
			if (request instanceof HttpPost && ((HttpPost) request).getEntity() != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				copy(((HttpPost) request).getEntity().getContent(), out);
				out.close();
			}
			if (connection.getResponseCode() < 0) {
				throw new ClientProtocolException("Not an HTTP response from " + request.getURI());
			}
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				copy(in, body);
				in.close();
			}
			final byte[] bytes = body.toByteArray();
			final HttpEntity entity = new HttpEntity() {
				@Override
				public InputStream getContent() {
					return new ByteArrayInputStream(bytes);
				}
			};
			return new HttpResponse() {
				@Override
				public HttpEntity getEntity() {
					return entity;
				}
			};
		} finally {
			connection.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
