package Decoder;

import java.util.Base64;

/** Stand-in for the old loose Base64 jar, over java.util.Base64 (lines of 76 characters). */
public class BASE64Encoder {

	public String encode(byte[] b) {
		return Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(b);
	}
}
