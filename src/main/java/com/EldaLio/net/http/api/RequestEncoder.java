/*
 * Encodes a request's parameters as the backend expects them: the URL-encoded query string,
 * encrypted with AES (ECB, PKCS5 padding) under the MD5 of the key, in Base64.
 */
package com.EldaLio.net.http.api;

import android.util.Base64;

import com.EldaLio.util.StringEncrypter;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RequestEncoder {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(Map<String, String> params, String key) {
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(StringEncrypter.md5(key.getBytes(UTF8)), "AES"));
            return Base64.encodeToString(cipher.doFinal(query.toString().getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
