package com.telrelix.PaymentSdkV2.Payments.Sms.Mix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnUtil {
	/**
	 * Returns null when the connection is null, when an IOException occurs, when the body ends
	 * before its content length, or when the response is WML; an empty body with no content
	 * length gives an empty array.
	 */
	private static byte[] getConnResponseCore(HttpURLConnection hc)
    {
        byte responseData[] = null;
        InputStream ins = null;
        try {
			if(hc!=null){
				hc.connect();
				int respCode = hc.getResponseCode();
				System.out.println("response code = "+respCode);
				String contentType = hc.getHeaderField("Content-Type");
				// WML responses are treated as having no usable body and return null before the
				// stream is opened.
				if(contentType != null && contentType.indexOf("text/vnd.wap.wml")!=-1)
					return responseData;
				ins = hc.getInputStream();
				int byteCount = hc.getContentLength();
				// A known length lets the buffer be sized exactly; zero or -1 (unknown) falls
				// through to reading until end of stream.
				if(byteCount>0){
					responseData = new byte[byteCount];
					// read() may return fewer bytes than requested, so fill the buffer in a loop
					int offset = 0;
					while(offset < byteCount){
						int count = ins.read(responseData, offset, byteCount - offset);
						// If the stream ends early, the body is incomplete and null is
						// returned, as for other I/O failures.
						if(count == -1){
							responseData = null;
							break;
						}
						offset += count;
					}
					 
				}else{
					int temp = 0;
					ByteArrayOutputStream bacis = new ByteArrayOutputStream();
					while(true){
					     // Reading a byte at a time is slow for large bodies, but it handles
					     // streams with no declared length.
					     temp = ins.read();
					     if(temp ==-1)
					        break;
					     bacis.write(temp);
					}
					bacis.flush();
					
					responseData = bacis.toByteArray();
					bacis.close();
				 
				}
	        }
                
                
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally{
           if(ins!=null)
              try {
				ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 
        }
      return responseData;
    }

    /**
     * Returns null on any I/O failure, so callers must check for null instead of catching an
     * exception.
     */
    public static byte[] getConnectionResponse(String url) throws SecurityException
    {
        HttpURLConnection httpConnection = null;
        byte responseData[] = null;
        try
        {
            httpConnection = (HttpURLConnection)new URL(url).openConnection();
            httpConnection.setRequestMethod("GET");
            setConnReqProperty(httpConnection);
            responseData = getConnResponseCore(httpConnection);
            
        }
        catch(IOException ioe) {
        	ioe.printStackTrace();
        }
        catch(SecurityException se) {
        	// Rethrown so a caller can tell a permission problem from a network failure, which is
        	// only logged.
        	throw se;
        }
        finally{
           // Disconnect runs even on failure, and the Connection: close header below means the
           // socket is not reused.
           if(httpConnection!=null)
              httpConnection.disconnect();
        }
        return responseData;
    }
    
    private static final void setConnReqProperty(HttpURLConnection httpConnection)
    		throws IOException
    {
        httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        httpConnection.setRequestProperty("User-Agent", "LT_MINI_BROWSER");
        httpConnection.setRequestProperty("Content-Language", "zh-cn");
        httpConnection.setRequestProperty("Accept", "text/plain");
        httpConnection.setRequestProperty("Connection", "close");
        httpConnection.setConnectTimeout(10000);
        httpConnection.setReadTimeout(10000);
    }
}
