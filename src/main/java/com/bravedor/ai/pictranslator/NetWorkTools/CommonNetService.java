/*
 * Sends url-encoded form POSTs over HttpURLConnection and returns each reply body decoded as
 * UTF-8. getTranslateResult builds the signed translate request on top of post, and AuthService
 * uses post for its OCR calls as well. In getTranslateResult any failure is logged and becomes
 * null, while post itself throws IOException to its caller.
 */
package com.bravedor.ai.pictranslator.NetWorkTools;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The translate web API. Its address is the system property "pictranslator.translate.address",
 * by default the service's own.
 */
public class CommonNetService {
    private static final String TAG = "CommonNetService";

    /**
     * Sends q with a salt and sign = MD5(appid + q + salt + secret) and returns the reply's JSON
     * (trans_result[].dst, or the service's error), or null when the call fails.
     */
    public static JSONObject getTranslateResult(String appId, String secret, String q, String from, String to) {
        try {
            // The salt is the current millisecond count as decimal text. It goes into both the
            // form and the signature, so the two always match.
            String salt = String.valueOf(System.currentTimeMillis());
            String form = "q=" + URLEncoder.encode(q, "UTF-8") + "&from=" + from + "&to=" + to
                    + "&appid=" + URLEncoder.encode(appId, "UTF-8") + "&salt=" + salt
                    + "&sign=" + md5(appId + q + salt + secret);
            // When this system property is set, it replaces the default address.
            String address = System.getProperty("pictranslator.translate.address",
                    "https://fanyi-api.baidu.com/api/trans/vip/translate");
            // A reply that is not JSON throws JSONException, which the catch below turns into
            // null.
            return new JSONObject(post(address, form));
        } catch (Exception e) {
            Log.e(TAG, "getTranslateResult failed", e);
            return null;
        }
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, ...) reads the digest as a positive number, and %032x pads with leading
        // zeros. A digest that starts with byte 0x0a would otherwise print only 31 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Posts a url-encoded form and returns the reply's body. */
    static String post(String address, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting may take up to 15 s and each read up to 30 s. Past those limits a
            // SocketTimeoutException is thrown.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // For HTTP status 400 or above, getInputStream throws IOException, so an error page is
            // never returned as a body.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // The bytes are decoded only once all of them have arrived. This keeps a
                // multi-byte UTF-8 character that spans two buffer reads whole.
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs after a success and after a thrown exception alike, so the connection is always
            // released.
            connection.disconnect();
        }
    }
}
