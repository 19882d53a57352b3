/*
 * Shares one Apache DefaultHttpClient, set up once in the static initializer, and offers GET and
 * POST helpers that return raw responses, strings or parsed JSON. The string and JSON helpers
 * build on get and post. I/O failures pass through rethrow, so callers receive the original
 * IOException without a checked throws clause. setProxy and removeProxy change the default proxy
 * in the shared client's params, which affects every later request from any thread. The
 * three-argument postImage instead uses HttpURLConnection with a hand-built multipart body, and
 * returns null when the reply cannot be read or parsed.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtil
{
	private static final String TAG = "HttpClientUtil";
	private static final String ENCODEING = "UTF-8";
	private static final int TIME_OUT = 15000;
	private static final int SO_TIME_OUT = 15000;
	/**
	 * This single client serves every helper and every thread. Its params hold the proxy set by
	 * setProxy.
	 */
	public static final DefaultHttpClient httpClient;
	static
	{
		HttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, ENCODEING);
		HttpProtocolParams.setUserAgent(params, "Apache-HttpClient/Android");

		// Both the connect timeout and the socket read timeout are 15 seconds.
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIME_OUT);
		// With stale checking off, pooled connections are not tested before reuse. This saves time
		// per request, but a connection the server has closed can make a request fail.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		// The thread-safe manager pools connections, so concurrent calls can share httpClient.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
		httpClient = new DefaultHttpClient(manager, params);
	}

	public static HttpResponse get(String url)
	{
		HttpGet httpRequest = new HttpGet(url);
		try
		{
			// Callers that take the raw response must consume its entity so that the pooled
			// connection is released.
			return httpClient.execute(httpRequest);
		}
		catch (IOException e)
		{
			throw HttpClientUtil.<RuntimeException>rethrow(e);
		}
	}

	public static JSONObject getJSON(String url) throws JSONException
	{
		String result = getString(url);
		return new JSONObject(result);
	}

	public static JSONArray getJSONArray(String url) throws JSONException
	{
		String result = getString(url);
		return new JSONArray(result);
	}

	public static String getString(String url)
	{
		HttpResponse response = get(url);
		HttpEntity entity = response.getEntity();
		try
		{
			// The response's declared charset is used when present; UTF-8 is the fallback.
			return EntityUtils.toString(entity, ENCODEING);
		}
		catch (IOException e)
		{
			throw HttpClientUtil.<RuntimeException>rethrow(e);
		}
	}

	public static HttpResponse post(String url, final List<? extends NameValuePair> requestParameters)
	{
		try
		{
			final HttpPost httpPost = new HttpPost(url);
			// The parameters are sent as an application/x-www-form-urlencoded body in UTF-8.
			httpPost.setEntity(new UrlEncodedFormEntity(requestParameters, ENCODEING));
			return httpClient.execute(httpPost);
		}
		catch (IOException e)
		{
			throw HttpClientUtil.<RuntimeException>rethrow(e);
		}
	}
	
	public static HttpResponse postImage(String url, File file)
	{
		final HttpPost httpPost = new HttpPost(url);
		// The whole file is sent as the raw request body.
		httpPost.setEntity(new FileEntity(file, "application/octet-stream"));
		try
		{
			return httpClient.execute(httpPost);
		}
		catch (IOException e)
		{
			throw HttpClientUtil.<RuntimeException>rethrow(e);
		}
	}
	
	/**
	 * 这个可以上传 图片和文字
	 */
	public static JSONObject postImage(String url, File file,final List<? extends NameValuePair> requestParameters)
	{
		//把所有参数合并下  
		StringBuffer buffer = new StringBuffer(url);
		// This builds a query string: the first parameter gets "?" and each later one gets "&". A
		// parameter with a null value adds its separator but no key. For example, [a=1, b=null,
		// c=3] gives "?a=1&&c=3".
		for(int i = 0; i < requestParameters.size(); i++)
		{
			if(i == 0)
			{
				buffer.append("?");
			}
			else
			{
				buffer.append("&");
			}
			
			// Each parameter must be a BasicNameValuePair. This cast is outside the try, so a
			// ClassCastException reaches the caller. The one-argument URLEncoder.encode uses the
			// platform default charset.
			BasicNameValuePair pair = (BasicNameValuePair) requestParameters.get(i);
			String key = pair.getName();
			String value = pair.getValue();
			if(value != null)
			{
				buffer.append(key);
				buffer.append("=");
				buffer.append(URLEncoder.encode(value));
			}
		}
		
		DataOutputStream ds = null;  
		HttpURLConnection connection = null;
		FileInputStream fStream = null;
		try{
			fStream = new FileInputStream(file);
			
			URL urlMethod = new URL(buffer.toString());
			
			connection = (HttpURLConnection) urlMethod.openConnection();
			connection.setDoInput(true);//允许输入流  
			connection.setDoOutput(true);//允许输出流  
			connection.setUseCaches(false);//不允许使用缓存  
			connection.setRequestMethod("POST");//请求方式  
			connection.setRequestProperty("Connection", "Keep-Alive");//维持长连接  
			// The boundary here must match the boundary constant, because the body parts below are
			// delimited with it.
			connection.setRequestProperty("Content-Type", "multipart/form-data;"  
			                + "boundary=" + "*****");  
			ds = new DataOutputStream(connection.getOutputStream());  
			ds.writeBytes(twoHyphens + boundary + end);  
			// The body holds a single part named "uploadedfile", carrying the file's own name.
			ds.writeBytes("Content-Disposition: form-data; " +  
			                "name=\"uploadedfile\";filename=\"" +  
			                file.getName() + "\"" + end);  
			ds.writeBytes(end);  
			
			//取文件的字节数  
			int bytesAvailable = fStream.available();  
			int maxBufferSize = 1024 * 1024;
			// Chunks are at most 1 MB and are sized from what available() reports.
			int bufferSize = Math.min(bytesAvailable, maxBufferSize);  
			byte[] buffer2 = new byte[bufferSize];  
			
			int length = -1;  
			length= fStream.read(buffer2, 0, bufferSize);
			// Each pass writes bufferSize bytes, then sizes the next chunk from what remains. When
			// available() reaches 0, the next read asks for 0 bytes, returns 0 and ends the loop.
			// An empty file writes no data.
			while(length > 0)  
			{  
			    ds.write(buffer2, 0, bufferSize);  
			    bytesAvailable = fStream.available();  
			    bufferSize = Math.min(bytesAvailable, maxBufferSize);  
			    length = fStream.read(buffer2, 0, bufferSize); 
			}  
			ds.writeBytes(end);  
			// The closing delimiter is "--*****--" followed by CRLF.
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end); 
			
			Log.e("Debug", "File is written");
			fStream.close();  
			ds.flush();     
			ds.close();  
			
		}catch (Exception e) 
		{
			Log.printStackTrace(e);
			// The streams are closed quietly, and the code still goes on to read the response.
			try { if (fStream != null) fStream.close(); if (ds != null) ds.close(); } catch (IOException e2) {}
		}
		
		JSONObject json = null;
		try {
		    // If the connection was never opened, this throws, and the exception is caught below,
		    // so null is returned. Lines are joined without their line breaks before parsing.
		    BufferedReader inputStream = new BufferedReader(new InputStreamReader(connection.getInputStream(), ENCODEING));
		    String str = "";
		    String line = "";  
		    while (null != (line = inputStream.readLine())) 
		    {  
		        str += line;
		    }
		    Log.i("debug", str);
		    inputStream.close();
		    json = new JSONObject(str);
		}
		catch (Exception e) 
		{
			Log.printStackTrace(e);
		}
		return json;  
	}
	
	private static final String boundary = "*****";  
	private static final String twoHyphens = "--";  
	private static final String end = "\r\n";
	
	public static JSONObject postJSON(String url, File file)
	{
		try
		{
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new FileEntity(file, "application/octet-stream"));
			HttpResponse response = httpClient.execute(httpPost);
			// JSONException is caught here as well, so a parse failure also surfaces unchecked.
			return new JSONObject(EntityUtils.toString(response.getEntity()));
		}
		catch (Exception e)
		{
			throw HttpClientUtil.<RuntimeException>rethrow(e);
		}
	}
	
	public static JSONObject postJSON(String url, final List<? extends NameValuePair> requestParameters)
			throws JSONException
	{
		// Unlike the file variant, a parse failure here surfaces as a checked JSONException.
		String str = postString(url, requestParameters);
		return new JSONObject(str);
	}

	public static JSONArray postJSONArray(String url, File file)
	{
		try
		{
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new FileEntity(file, "application/octet-stream"));
			HttpResponse response = httpClient.execute(httpPost);
			return new JSONArray(EntityUtils.toString(response.getEntity()));
		}
		catch (Exception e)
		{
			throw HttpClientUtil.<RuntimeException>rethrow(e);
		}
	}
	
	public static JSONArray postJSONArray(String url, final List<? extends NameValuePair> requestParameters)
			throws JSONException
	{
		String str = postString(url, requestParameters);
		return new JSONArray(str);
	}

	public static String postString(String url, final List<? extends NameValuePair> requestParameters)
	{
		HttpResponse response = post(url, requestParameters);
		HttpEntity entity = response.getEntity();
		String string;
		try
		{
			// With no charset argument, EntityUtils falls back to ISO-8859-1 when the response
			// declares none. This differs from getString's UTF-8 fallback.
			string = EntityUtils.toString(entity);
		}
		catch (IOException e)
		{
			throw HttpClientUtil.<RuntimeException>rethrow(e);
		}
		// The full response body is logged under TAG.
		Log.d(TAG, string);
		return string;
	}

	public static void removeProxy() {
		// After this call, requests go directly to their host.
		httpClient.getParams().removeParameter(ConnRouteParams.DEFAULT_PROXY);
	}

	public static void setProxy(String host, int port) {
		HttpHost proxy = new HttpHost(host, port);
		// Every later request through httpClient goes through this proxy.
		httpClient.getParams().setParameter(ConnRouteParams.DEFAULT_PROXY, proxy);
	}

	/**
	 * 不声明受检异常，直接抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased, so the original Throwable is thrown unchanged, even a checked
		// one. Callers write "throw rethrow(e)" so the compiler sees that control ends there; no
		// value is ever returned.
		throw (T) thrown;
	}
	
}
