/*
 * Sends an HTTP POST to a URL, optionally with UTF-8 URL-encoded form parameters, and returns the
 * response body as text via StaticUtils.convertStreamToString. Each call builds its own client and
 * shuts its connection manager down afterwards, so calls share no connection state. Any failure,
 * including a response with no entity, is printed and yields null.
 */
package com.dalbevia.utils;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class DalbeViaHTTP {

	/**
	 * establish HttpPost connection and request for server side data
	 * 
	 * @param url
	 * @param postParams
	 * @return
	 */
	public String establishHttpConnection(String url,
			List<NameValuePair> postParams) {

		HttpContext localContext = new BasicHttpContext();
		HttpParams httpparams = new BasicHttpParams();
		// Both timeouts are in milliseconds, so connecting and each wait for data are capped at 30
		// seconds.
		HttpConnectionParams.setConnectionTimeout(httpparams, 30000);
		HttpConnectionParams.setSoTimeout(httpparams, 30000);
		HttpClient httpClient = new DefaultHttpClient(httpparams);

		HttpPost httpPost = new HttpPost(url);
		try {
			// With null parameters the POST goes out with no body.
			if (postParams != null)
				httpPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost,
					localContext);
			InputStream instream = httpResponse.getEntity().getContent();

			// The body is fully read here, before the finally block shuts the connection manager
			// down; a read error also yields null.
			return StaticUtils.convertStreamToString(instream);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * establish HttpPost connection and request for server side data
	 * 
	 * @param url
	 * @return
	 */
	public String establishHttpConnection(String url) {

		HttpContext localContext = new BasicHttpContext();
		HttpParams httpparams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpparams, 30000);
		HttpConnectionParams.setSoTimeout(httpparams, 30000);
		HttpClient httpClient = new DefaultHttpClient(httpparams);

		HttpPost httpPost = new HttpPost(url);
		try {
			// Same flow as the overload above, but the POST never carries a body.
			HttpResponse httpResponse = httpClient.execute(httpPost,
					localContext);
			InputStream instream = httpResponse.getEntity().getContent();

			return StaticUtils.convertStreamToString(instream);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
