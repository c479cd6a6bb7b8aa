package com.i9930.sanatorium.checkout;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Signature {

    private static final String HMAC_SHA256_ALGORITHM = "HmacSHA256";

    /**
     * Computes HMAC-SHA256 of data under key; both strings become bytes through the platform
     * default charset.
     */
    public static String calculateRFC2104HMAC(String data, String key)
            throws java.security.SignatureException {
        String result = "";
        try {

            // get an hmac_sha256 key from the raw key bytes
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA256_ALGORITHM);

            // get an hmac_sha256 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance(HMAC_SHA256_ALGORITHM);
            mac.init(signingKey);

            // compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(data.getBytes());

            // the digest as lowercase hex, two digits a byte
            StringBuilder hex = new StringBuilder();
            for (byte b : rawHmac) {
                hex.append(String.format("%02x", b));
            }
            result = hex.toString();
        } catch (Exception e) {
            // Any failure, such as an unavailable algorithm or rejected key, is rethrown as
            // SignatureException carrying only the message.
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
        return result;

    }


}
