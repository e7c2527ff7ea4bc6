/*
 * Issues tokens and runs tesseract on this machine in place of the cloud OCR service.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Local stand-in for the OCR web API (the real one can't be reached from here). It issues access
 * tokens for the one key pair it was started with (/oauth/2.0/token), and its general text
 * recognition (/rest/2.0/ocr/v1/general_basic) reads the uploaded base64 image for real with
 * Debian's tesseract (eng, jpn, kor), answering one words_result entry per recognised line.
 */
public class OcrServer extends StandInServer {
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

    public OcrServer(final String apiKey, final String secretKey) throws IOException {
        server.createContext("/oauth/2.0/token", exchange -> {
            Map<String, String> p = params(exchange);
            if (!"client_credentials".equals(p.get("grant_type")) || !apiKey.equals(p.get("client_id"))
                    || !secretKey.equals(p.get("client_secret"))) {
                reply(exchange, "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            // A token stays valid until the server stops, whatever expires_in says, unlike the
            // service, where tokens lapse.
            reply(exchange, "{\"access_token\":\"" + token + "\",\"expires_in\":2592000}");
        });
        server.createContext("/rest/2.0/ocr/v1/general_basic", exchange -> {
            Map<String, String> p = params(exchange);
            if (!tokens.contains(p.get("access_token"))) {
                reply(exchange, error(110, "Access token invalid or no longer valid"));
                return;
            }
            String image = p.get("image");
            if (image == null || image.isEmpty()) {
                reply(exchange, error(216100, "invalid param"));
                return;
            }
            try {
                reply(exchange, recognise(Base64.getDecoder().decode(image), language(p.get("language_type"))));
            } catch (Exception e) {
                reply(exchange, error(216201, "image format error"));
            }
        });
        server.start();
    }

    private static String language(String type) {
        if ("JAP".equals(type)) {
            return "jpn";
        }
        // Any other language_type, including the service's default of mixed Chinese and English,
        // is read with the English model only.
        return "KOR".equals(type) ? "kor" : "eng";
    }

    private static String recognise(byte[] image, String language) throws Exception {
        File file = File.createTempFile("ocr", ".jpg");
        try {
            Files.write(file.toPath(), image);
            Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", language)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("tesseract failed");
            }
            JSONArray words = new JSONArray();
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    words.put(new JSONObject().put("words", line.trim()));
                }
            }
            return new JSONObject().put("log_id", System.nanoTime()).put("words_result", words)
                    .put("words_result_num", words.length()).toString();
        } finally {
            file.delete();
        }
    }

    private static String error(int code, String message) {
        return "{\"error_code\":" + code + ",\"error_msg\":\"" + message + "\"}";
    }
}
