// Stand-in for the app's back end (not available here): a plain HTTP server on 127.0.0.1 that
// decrypts the app's request params (RSA-wrapped AES key, AES/ECB data, MD5 sign) and answers
// POST /app-api/<methodName> in the {"code","msg","ret","data"} envelope, from data.json and the
// state kept in Store.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class Backend {

    public static final String PREFIX = "/app-api/";

    private final HttpServer server;
    private final PrivateKey serverKey;
    private final Store store;
    private final Gson gson = new Gson();

    private Backend(HttpServer server, PrivateKey serverKey, Store store) {
        this.server = server;
        this.serverKey = serverKey;
        this.store = store;
    }

    /** Directory holding data.json and keys.properties: -Dbonanza.backend.dir, else stubs/backend. */
    static Path dir() {
        return Paths.get(System.getProperty("bonanza.backend.dir", "stubs/backend"));
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static Backend start(int port) throws Exception {
        Path keys = Paths.get(System.getProperty("bonanza.backend.keys", dir().resolve("keys.properties").toString()));
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(keys.toFile())) {
            p.load(in);
        }
        byte[] pri = Base64.getMimeDecoder().decode(p.getProperty("server_pri").trim());
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pri));
        JsonObject seed;
        try (Reader r = Files.newBufferedReader(dir().resolve("data.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Backend b = new Backend(http, key, new Store(seed));
        http.createContext(PREFIX, b::handle);
        new FuyuCheck(seed.getAsJsonObject("posMerchants"), p.getProperty("fuyu_pri")).serve(http);
        b.store.trade.serve(http);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        b.store.baseUrl = b.baseUrl();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's bonanza.api.base setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("back-end stand-in listening on " + b.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring(PREFIX.length());
        JsonObject answer;
        try {
            if (method.startsWith("files/")) {
                byte[] file = store.file(method.substring(6));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            Map<String, String> form = readForm(ex);
            Map<String, String> params = form.containsKey("enck") ? decrypt(form) : null;
            if (params == null && !form.containsKey("enck")) {
                answer = store.answer(method, form);
            } else if (params == null) {
                answer = envelope("8888", "请求参数解密失败", null);
            } else if (!sign(params).equalsIgnoreCase(String.valueOf(form.get("sign")))) {
                answer = envelope("8888", "签名校验失败", null);
            } else {
                for (Map.Entry<String, String> e : form.entrySet()) {
                    if (e.getKey().startsWith("file:")) params.put(e.getKey(), e.getValue());
                }
                answer = store.answer(method, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = envelope("8888", "系统繁忙，请稍后再试", null);
        }
        System.out.println(method + " -> " + answer.get("code").getAsString() + " " + answer.get("msg").getAsString());
        send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("ret", "0000".equals(code));
        o.add("data", data);
        return o;
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields of a urlencoded or multipart body; a multipart file part lands under "file:<name>" as Base64. */
    static Map<String, String> readForm(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new LinkedHashMap<>();
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                String name = attr(head, "name");
                if (name == null) continue;
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (attr(head, "filename") != null) {
                    form.put("file:" + name, Base64.getEncoder().encodeToString(bytes));
                } else {
                    form.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** randomKey = RSA(enck), json = AES-256/ECB(encd, randomKey); null values dropped. */
    private Map<String, String> decrypt(Map<String, String> form) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, serverKey);
            byte[] randomKey = rsa.doFinal(b64(form.get("enck")));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new String(randomKey, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8), "AES"));
            String json = new String(aes.doFinal(b64(form.get("encd"))), StandardCharsets.UTF_8);
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) continue;
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return params;
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] b64(String s) {
        return Base64.getDecoder().decode(s.trim().replace(' ', '+'));
    }

    /** Lowercase hex MD5 of the params sorted by key as "k=v&k=v". */
    static String sign(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }
}
