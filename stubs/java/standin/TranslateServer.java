package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Local stand-in for the translate web API (no served package translates these languages). It
 * checks the appid and the signed request (sign = MD5 of appid + q + salt + secret) against the
 * pair it was started with and answers each line of q "translated" as that line marked with the
 * target language, e.g. "[zh] Hello".
 */
public class TranslateServer extends StandInServer {

    public TranslateServer(final String appId, final String secret) throws IOException {
        server.createContext("/api/trans/vip/translate", exchange -> {
            Map<String, String> p = params(exchange);
            String q = p.get("q"), from = p.get("from"), to = p.get("to"), salt = p.get("salt");
            if (q == null || from == null || to == null || salt == null) {
                reply(exchange, "{\"error_code\":\"54000\",\"error_msg\":\"PARAM_FROM_TO_OR_Q_EMPTY\"}");
            } else if (!appId.equals(p.get("appid"))) {
                reply(exchange, "{\"error_code\":\"52003\",\"error_msg\":\"UNAUTHORIZED USER\"}");
            } else if (!md5(appId + q + salt + secret).equals(p.get("sign"))) {
                reply(exchange, "{\"error_code\":\"54001\",\"error_msg\":\"Invalid Sign\"}");
            } else try {
                JSONArray results = new JSONArray();
                for (String line : q.split("\n")) {
                    results.put(new JSONObject().put("src", line).put("dst", "[" + to + "] " + line));
                }
                // "from" is echoed as sent, so "auto" stays "auto"; the real service answers the
                // detected language.
                reply(exchange, new JSONObject().put("from", from).put("to", to).put("trans_result", results).toString());
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
