package Decoder;

import java.io.IOException;
import java.util.Base64;

/** Stand-in for the old loose Base64 jar, over java.util.Base64 (MIME: tolerates line breaks). */
public class BASE64Decoder {

	public byte[] decodeBuffer(String s) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
