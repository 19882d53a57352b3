/*
 * Every request goes through one shared Apache HttpClient, which the static initializer builds
 * once with HTTP/1.1, a UTF-8 content charset, a 5-second connect and read timeout, and a
 * thread-safe connection manager for http and https. get and post send a request and return the
 * raw response. getString, getJSON, postString and postJSON read the body into a String, and the
 * JSON variants parse it into an object. postImage and the File overload of postJSON send a file's
 * bytes as an octet-stream body. setProxy and removeProxy change the shared client's parameters,
 * so a proxy applies to every later request from any caller until it is removed.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.Mix;

import java.io.File;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpClientUtil {
	/**
	 * Shared by every caller and thread; the thread-safe manager gives concurrent execute calls
	 * separate pooled connections.
	 */
	public static final DefaultHttpClient httpClient;
	/**
	 * Used for the request charset, form encoding and getString decoding; postString and the File
	 * postJSON decode with the response's declared charset or the library default instead.
	 */
	private static final String ENCODEING = "UTF-8";
	/**
	 * Milliseconds, used for both the connect timeout and the socket read timeout.
	 */
	private static final int TIME_OUT = 5000;
	static {
		HttpParams params = new BasicHttpParams();
		// Set the protocol version, content charset and user agent.
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, ENCODEING);
		HttpProtocolParams.setUserAgent(params, "Apache-HttpClient/Android");
		// Set timeout in milliseconds until a connection is established.
		int timeoutConnection = TIME_OUT;
		// The same timeout bounds each socket read, so a server that accepts but never answers
		// fails the call instead of blocking it.
		params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutConnection);
		params.setParameter(CoreConnectionPNames.SO_TIMEOUT, timeoutConnection);
		// Skip the stale-connection check before reusing a connection.
		params.setParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false);
		// Maps each scheme to a socket factory and default port, so a URL without a port uses 80
		// or 443.
		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		final ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

		httpClient = new DefaultHttpClient(cm, params);
	}

	/**
	 * The caller owns the returned response, and its entity must be consumed or closed before the
	 * pooled connection can be reused.
	 */
	public static HttpResponse get(String url) throws Exception {
		HttpGet get = new HttpGet(url);
		return httpClient.execute(get);

	}

	/**
	 * Throws when the body is not a JSON object, for example a top-level array.
	 */
	public static JSONObject getJSON(String url) throws Exception {
		return new JSONObject(getString(url));
	}

	/**
	 * Reads the whole body into memory, which consumes the entity and frees the connection.
	 */
	public static String getString(String url) throws Exception {
		return EntityUtils.toString(get(url).getEntity(), ENCODEING);
	}

	/**
	 * Form-encodes the pairs in UTF-8, so a pair name with value "a b" is sent as "name=a+b".
	 */
	public static HttpResponse post(String url, List<NameValuePair> params) throws Exception {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, ENCODEING));
		return httpClient.execute(post);

	}

	/**
	 * Sends the whole file as the body and returns the response unread.
	 */
	public static HttpResponse postImage(String url, File imageFile) throws Exception {
		HttpPost post = new HttpPost(url);
		post.setEntity(new FileEntity(imageFile, "application/octet-stream"));
		return httpClient.execute(post);
	}

	public static JSONObject postJSON(String url, File file) throws Exception {
		HttpPost post = new HttpPost(url);
		post.setEntity(new FileEntity(file, "application/octet-stream"));
		HttpResponse response = httpClient.execute(post);
		return new JSONObject(EntityUtils.toString(response.getEntity()));
	}

	public static JSONObject postJSON(String url, List<NameValuePair> params) throws Exception {
		return new JSONObject(postString(url, params));
	}

	public static String postString(String url, List<NameValuePair> params) throws Exception {
		return EntityUtils.toString(post(url, params).getEntity());
	}

	/**
	 * Afterwards requests connect directly again, for every caller of the shared client.
	 */
	public static void removeProxy() {
		httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
	}

	/**
	 * The proxy is global: each later request from any thread goes through it.
	 */
	public static void setProxy(String ip, int port) {
		HttpHost proxy = new HttpHost(ip, port);
		httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
	}
}
