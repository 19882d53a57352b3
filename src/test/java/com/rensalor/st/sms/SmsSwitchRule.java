package com.rensalor.st.sms;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.rules.ExternalResource;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Chooses the carrier for one test. Robolectric reads assets from the resource apk, which ships
 * sms_switch.bin with CMCC; use("CUC") makes the asset manager hand out that sms_switch.bin
 * instead, so the payment layer's own reading code picks it; without(name) leaves an asset out. The test class needs
 * {@code @Config(shadows = SmsSwitchRule.Assets.class)}; the shipped file is back after the test.
 */
public class SmsSwitchRule extends ExternalResource {
	/**
	 * Static because the asset shadow, not this rule, reads them.
	 */
	static byte[] content;
	/**
	 * MAX_VALUE puts no limit on a read.
	 */
	static int piece = Integer.MAX_VALUE;
	static String missing;

	public void use(String carrier) {
		use(carrier, true);
	}

	public void use(String carrier, boolean canTwiceConfirm) {
		// The carrier goes in unescaped, so it must not contain a quote or a backslash.
		content = ("{\"s\":\"" + carrier + "\",\"canTwiceConfirm\":" + canTwiceConfirm + ",\"isDebug\":false}")
				.getBytes(StandardCharsets.UTF_8);
	}

	/** Hands the chosen file out a few bytes a read, as an asset stream may. */
	public void useInPieces(String carrier, int bytes) {
		use(carrier);
		piece = bytes;
	}

	/** Leaves the named asset out, as a build without it would. */
	public void without(String asset) {
		missing = asset;
	}

	@Override
	protected void after() {
		// Clears the choices so the next test reads the shipped assets.
		content = null;
		piece = Integer.MAX_VALUE;
		missing = null;
	}

	/** The binary asset manager, except for a chosen sms_switch.bin. */
	@Implements(AssetManager.class)
	public static class Assets extends ShadowArscAssetManager14 {
		@RealObject
		AssetManager self;

		@Implementation
		protected InputStream open(String fileName, int accessMode) throws IOException {
			// A missing asset wins over a chosen switch file.
			if (fileName.equals(missing)) {
				throw new FileNotFoundException(fileName);
			}
			if (content != null && fileName.equals("sms_switch.bin")) {
				return new ByteArrayInputStream(content) {
					@Override
					public synchronized int read(byte[] b, int off, int len) {
						// Hands out at most piece bytes a read, fewer at the end of the file.
						return super.read(b, off, Math.min(len, piece));
					}
				};
			}
			// Every other asset comes from the real asset manager. @Direct calls it past this
			// shadow, so open does not call itself again.
			return reflector(AssetManagerReflector.class, self).open(fileName, accessMode);
		}
	}

	@ForType(AssetManager.class)
	interface AssetManagerReflector {
		@Direct
		InputStream open(String fileName, int accessMode) throws IOException;
	}
}
