/*
 * Stand-in for khandroid's repackaged Apache HttpClient, which no registry serves: only the members
 * the app calls, doing real HTTP over java.net.HttpURLConnection.
 */
package khandroid.ext.apache.http.client.entity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import khandroid.ext.apache.http.HttpEntity;
import khandroid.ext.apache.http.NameValuePair;

/** Form fields as an application/x-www-form-urlencoded body; a null value is sent empty. */
public class UrlEncodedFormEntity implements HttpEntity {
	private final byte[] body;

	public UrlEncodedFormEntity(List<? extends NameValuePair> parameters) throws UnsupportedEncodingException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : parameters) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
			if (pair.getValue() != null) {
				form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		}
		body = form.toString().getBytes("UTF-8");
	}

	@Override
	public InputStream getContent() {
		return new ByteArrayInputStream(body);
	}
}
