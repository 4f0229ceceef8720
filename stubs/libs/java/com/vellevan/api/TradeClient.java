// Stand-in for the Vellevan NFC trade SDK (com.vellevan.api): the client of the Vellevan trade service. Each call
// POSTs its data as JSON to <url>/<call> at the address NFCTool hands it and reads the answer as a Result.
package com.vellevan.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vellevan.interfaces.NFCToolListener;
import com.vellevan.model.Result;
import com.vellevan.model.TradeData;
import com.vellevan.model.UserInfo;
import com.vellevan.nfctool.NFCTool;
import com.vellevan.nfctool.NfcEvent;
import com.vellevan.util.Doto;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public final class TradeClient {
    private static final Gson GSON = new Gson();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private TradeClient() {
    }

    public static boolean checkQueryBalance(TradeData data, NFCTool tool, NFCToolListener listener) {
        return data != null && listener != null;
    }

    /** A pay needs a positive amount; otherwise the listener hears "金额错误". */
    public static boolean checkPay(TradeData data, NFCTool tool, NFCToolListener listener) {
        if (data == null || listener == null) return false;
        try {
            if (new BigDecimal(data.getAmount().trim()).signum() > 0) return true;
        } catch (RuntimeException ignored) {
        }
        Result result = new Result();
        result.setRespCode("03");
        result.setRespMsg("金额错误");
        listener.onTradeResult(result, Result.TradeType.Pay);
        return false;
    }

    /** The card data goes with the trade; the answer reaches the listener through NFCTool on the UI thread. */
    public static void trade(TradeData data, Doto doto, Result.TradeType type, NFCTool tool, String url) {
        Result result;
        try {
            JsonObject body = GSON.toJsonTree(data).getAsJsonObject();
            body.addProperty("type", type.name());
            body.addProperty("cardNo", doto.getCn());
            body.addProperty("cardSeq", doto.getCs());
            body.addProperty("expiry", doto.getEd());
            body.addProperty("track2", doto.getTk());
            body.addProperty("icData", doto.getIcd());
            result = post(url + "/trade", body);
        } catch (IOException e) {
            result = new Result();
            result.setRespCode("FF");
            result.setRespMsg("交易服务不可用");
        }
        tool.runOnUiThread(NfcEvent.Type.TradeResult, result, type);
    }

    public static Result queryTradeResult(TradeData data, String url) throws Exception {
        return post(url + "/queryTradeResult", GSON.toJsonTree(data));
    }

    public static Result queryTradeList(TradeData data, String url) throws Exception {
        return post(url + "/queryTradeList", GSON.toJsonTree(data));
    }

    public static Result uploadSignature(TradeData data, String url) throws Exception {
        return post(url + "/uploadSignature", GSON.toJsonTree(data));
    }

    public static Result getSignature(TradeData data, String url) throws Exception {
        return post(url + "/getSignature", GSON.toJsonTree(data));
    }

    public static Result register(UserInfo user, String url) throws Exception {
        return post(url + "/register", GSON.toJsonTree(user));
    }

    public static Result updateUserRate(UserInfo user, String url) throws Exception {
        return post(url + "/updateUserRate", GSON.toJsonTree(user));
    }

    public static Result updateUserCardNo(UserInfo user, String url) throws Exception {
        return post(url + "/updateUserCardNo", GSON.toJsonTree(user));
    }

    private static Result post(String url, JsonElement body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(UTF8));
            }
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + c.getResponseCode());
            try (Reader in = new InputStreamReader(c.getInputStream(), UTF8)) {
                return GSON.fromJson(in, Result.class);
            }
        } finally {
            c.disconnect();
        }
    }
}
