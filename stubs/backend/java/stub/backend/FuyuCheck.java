// Stand-in for the Fuyu NFC POS check service (not available here), served by the back end under /fuyu/:
// POST /fuyu/check/query and /fuyu/check take the form com.pos.fuyu.utils.EncryUtil sends ("data": AES of the JSON
// with a random key, "key": that key RSA-encrypted for this service) and answer {"resCode","resMsg","data"}, data
// AES-encrypted with the request's key. check/query answers the merchant's checkFlag from "posMerchants" in
// data.json; check passes a face token once (passFlag "0") and fails a token already used.
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class FuyuCheck {
    private final JsonObject merchants;
    private final PrivateKey key;
    private final Set<String> usedTokens = new HashSet<>();

    FuyuCheck(JsonObject merchants, String privateKey) throws Exception {
        this.merchants = merchants;
        this.key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey.trim())));
    }

    void serve(HttpServer http) {
        http.createContext("/fuyu/", this::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        try {
            Map<String, String> form = Backend.readForm(ex);
            String random = new String(cipher("RSA/ECB/PKCS1Padding", Cipher.DECRYPT_MODE, key).doFinal(Backend.b64(form.get("key"))), StandardCharsets.UTF_8);
            SecretKeySpec aes = new SecretKeySpec(random.getBytes(StandardCharsets.UTF_8), "AES");
            JsonObject req = JsonParser.parseString(new String(cipher("AES/ECB/PKCS5Padding", Cipher.DECRYPT_MODE, aes).doFinal(Backend.b64(form.get("data"))), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject data = path.endsWith("/check/query") ? query(req) : path.endsWith("/check") ? check(req) : refused("1003", "接口不存在");
            if (data.has("resCode")) {
                answer = data;
            } else {
                answer.addProperty("resCode", "0000");
                answer.addProperty("resMsg", "成功");
                byte[] enc = cipher("AES/ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, aes).doFinal(data.toString().getBytes(StandardCharsets.UTF_8));
                answer.addProperty("data", Base64.getEncoder().encodeToString(enc));
            }
        } catch (Exception e) {
            answer.addProperty("resCode", "9999");
            answer.addProperty("resMsg", "请求解密失败");
        }
        System.out.println(path + " -> " + answer.get("resCode").getAsString());
        Backend.send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    /** checkFlag: "1" face check needed, "2" today's face checks used up, else none. */
    private JsonObject query(JsonObject req) {
        JsonObject m = merchant(req);
        if (m == null) return refused("1001", "商户未开通");
        JsonObject data = new JsonObject();
        data.add("checkFlag", m.get("checkFlag"));
        return data;
    }

    private synchronized JsonObject check(JsonObject req) {
        String token = req.has("tokenId") ? req.get("tokenId").getAsString().trim() : "";
        if (merchant(req) == null) return refused("1001", "商户未开通");
        if (!req.has("orderCode")) return refused("1002", "orderCode不能为空");
        if (token.isEmpty()) return refused("1002", "tokenId不能为空");
        boolean fresh = usedTokens.add(token);
        JsonObject data = new JsonObject();
        data.addProperty("passFlag", fresh ? "0" : "1");
        data.addProperty("remark", fresh ? "比对通过" : "刷脸凭证已使用");
        data.addProperty("similarity", fresh ? "1.00" : "0.00");
        return data;
    }

    private static JsonObject refused(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resCode", code);
        o.addProperty("resMsg", msg);
        return o;
    }

    private JsonObject merchant(JsonObject req) {
        String code = req.has("chMerCode") ? req.get("chMerCode").getAsString() : "";
        return merchants.has(code) ? merchants.getAsJsonObject(code) : null;
    }

    private static Cipher cipher(String name, int mode, java.security.Key k) throws Exception {
        Cipher c = Cipher.getInstance(name);
        c.init(mode, k);
        return c;
    }
}
