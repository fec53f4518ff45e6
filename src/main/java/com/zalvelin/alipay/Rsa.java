/*
 * Signs text for the payment client. It decodes the base64 PKCS#8 key, builds an RSA private key
 * from it, signs the UTF-8 bytes of the content with SHA1withRSA, and returns the signature as a
 * single line of base64.
 */
package com.zalvelin.alipay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名: SHA1withRSA over the UTF-8 bytes of the content, with the merchant's PKCS#8 private key
 * given in base64.
 */
public class Rsa {

	/**
	 * A standard JCA algorithm name; provider lookups match algorithm names without regard to
	 * case.
	 */
	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * @return the base64 signature
	 * @throws IllegalArgumentException if the key is not base64
	 * @throws GeneralSecurityException if the key is not a PKCS#8 RSA private key
	 */
	public static String sign(String content, String privateKey)
			throws GeneralSecurityException {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(
				privateKey, Base64.DEFAULT));
		PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);

		Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
		signature.initSign(priKey);
		// Signing UTF-8 bytes agrees with the _input_charset=UTF-8 that PayUtil writes into the
		// order string.
		signature.update(content.getBytes(StandardCharsets.UTF_8));
		// NO_WRAP leaves out line breaks, so the signature fits inside one quoted value.
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

}
