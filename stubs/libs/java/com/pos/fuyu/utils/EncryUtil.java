// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.utils): request data AES-256/ECB/PKCS5 encrypted with the
// 32-character random key (form field "data", Base64), the key RSA-encrypted with the check service's public key
// (form field "key", Base64); a response's "data" field decrypted with the same random key.
package com.pos.fuyu.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class EncryUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** X.509 public key of the check service (its private half: fuyu_pri in the back-end stand-in's keys.properties). */
    private static final String SERVICE_PUB = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDeUylewq+cU+1/7Sn25yWG4gqYA2/RM5IdlMb+fhnL9mgBMxoudyrbXN3re70oz0b7k4iZ38RalTyPQIeH+P4TSy7E6t+JyUba8GZOleWHBq5KhHsTwsH5NhKMhjH/XPxv4Vo0/SYwx9QstCetSTu779/k9cpJ2LVuIhTkSDsuHwIDAQAB";

    private EncryUtil() {
    }

    public static HashMap<String, String> encrypt(String json, String random32) {
        HashMap<String, String> params = new HashMap<>();
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, random32).doFinal(json.getBytes(UTF8));
            params.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(SERVICE_PUB, Base64.NO_WRAP))));
            params.put("key", Base64.encodeToString(rsa.doFinal(random32.getBytes(UTF8)), Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    /** Returns "" when the response has no data that this key opens. */
    public static String decrypt(String response, String random32) {
        try {
            String data = new JSONObject(response).optString("data", "");
            if (data.isEmpty()) return "";
            byte[] plain = cipher(Cipher.DECRYPT_MODE, random32).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, UTF8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        return cipher;
    }
}
