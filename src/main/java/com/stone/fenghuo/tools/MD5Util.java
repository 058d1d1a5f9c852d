package com.stone.fenghuo.tools;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string as 32 lower-case hex digits. The second argument names the charset of the
 * text; an empty or unknown name (callers pass "fenghuo") uses UTF-8.
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String MD5Encode(String origin, String charsetname) {
        try {
            String charset = "UTF-8";
            if (!TextUtils.isEmpty(charsetname) && Charset.isSupported(charsetname)) {
                charset = charsetname;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(charset));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
