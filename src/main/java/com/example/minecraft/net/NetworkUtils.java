/*
 * Sends HttpRequest objects over HTTP with the Apache client and packs each result into an
 * HttpResponse. execute gathers headers through the request's setHttpRequestParams hook and builds
 * a fresh client from getNewHttpClient for every call. It then dispatches to the POST, DELETE or
 * GET helper according to getMethod, and copies the status and the full body into the holder. Each
 * call's connection manager is shut down in the finally block, so no connection pool is shared
 * between calls.
 */
package com.example.minecraft.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetworkUtils {

	/**
	 * Builds a client with 60-second connect and read timeouts, up to 100 pooled connections,
	 * HTTP/1.1 and a UTF-8 content charset. It serves plain http on port 80 and https on 443 with
	 * the browser-compatible hostname verifier. If any step throws, it falls back to a default
	 * client with library settings.
	 */
	public static HttpClient getNewHttpClient() {
	    try {
	        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
	        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

	        HttpParams params = new BasicHttpParams();
	        HttpConnectionParams.setConnectionTimeout(params, 60000);
	        HttpConnectionParams.setSoTimeout(params, 60000);
	        ConnManagerParams.setMaxTotalConnections(params, 100);
	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, "UTF-8");
	        SchemeRegistry registry = new SchemeRegistry();
	        registry.register(
	                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        registry.register(new Scheme("https", sf, 443));

	        // The thread-safe manager lets one client serve concurrent requests from its
	        // connection pool.
	        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

	        return new DefaultHttpClient(ccm, params);

	    } catch (Exception e) {
	        return new DefaultHttpClient();
	    }
	}

	/**
	 * Uses the same timeouts and schemes as getNewHttpClient, but keeps the default SSL hostname
	 * verifier and sets no protocol version or charset.
	 */
	private HttpClient getTheSharedThreadSafeClientConnManager() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        HttpConnectionParams.setSoTimeout(params, 60000);
        ConnManagerParams.setMaxTotalConnections(params, 100);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));

        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        
        ClientConnectionManager cm = new ThreadSafeClientConnManager(
                params, schemeRegistry);

        return new DefaultHttpClient(cm, params);
    }

	public HttpResponse execute(HttpRequest request) {
		
		request.getUrl();
		ByteArrayOutputStream boutResponse = new ByteArrayOutputStream();
		Hashtable params = new Hashtable();
		HttpResponse responseHolder = new HttpResponse();
		byte[] postData = null;
		// The request may fill this table with headers, and this must happen before the helpers
		// copy the table into the outgoing request.
		request.setHttpRequestParams(params);

		try {
			postData = request.getPostBody();
		}
		catch(Exception e) {
			// If building the body fails, the holder is returned untouched, so the caller sees
			// NO_CONNECTION in both codes.
			return responseHolder;
		}

		if(postData!=null) if(request.isMultipart()) {

		}

		HttpClient httpClient = null;
		org.apache.http.HttpResponse httpResponse = null;
		HttpEntity entity = null;
		int responseCode = 0;

		httpClient = getNewHttpClient();

		try{
			//POST
			if(request.getMethod()==HttpRequest.HTTP_POST) {
				httpResponse = getPostResponse(httpClient, request, params, postData);
			}
			//DELETE
			else if(request.getMethod()==HttpRequest.HTTP_DELETE) {
				httpResponse = getDeleteResponse(httpClient, request, params);				
			}
			//GET
			else {
				httpResponse = getGetResponse(httpClient, request, params);				
			}

			//Check status code
			responseCode = httpResponse.getStatusLine().getStatusCode();

			//Flag as failed
			responseHolder.setResponseCode(HttpResponse.FAILED);
			responseHolder.setServerResponseCode(responseCode);

			// Only 200 counts as OK. A 201 or 404 stays FAILED, while serverResponseCode still
			// records it and the body is still read.
			if(responseCode== HttpStatus.SC_OK) {
				responseHolder.setResponseCode(HttpResponse.OK);
			}

			// The body is read whatever the status, so error pages also reach the caller in data.
			// If the response has no entity, the resulting exception is logged and data stays
			// null.
			entity = httpResponse.getEntity();

			// Read in binary response from server
			entity.writeTo(boutResponse);
			boutResponse.flush();
			httpResponse.getEntity().consumeContent();

			byte[] responseData = boutResponse.toByteArray();
			//load the data into the response holder
			responseHolder.setData(responseData);
		}
		catch(Exception e) {
			// A failure here is only logged, and the holder keeps whatever codes were already set.
			// For example, it stays NO_CONNECTION if execution threw, or keeps the status if
			// reading the body failed.
			Log.e("NetworkService", "Error", e);
		} finally {
			// Shut down this call's connection manager and release the response resources
			if (httpClient!=null) httpClient.getConnectionManager().shutdown();

			// Consumes the content again in case writeTo threw before it was released.
			if(entity!=null) {
				try {
					entity.consumeContent();
				} catch(IOException e) {}
			}

			try {
				boutResponse.close();
			}
			catch(IOException e) {}
		}
		return responseHolder;
	}

	/**
	 * Sets the request's Content-Type first, then copies every parameter as a header. Because
	 * setHeader replaces, a parameter with the same name overrides the content type.
	 */
	private org.apache.http.HttpResponse getPostResponse(HttpClient httpClient, HttpRequest request, Hashtable params, byte[] postData) throws ClientProtocolException, IOException {
		HttpPost httpPost = new HttpPost(request.getUrl());
		if(request.getContentType()!=null) httpPost.setHeader("Content-Type", String.valueOf(request.getContentType()));

		Enumeration keys = params.keys();
		String key;
		String values;

		while(keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			values = (String)params.get(key);
			httpPost.setHeader(key, values);
		}

		// try to send data
		httpPost.setEntity(new ByteArrayEntity(postData));
		
		return httpClient.execute(httpPost);
	}

	/**
	 * Builds a GET that carries only the parameter headers, with no body and no content type.
	 */
	private org.apache.http.HttpResponse getGetResponse(HttpClient httpClient, HttpRequest request, Hashtable params) throws ClientProtocolException, IOException {
		HttpGet httpGet = new HttpGet(request.getUrl());

		Enumeration keys = params.keys();
		String key;
		String values;

		while(keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			values = (String)params.get(key);
			httpGet.setHeader(key, values);
		}

		return httpClient.execute(httpGet);
	}

	/**
	 * Like the GET helper, this sends only the parameter headers and no body.
	 */
	private org.apache.http.HttpResponse getDeleteResponse(HttpClient httpClient, HttpRequest request, Hashtable params) throws ClientProtocolException, IOException {
		HttpDelete httpDelete = new HttpDelete(request.getUrl());

		Enumeration keys = params.keys();
		String key;
		String values;

		while(keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			values = (String)params.get(key);
			httpDelete.setHeader(key, values);
		}

		return httpClient.execute(httpDelete);
	}

}
