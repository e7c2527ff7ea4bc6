package com.bravedor.ai.pictranslator.NetWorkTools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.Constants.GlobalInfo;
import com.bravedor.ai.pictranslator.Tools.BitmapCompressUtils;
import com.bravedor.ai.pictranslator.Tools.FileUtil;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * The OCR web API: an access token from the AK/SK pair (kept with GlobalInfo), then general text
 * recognition of a photo. Its address is the system property "pictranslator.ocr.address", by
 * default the service's own.
 */
public class AuthService {
    private static final String TAG = "AuthService";
    // 识别语言，按拍照类型 0 英文、1 日文、2 韩文
    private static final String[] LANGUAGE_TYPES = {"ENG", "JAP", "KOR"};

    /**
     * Returns the reply's JSON (words_result[].words), or null when the call fails. A stored token
     * that the API refuses is replaced once.
     */
    public static JSONObject getGeneralBasicResult(Context context, String imagePath, int type) {
        try {
            // A missing or unreadable photo ends in null, either here or in the catch below.
            String compressed = BitmapCompressUtils.compressBitmap(context, imagePath, 1024, "ocr_upload.jpg");
            if (TextUtils.isEmpty(compressed)) {
                return null;
            }
            // NO_WRAP keeps the Base64 on one line. URLEncoder then escapes its '+', '/' and '='
            // so the form value survives.
            String image = Base64.encodeToString(FileUtil.readFileByBytes(compressed), Base64.NO_WRAP);
            // A type outside 0..2 throws ArrayIndexOutOfBoundsException, which the catch turns
            // into null.
            String form = "image=" + URLEncoder.encode(image, "UTF-8") + "&language_type=" + LANGUAGE_TYPES[type];
            // At most two tries. The first uses the stored token, or fetches one if none is
            // stored. After a 110 or 111 refusal the second try always fetches a fresh token. Two
            // refusals in a row fall out of the loop and return null.
            for (int attempt = 0; attempt < 2; attempt++) {
                String token = GlobalInfo.getToken(context);
                if (attempt > 0 || TextUtils.isEmpty(token)) {
                    token = getAuth();
                    if (token == null) {
                        return null;
                    }
                    // The token is stored so that later calls skip the token request.
                    GlobalInfo.setToken(context, token);
                }
                // Errors come back inside the JSON body. A non-JSON body, or an HTTP error status,
                // throws and ends in null.
                JSONObject result = new JSONObject(CommonNetService.post(
                        address() + "/rest/2.0/ocr/v1/general_basic?access_token=" + token, form));
                // A reply without error_code counts as success.
                int errorCode = result.optInt("error_code", 0);
                if (errorCode == 0) {
                    return result;
                }
                // 110 and 111: the token is invalid or has expired
                if (errorCode != 110 && errorCode != 111) {
                    Log.e(TAG, "recognition failed: " + result);
                    return null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getGeneralBasicResult failed", e);
        }
        return null;
    }

    private static String getAuth() throws Exception {
        String form = "grant_type=client_credentials&client_id=" + URLEncoder.encode(Constants.BAIDU_AI_AK, "UTF-8")
                + "&client_secret=" + URLEncoder.encode(Constants.BAIDU_AI_SK, "UTF-8");
        String token = new JSONObject(CommonNetService.post(address() + "/oauth/2.0/token", form)).optString("access_token");
        // An empty access_token, as when the keys are refused, becomes null. That way no empty
        // token is ever sent.
        return TextUtils.isEmpty(token) ? null : token;
    }

    private static String address() {
        // Tests point this property at a local server.
        return System.getProperty("pictranslator.ocr.address", "https://aip.baidubce.com");
    }
}
