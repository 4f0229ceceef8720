// Stand-in for the Vellevan NFC trade service (not available here), served by the back end: POST /trade (a pay or a
// balance query), /queryTradeResult and /queryTradeList (NFCTool's trade address) and /gate/<call> for register,
// updateUserRate, updateUserCardNo, uploadSignature and getSignature (its gateway address), each a JSON body as
// com.vellevan.api.TradeClient sends it, answered as a Result ({"respCode","respMsg",...}; "00" is success). It keeps
// the users and the paid trades it receives in memory and answers the queries from them; the cards it knows and
// their balances (in fen) come from "posCards" in data.json, each lowered by the card's paid trades.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class VellevanTrade {
    private final Map<String, JsonObject> trades = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, BigDecimal> balances = new LinkedHashMap<>();

    VellevanTrade(JsonObject cards) {
        for (Map.Entry<String, JsonElement> e : cards.entrySet()) {
            if (!e.getKey().startsWith("_")) balances.put(e.getKey(), new BigDecimal(str(e.getValue().getAsJsonObject(), "balance")));
        }
    }

    /** The paid trade of that order number, else null. */
    synchronized JsonObject paid(String orderNo) {
        JsonObject t = trades.get(orderNo);
        return t == null ? null : t.deepCopy();
    }

    void serve(HttpServer http) {
        for (String path : new String[]{"/trade", "/queryTradeResult", "/queryTradeList", "/gate/"}) http.createContext(path, this::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        JsonObject answer;
        try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            answer = answer(call, JsonParser.parseReader(in).getAsJsonObject());
        } catch (RuntimeException e) {
            answer = result("30", "报文格式错误");
        }
        System.out.println(path + " -> " + answer.get("respCode").getAsString() + " " + answer.get("respMsg").getAsString());
        Backend.send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private synchronized JsonObject answer(String call, JsonObject req) {
        String orderNo = str(req, "orderNo"), merNo = str(req, "merNo");
        JsonObject trade = trades.get(orderNo), user = users.get(merNo), out = result("00", "成功");
        switch (call) {
            case "trade":
                boolean pay = "Pay".equals(str(req, "type"));
                if (!pay && !"QueryBalance".equals(str(req, "type"))) return result("40", "不支持的交易类型");
                if (pay && (orderNo.isEmpty() || merNo.isEmpty())) return result("30", "订单号和商户号不能为空");
                if (trade != null) return result("94", "重复交易");
                BigDecimal balance = balances.get(str(req, "cardNo"));
                if (balance == null) return result("14", "无效卡号");
                if (str(req, "expiry").length() >= 4 && str(req, "expiry").substring(0, 4).compareTo(new SimpleDateFormat("yyMM").format(new Date())) < 0) {
                    return result("54", "过期的卡");
                }
                if (!pay) {
                    out.addProperty("cardNo", str(req, "cardNo"));
                    out.addProperty("amount", balance.toPlainString());
                    return out;
                }
                BigDecimal fen;
                try {
                    fen = new BigDecimal(str(req, "amount"));
                } catch (NumberFormatException e) {
                    return result("13", "无效金额");
                }
                if (fen.signum() <= 0) return result("13", "无效金额");
                if (fen.compareTo(balance) > 0) return result("51", "余额不足");
                balances.put(str(req, "cardNo"), balance.subtract(fen));
                trade = new JsonObject();
                trade.addProperty("orderNo", orderNo);
                trade.addProperty("merNo", merNo);
                trade.addProperty("amount", fen.toPlainString());
                trade.addProperty("cardNo", str(req, "cardNo"));
                trade.addProperty("tradeTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                trade.addProperty("respCode", "00");
                trade.addProperty("respMsg", "交易成功");
                trades.put(orderNo, trade);
                return trade.deepCopy();
            case "queryTradeResult":
                return trade == null ? result("25", "未找到原交易") : trade.deepCopy();
            case "queryTradeList":
                JsonArray list = new JsonArray();
                for (JsonObject t : trades.values()) if (merNo.equals(str(t, "merNo"))) list.add(t.deepCopy());
                out.add("tradeList", list);
                return out;
            case "uploadSignature":
            case "getSignature":
                if (trade == null) return result("25", "未找到原交易");
                if (call.equals("uploadSignature")) {
                    if (str(req, "signature").isEmpty()) return result("30", "签名不能为空");
                    trade.addProperty("signature", str(req, "signature"));
                } else if (!trade.has("signature")) {
                    return result("25", "未上传签名");
                }
                out.addProperty("orderNo", orderNo);
                out.add("signature", trade.get("signature"));
                return out;
            case "register":
                if (user != null) return result("94", "商户已注册");
                if (merNo.isEmpty() || str(req, "name").isEmpty()) return result("30", "商户号和名称不能为空");
                user = new JsonObject();
                user.addProperty("merNo", merNo);
                user.addProperty("name", str(req, "name"));
                // fall through: a new user's card and rate are set as the updates set them
            case "updateUserCardNo":
            case "updateUserRate":
                if (user == null) return result("25", "商户未注册");
                if (!call.equals("updateUserRate")) {
                    if (!str(req, "cardNo").matches("\\d{13,19}")) return result("14", "无效卡号");
                    user.addProperty("cardNo", str(req, "cardNo"));
                }
                if (!call.equals("updateUserCardNo")) {
                    if (!str(req, "rate").matches("0\\.\\d{1,4}|[1-9]\\d?(\\.\\d{1,4})?")) return result("30", "费率格式错误");
                    user.addProperty("rate", str(req, "rate"));
                }
                users.put(merNo, user);
                for (Map.Entry<String, JsonElement> e : user.entrySet()) out.add(e.getKey(), e.getValue());
                return out;
            default:
                return result("40", "不支持的接口");
        }
    }

    private static JsonObject result(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("respCode", code);
        o.addProperty("respMsg", msg);
        return o;
    }

    private static String str(JsonObject o, String k) {
        return Store.str(o, k).trim();
    }
}
