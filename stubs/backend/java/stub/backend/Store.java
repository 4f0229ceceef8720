// Stand-in for the app's back end (not available here): the in-memory state (accounts and login
// tokens, each user's copy of the seed data that the app changes) and the answer for each method.
// Methods without a handler answer their seed from data.json (per user), filtered and paged by the
// request; the handlers below check and keep what the app writes.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    /** A business refusal: answered as data.code "0001" with msg. */
    static final class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    interface Handler {
        JsonObject run(Call c) throws Refused;
    }

    /** One request: its method, params and the logged-in user (null before login). */
    final class Call {
        final String method;
        final Map<String, String> p;
        final JsonObject user;
        java.util.function.Predicate<JsonObject> keep;

        Call(String method, Map<String, String> p, JsonObject user) {
            this.method = method;
            this.p = p;
            this.user = user;
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String key() {
            return seedKey(method);
        }

        /** This user's kept copy of a seed (what the app changes lives here). */
        JsonObject data(String key) {
            String who = user == null ? "" : str(user, "mobile");
            return state.computeIfAbsent(who, k -> new HashMap<>()).computeIfAbsent(key, k -> {
                JsonObject own = user != null && user.has("seeds") ? user.getAsJsonObject("seeds") : new JsonObject();
                JsonElement s = key == null ? null : seeds.get(key);
                JsonObject d = s == null ? new JsonObject() : s.getAsJsonObject().deepCopy();
                if (user != null && "OfficeSprataBindCardDetailResponse".equals(key)) {
                    for (String f : Arrays.asList("name", "realName")) d.addProperty(f, str(user, "masterName"));
                    for (String f : Arrays.asList("certNbr", "certNo")) d.addProperty(f, str(user, "certNo"));
                }
                if (user != null && "OfficeSprataBindCardResponse".equals(key)) for (JsonElement e : d.getAsJsonArray("resultList")) e.getAsJsonObject().addProperty("realName", str(user, "masterName"));
                if (key != null && own.has(key)) for (Map.Entry<String, JsonElement> e : own.getAsJsonObject(key).entrySet()) d.add(e.getKey(), e.getValue().deepCopy());
                return d;
            });
        }

        JsonArray list(String key) {
            JsonObject d = data(key);
            String name = listName(d);
            if (name == null) {
                d.add("resultList", new JsonArray());
                name = "resultList";
            }
            return d.getAsJsonArray(name);
        }

        /** The answer for this method computed from the user's data: filtered, paged, user fields filled in. */
        JsonObject out() {
            return out(key());
        }

        JsonObject out(String key) {
            JsonObject o = data(key).deepCopy();
            String name = listName(o);
            if (name != null) {
                JsonArray all = o.getAsJsonArray(name), kept = new JsonArray();
                JsonArray filters = o.has("_filter") ? o.getAsJsonArray("_filter") : new JsonArray();
                for (JsonElement item : all) {
                    boolean ok = true;
                    for (JsonElement f : filters) {
                        String[] pk = f.getAsString().split(">");
                        String want = get(pk[0]), k = pk[pk.length - 1];
                        if (!want.isEmpty() && item.isJsonObject() && item.getAsJsonObject().has(k) && !want.equals(str(item.getAsJsonObject(), k))) ok = false;
                    }
                    if (ok && keep != null && item.isJsonObject() && !keep.test(item.getAsJsonObject())) ok = false;
                    if (ok) kept.add(item);
                }
                int size = Math.max(1, num(get("pageSize"), kept.size()));
                int index = Math.max(1, num(get("pageIndex"), 1));
                JsonArray page = new JsonArray();
                for (int i = (index - 1) * size; i < Math.min(kept.size(), index * size); i++) page.add(kept.get(i));
                o.add(name, page);
                setCount(o, "totalCount", kept.size());
                setCount(o, "totalPage", (kept.size() + size - 1) / size);
            }
            if (user != null) {
                for (String k : Arrays.asList("officeCode", "officeName", "masterName", "developCode")) {
                    if (o.has(k) && user.has(k)) o.add(k, user.get(k.equals("developCode") ? "officeCode" : k));
                }
            }
            strip(o);
            return o;
        }
    }

    private final JsonObject seed;
    private final JsonObject seeds;
    private final JsonObject methods;
    private final Set<String> open = new HashSet<>();
    private final String verifyCode;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> state = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private int seq = 1000;
    String baseUrl = "";
    final VellevanTrade trade;

    Store(JsonObject seed) {
        dated(seed);
        this.seed = seed;
        this.seeds = seed.getAsJsonObject("seeds");
        this.methods = seed.getAsJsonObject("methods");
        this.verifyCode = seed.get("verifyCode").getAsString();
        for (JsonElement m : seed.getAsJsonArray("open")) open.add(m.getAsString());
        for (JsonElement u : seed.getAsJsonArray("users")) users.put(str(u.getAsJsonObject(), "mobile"), u.getAsJsonObject().deepCopy());
        this.trade = new VellevanTrade(seed.getAsJsonObject("posCards"));
        handlers();
    }

    String seedKey(String method) {
        JsonElement k = methods.get(method);
        return k == null ? null : k.getAsString();
    }

    byte[] file(String name) {
        synchronized (this) {
            byte[] kept = files.get(name);
            if (kept != null || name.contains("/") || name.contains("..")) return kept;
            try {
                java.nio.file.Path seedFile = Backend.dir().resolve("files").resolve(name);
                return java.nio.file.Files.isRegularFile(seedFile) ? java.nio.file.Files.readAllBytes(seedFile) : null;
            } catch (java.io.IOException e) {
                return null;
            }
        }
    }

    synchronized JsonObject answer(String method, Map<String, String> p) {
        JsonObject user = null;
        String token = p.get("token");
        if (token != null && tokens.containsKey(token)) user = users.get(tokens.get(token));
        if (user == null && !open.contains(method)) {
            return Backend.envelope("0001", "登录已失效，请重新登录", null);
        }
        Call c = new Call(method, p, user);
        JsonObject data;
        try {
            String code = c.get("verifyCode");
            if (!code.isEmpty() && !code.equals(verifyCode)) throw new Refused("验证码错误");
            Handler h = handlers.get(method);
            data = h != null ? h.run(c) : c.out();
        } catch (Refused r) {
            JsonElement s = c.key() == null ? null : seeds.get(c.key());
            if (s != null && !s.getAsJsonObject().has("code")) return Backend.envelope("0001", r.getMessage(), null);
            JsonObject err = new JsonObject();
            err.addProperty("code", "0001");
            err.addProperty("msg", r.getMessage());
            JsonObject env = Backend.envelope("0000", r.getMessage(), err);
            env.addProperty("ret", false);
            return env;
        }
        if (!data.has("code")) data.addProperty("code", "0000");
        if (!data.has("msg")) data.addProperty("msg", "成功");
        absolute(data);
        return Backend.envelope("0000", str(data, "msg"), data);
    }

    /** Seed strings "files/<name>" name the stand-in's own files (stubs/backend/files): answered as full URLs. */
    private void absolute(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).isJsonPrimitive() && a.get(i).getAsString().startsWith("files/")) a.set(i, new JsonPrimitive(baseUrl + a.get(i).getAsString()));
                else absolute(a.get(i));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getValue().isJsonPrimitive() && f.getValue().getAsString().startsWith("files/")) f.setValue(new JsonPrimitive(baseUrl + f.getValue().getAsString()));
                else absolute(f.getValue());
            }
        }
    }

    private void on(Handler h, String... names) {
        for (String n : names) handlers.put(n, h);
    }

    private void handlers() {
        on(c -> oems(account(c, true)), "g");
        on(c -> oems(account(c, false)), "queryLoginAccount", "getLoginAccount");
        on(this::login, "login", "d");
        on(this::sendCode, "requestVerifyCode", "sendVerifyCode", "getVerifyCode", "verifyCode", "m", "sendPhoneCode", "resendPaySms");
        on(this::register, "requestRegister");
        on(c -> {
            JsonObject u = account(c, false);
            needCode(c);
            u.addProperty("password", newPassword(c.get("password")));
            return msg("密码重置成功");
        }, "resetPassword");
        on(c -> {
            if (!c.get("oldPassword").equals(str(c.user, "password"))) throw new Refused("原登录密码错误");
            needCode(c);
            c.user.addProperty("password", newPassword(c.get("newPassword")));
            return msg("密码修改成功");
        }, "modifyPassword");

        on(c -> {
            JsonArray list = c.list("ReceiveAddressResponse");
            JsonObject a = fields(c, "linkName", "linkPhone", "addr", "status");
            area(c, a);
            a.addProperty("addrID", "ADDR" + (++seq));
            if (a.get("status").getAsString().isEmpty()) a.addProperty("status", list.size() == 0 ? "1" : "0");
            list.add(a);
            onlyDefault(list, a);
            return c.out("ReceiveAddressResponse");
        }, "addAddress");
        on(c -> {
            JsonObject a = find(c.list("ReceiveAddressResponse"), "addrID", c.get("addrID"), "收货地址不存在");
            for (String k : Arrays.asList("linkName", "linkPhone", "addr", "status")) {
                if (c.p.containsKey(k)) a.addProperty(k, c.get(k));
            }
            if (c.p.containsKey("province")) area(c, a);
            onlyDefault(c.list("ReceiveAddressResponse"), a);
            return msg("成功");
        }, "modifyAddress");
        on(c -> {
            JsonArray list = c.list("ReceiveAddressResponse");
            list.remove(find(list, "addrID", c.get("addrID"), "收货地址不存在"));
            return msg("成功");
        }, "deleteAddress");
        on(c -> {
            JsonObject o = c.out("ReceiveAddressResponse");
            JsonArray kept = new JsonArray();
            for (JsonElement a : c.list("ReceiveAddressResponse")) {
                if (!"0".equals(str(a.getAsJsonObject(), "status"))) kept.add(a.deepCopy());
            }
            o.add("resultList", kept);
            return o;
        }, "getDefaultAddress");

        on(this::bindCard, "bindCard", "bindOfficeCard", "bindElectronicCard", "sprataOfficeBindCard", "sprataModifyOfficeBindCard",
                "modifyBindCard", "modifyOfficeBindCard", "modifyElectronicCard", "submitBindCard", "submitBindCardWithCode", "submitModifyCard",
                "submitOfficeBindCardInfo", "submitPersonalBindCard", "updateSprataAccount", "updateAccount", "realNameAuth", "j");

        on(this::draw, "draw", "officeDraw");
        on(c -> {
            JsonObject d = c.data("OfficeSprataBindCardDetailResponse"), o = c.out();
            boolean known = c.get("name").equals(str(d, "realName")) && c.get("certNbr").equals(str(d, "certNo"));
            o.addProperty("verifyStatus", known ? "1" : "2");
            return o;
        }, "verifyCertificate");
        on(c -> {
            if (c.get("alipayAccount").isEmpty()) throw new Refused("支付宝账户不能为空");
            JsonObject row = accountRow(c, "3", "支付宝");
            row.addProperty("accountNo", c.get("alipayAccount"));
            row.addProperty("realName", c.get("name"));
            row.addProperty("status", "1");
            JsonObject o = c.out();
            o.addProperty("msg", "绑定成功");
            return o;
        }, "bindAliPay");
        on(c -> {
            JsonObject o = c.out();
            String[] names = {"银行卡", "电子账户", "支付宝"};
            for (JsonElement e : c.list("OfficeSprataBindCardResponse")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                int type = num(str(row, "type"), 0);
                if (type < 1 || type > names.length) continue;
                row.addProperty("name", names[type - 1]);
                o.getAsJsonArray("resultList").add(row);
            }
            return o;
        }, "drawTypes", "querySettlementAccounts");
        on(c -> {
            JsonObject d = find(c.list("OfficeDrawDetailResponse"), "orderCode", c.get("order"), "提现订单不存在");
            d.addProperty("drawStatus", "提现中");
            d.addProperty("isStatus", "0");
            return c.out();
        }, "reOfficeDraw", "retryDraw");

        on(this::submitOrder, "submitOrder");
        on(c -> {
            boolean found = false;
            for (JsonObject d : state.getOrDefault(str(c.user, "mobile"), new HashMap<>()).values()) {
                for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                    if (!e.getValue().isJsonArray()) continue;
                    for (Iterator<JsonElement> it = e.getValue().getAsJsonArray().iterator(); it.hasNext(); ) {
                        JsonElement item = it.next();
                        if (item.isJsonObject() && c.get("orderCode").equals(str(item.getAsJsonObject(), "orderCode"))) {
                            it.remove();
                            found = true;
                        }
                    }
                }
            }
            if (!found) throw new Refused("订单不存在");
            return msg("删除成功");
        }, "deleteOrder");

        on(c -> {
            c.keep = m -> str(m, "mbrName").contains(c.get("merName")) && str(m, "mobile").contains(c.get("mobile"))
                    && str(m, "deviceList").contains(c.get("productSN"));
            return c.out();
        }, "queryMerchants", "aj");
        on(c -> {
            JsonObject o = c.out();
            o.addProperty("developCodeUrl", baseUrl + "register?developCode=" + str(c.user, "officeCode") + "&oemUid=" + c.user.getAsJsonArray("oems").get(0).getAsString());
            return o;
        }, "getDevelopCodeUrl");

        on(c -> {
            JsonObject o = c.out();
            JsonObject g = find(c.list("GoodsResponse"), "productCode", c.get("productCode"), "商品不存在");
            for (String k : g.keySet()) if (o.has(k)) o.add(k, g.get(k));
            o.add("discountAmt", g.get("unitAmt"));
            o.add("productDesc", g.get("remarks"));
            return o;
        }, "getProductDetail");
        on(c -> {
            JsonArray cart = c.list("ShoppingResponse");
            int cnt = num(c.get("actualCnt"), 0);
            if (cnt <= 0) throw new Refused("请输入购买数量");
            JsonObject item;
            if ("0".equals(c.get("operType"))) {
                item = find(c.list("GoodsResponse"), "productCode", c.get("productCode"), "商品不存在").deepCopy();
                item.addProperty("cartOrderCode", "CAR" + (++seq));
                item.addProperty("productListURL", str(item, "productImgURL"));
                item.addProperty("productDesc", str(item, "remarks"));
                item.addProperty("cartDate", now());
                cart.add(item);
            } else {
                item = find(cart, "cartOrderCode", c.get("cartOrderCode"), "购物车商品不存在");
                if ("1".equals(c.get("operType"))) cart.remove(item);
            }
            item.addProperty("buyCnt", String.valueOf(cnt));
            item.addProperty("totalAmt", fmt(money(str(item, "unitAmt")) * cnt));
            return c.out();
        }, "operCartOrder", "X");

        on(this::merchant, "submitAccount", "submitBusinessMerchant", "bo", "merRegister");
        on(c -> {
            JsonObject m = find(c.list("MerchantResponse"), "merCode", c.get("mercNo"), "商户不存在");
            for (String sn : c.get("termSerialNos").split(",")) {
                if (sn.trim().isEmpty()) continue;
                JsonObject d = fields(c, "productType");
                d.addProperty("productSN", sn.trim());
                d.addProperty("status", "1");
                m.getAsJsonArray("deviceList").add(d);
            }
            return c.out();
        }, "terminalBind");
        on(c -> {
            JsonObject m = find(c.list("MerchantResponse"), "merCode", c.get("merCode"), "商户不存在");
            JsonObject item = c.out();
            item.remove("code");
            item.remove("msg");
            item.addProperty("mercName", str(m, "mbrName"));
            item.addProperty("legalPerson", str(m, "realName"));
            item.addProperty("legalPhone", str(m, "mobile"));
            JsonObject o = msg("成功");
            o.add("busMercIncomeRequest", item);
            return o;
        }, "getMerInfoToApp");

        on(c -> {
            Set<String> mine = new HashSet<>();
            for (JsonElement m : c.list("MerchantResponse")) if (c.get("officeCode").equals(str(m.getAsJsonObject(), "sunOfficeCode"))) mine.add(str(m.getAsJsonObject(), "merCode"));
            c.keep = t -> mine.contains(str(t, "merCode"));
            JsonObject o = c.out();
            double month = 0;
            for (JsonElement t : c.list("MerchantTradeResponse")) {
                JsonObject x = t.getAsJsonObject();
                if (c.keep.test(x) && (c.get("developType").isEmpty() || c.get("developType").equals(str(x, "developType"))) && period("4", str(x, "txpDate"))) month += money(str(x, "txnAmt"));
            }
            o.addProperty("monthAmt", fmt(month));
            return o;
        }, "merchantTrade");
        on(c -> {
            JsonObject o = c.out();
            JsonObject t = find(c.list("OnlineTradeListResponse"), "id", c.get("id"), "交易记录不存在");
            for (String k : t.keySet()) if (o.has(k)) o.add(k, t.get(k));
            return o;
        }, "getOnlineTradeDetail");
        on(c -> {
            JsonObject a = find(c.list("ActiveListResponse"), "activeCode", c.get("activeCode"), "活动不存在"), o = c.out();
            o.addProperty("activeCode", str(a, "activeCode"));
            o.addProperty("activeType", str(a, "activeType"));
            return o;
        }, "getActiveDetail", "queryActiveDetail");
        on(c -> {
            String[] range = c.get("beDate").split("-");
            c.keep = d -> {
                String day = str(d, "activeDate").replace("-", "");
                return range.length != 2 || day.length() >= 8 && day.substring(0, 8).compareTo(range[0]) >= 0 && day.substring(0, 8).compareTo(range[1]) <= 0;
            };
            return c.out();
        }, "ao", "getActiveDeviceList", "getActIvateDevice", "ap", "getActiveAllOffice");
        on(c -> {
            // The signed-in user's own row is marked oneself; off the board it is added with rank 0 (未入榜).
            JsonObject o = c.out(), me = null;
            for (JsonElement r : o.getAsJsonArray("ranks")) {
                boolean own = str(r.getAsJsonObject(), "name").equals(str(c.user, "masterName"));
                r.getAsJsonObject().addProperty("oneself", own ? "1" : "0");
                if (own) me = r.getAsJsonObject();
            }
            if (me == null) {
                me = new JsonObject();
                for (String[] kv : new String[][]{{"number", "0"}, {"amount", "0.00"}, {"name", str(c.user, "masterName")}, {"rank", "0"}, {"rankIng", ""}, {"oneself", "1"}}) me.addProperty(kv[0], kv[1]);
                o.getAsJsonArray("ranks").add(me);
            }
            return o;
        }, "getActiveRanking");
        on(c -> {
            JsonObject o = c.out();
            for (String k : Arrays.asList("masterName", "realName")) if (o.has(k)) o.add(k, c.user.get("masterName"));
            if (o.has("mobile")) o.add("mobile", c.user.get("mobile"));
            if (o.has("certNo")) o.addProperty("certNo", str(c.user, "certNo"));
            if (o.has("fatherCode")) o.addProperty("fatherCode", str(c.user, "developCode"));
            JsonObject father = null;
            for (JsonObject u : users.values()) if (str(u, "officeCode").equals(str(c.user, "developCode"))) father = u;
            if (o.has("fatherName")) o.addProperty("fatherName", str(father, "masterName"));
            return o;
        }, "getOfficeInfo", "ab", "getMemberInfo");
        on(c -> {
            JsonArray list = c.list("OnlinebindCardListResponse");
            list.remove(find(list, "accountNo", c.get("accountNo"), "银行卡不存在"));
            return c.out("OnlinebindCardListResponse");
        }, "delOnlinebindCard");
        on(c -> {
            if (c.get("accountNo").isEmpty()) throw new Refused("请输入信用卡号");
            needCode(c);
            JsonObject card = new JsonObject();
            card.addProperty("accountNo", c.get("accountNo"));
            card.addProperty("reservedMobile", c.get("reservedMobile"));
            card.addProperty("type", "1");
            card.addProperty("id", "ID" + (++seq));
            c.list("OnlinebindCardListResponse").add(card);
            return c.out();
        }, "onlineBindCard");
        on(c -> {
            JsonObject order = c.method.equals("M") ? memberOrder(c) : order(c);
            JsonPrimitive amount = new JsonPrimitive(amountOf(order));
            JsonObject o = c.out();
            // The balance (payCode 2) pays as much of the order as the user's available balance covers.
            double balance = Math.min(money(str(c.data("OfficeAccountResponse"), "useAmount")), money(amount.getAsString()));
            for (JsonElement t : o.getAsJsonArray(listName(o))) t.getAsJsonObject().add("amount", "2".equals(str(t.getAsJsonObject(), "payCode")) ? new JsonPrimitive(fmt(balance)) : amount);
            return o;
        }, "N", "queryOrderList", "M");
        on(c -> {
            needCode(c);
            JsonObject order = c.method.equals("memPayConfirm") ? memberOrder(c) : order(c);
            double amount = money(amountOf(order));
            boolean points = c.method.equals("scorePayConfirm");
            JsonObject acc = c.data(points ? "ScoreAccountResponse" : "OfficeAccountResponse");
            double left = money(str(acc, points ? "availAmt" : "useAmount")) - amount;
            if (left < 0) throw new Refused(points ? "积分不足" : "余额不足");
            acc.addProperty(points ? "availAmt" : "useAmount", fmt(left));
            if (points) {
                acc.addProperty("totalAmt", fmt(money(str(acc, "totalAmt")) - amount));
                acc.addProperty("outAmt", fmt(money(str(acc, "outAmt")) + amount));
                JsonObject d = new JsonObject();
                d.addProperty("actualDate", now().substring(0, 10));
                d.addProperty("actualTime", now().substring(11));
                d.addProperty("operType", "7");
                d.addProperty("actualAmt", fmt(amount));
                d.addProperty("direction", "1");
                d.addProperty("balAmt", fmt(left));
                prepend(c, "ScoreAccountDetailResponse", d);
            }
            paid(c, order, new JsonObject());
            JsonObject o = c.out();
            if (o.has("orderCode")) o.addProperty("orderCode", str(order, "orderCode"));
            o.addProperty("msg", "支付成功");
            return o;
        }, "orderPayConfirm", "memPayConfirm", "scorePayConfirm");
        on(c -> {
            // A bank transfer (payType 4) is kept on the order, which is then paid; other pay types answer the online pay request.
            // A points order keeps its payType "6", which is what 兑换记录 lists.
            JsonObject order = order(c), o = c.out();
            if (!"4".equals(c.get("payType"))) return online(o, order);
            JsonObject transfer = new JsonObject();
            for (String k : Arrays.asList("accountName", "accountNo", "bankName", "openBank", "payImgUrl")) if (c.p.containsKey(k)) transfer.addProperty(k, c.get(k));
            if (!"6".equals(str(order, "payType"))) transfer.addProperty("payType", "4");
            transfer.addProperty("payTypeName", "银行汇款");
            paid(c, order, transfer);
            o.addProperty("msg", "支付成功");
            return o;
        }, "aN", "orderPay", "payOrder");
        on(c -> {
            JsonObject level = null;
            for (String key : Arrays.asList("MemberInfoResponse", "MemberRightsResponse", "BusRgtInfoResponse")) {
                for (String k : Arrays.asList("mbrCode", "busRgtCode")) if (level == null && !c.get("mbrCode").isEmpty()) level = findDeep(c.data(key), k, c.get("mbrCode"));
            }
            if (level == null || !level.has("openAmt")) throw new Refused("请选择会员等级");
            JsonObject mo = new JsonObject();
            mo.addProperty("orderCode", "MO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq));
            mo.addProperty("mbrCode", c.get("mbrCode"));
            mo.addProperty("mbrName", str(level, level.has("mbrName") ? "mbrName" : "busRgtName"));
            mo.addProperty("mbrLevel", str(level, level.has("mbrLevel") ? "mbrLevel" : "busRgtLevel"));
            for (String k : Arrays.asList("openAmt", "discountAmt")) mo.add(k, level.get("openAmt"));
            mo.add("amount", level.get("openAmt"));
            mo.addProperty("orderDate", now());
            mo.addProperty("status", "0");
            mo.addProperty("payStatus", "0");
            prepend(c, "MemberOrderResponse", mo);
            return online(c.out(), mo);
        }, "submitPayment", "refreshMemberInfo");
        on(c -> {
            JsonObject mo = memberOrder(c), o = c.out();
            for (String k : Arrays.asList("orderCode", "mbrCode", "mbrName", "status")) o.add(k, mo.get(k));
            o.add("mbrAmt", mo.get("amount"));
            o.add("disAmt", mo.get("discountAmt"));
            return o;
        }, "queryOrderStatus", "getOrderDetail");

        on(c -> {
            String b64 = c.get("file");
            for (Map.Entry<String, String> e : c.p.entrySet()) if (e.getKey().startsWith("file:")) b64 = e.getValue();
            if (b64.isEmpty()) throw new Refused("请选择图片");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(b64);
            } catch (IllegalArgumentException e) {
                throw new Refused("图片格式错误");
            }
            String name = "IMG" + (++seq) + ".jpg";
            files.put(name, bytes);
            JsonObject o = c.out();
            o.addProperty("filePath", baseUrl + "files/" + name);
            return o;
        }, "uploadPic", "uploadPicture", "bn");
        on(c -> {
            double amount = money(c.get("tranAmount"));
            if (amount <= 0) throw new Refused("请输入正确的交易金额");
            JsonObject o = c.out(), t = new JsonObject();
            JsonElement m = seed.getAsJsonObject("posMerchants").get(str(o, "memberCode"));
            double fee = Math.round(amount * money(m == null ? "" : str(m.getAsJsonObject(), "rate"))) / 100.0;
            o.addProperty("chSerialNo", "CHS" + (++seq));
            o.addProperty("tranAmount", fmt(amount));
            t.add("orderCode", o.get("chSerialNo"));
            t.addProperty("amount", fmt(amount));
            t.addProperty("tradeFee", fmt(fee));
            t.addProperty("settleAmount", fmt(amount - fee));
            t.addProperty("status", "1");
            t.addProperty("payTime", "");
            t.addProperty("updateDate", now());
            t.addProperty("payCardNo", str(c.data("OfficeSprataBindCardDetailResponse"), "accountNo"));
            t.addProperty("payBankCode", "");
            prepend(c, "MobilePosPayListResponse", t);
            return o;
        }, "mobilePosPay");
        on(c -> {
            for (JsonElement e : c.list("MobilePosPayListResponse")) {
                JsonObject t = e.getAsJsonObject(), paid = "1".equals(str(t, "status")) ? trade.paid(str(t, "orderCode")) : null;
                if (paid == null) continue;
                String time = str(paid, "tradeTime").replaceFirst("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:$5:$6");
                t.addProperty("status", "0");
                t.addProperty("payTime", time);
                t.addProperty("updateDate", time);
                t.addProperty("payBankCode", str(paid, "cardNo"));
            }
            return c.out();
        }, "getPosPayList");
        on(c -> {
            double amount = money(c.get("amount"));
            if (amount <= 0) throw new Refused("请输入正确的金额");
            JsonObject card = find(c.list("OnlinebindCardListResponse"), "accountNo", c.get("bankCode"), "请选择待付款的银行卡号");
            // The fee as the collect screen shows it: the big rate above the card's limit (1000 if none), at least the minimum.
            String size = amount > money(str(card, "amount").isEmpty() ? "1000" : str(card, "amount")) ? "big" : "small";
            double fee = Math.max(java.math.BigDecimal.valueOf(amount).multiply(java.math.BigDecimal.valueOf(money(str(card, size + "DrawFee"))))
                    .setScale(2, java.math.RoundingMode.HALF_UP).doubleValue(), money(str(card, size + "SingleLowest")));
            JsonObject t = new JsonObject();
            t.addProperty("amount", fmt(amount));
            t.addProperty("id", ++seq);
            t.add("officeUid", c.user.get("officeCode"));
            t.addProperty("payTime", now());
            t.addProperty("status", "1");
            t.addProperty("orderCode", "QP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq));
            t.addProperty("payBankCode", c.get("bankCode"));
            t.addProperty("payCardNo", str(c.data("OfficeSprataBindCardDetailResponse"), "accountNo"));
            t.addProperty("settleAmount", fmt(amount - fee));
            t.addProperty("tradeFee", fmt(fee));
            prepend(c, "OnlineTradeListResponse", t);
            JsonObject o = c.out();
            o.add("orderCode", t.get("orderCode"));
            return o;
        }, "onlinePay");
        on(c -> {
            JsonObject t = find(c.list("OnlineTradeListResponse"), "orderCode", c.get("orderCode"), "订单不存在");
            if (c.get("faceToken").isEmpty()) throw new Refused("刷脸结果异常");
            t.addProperty("status", "0");
            t.addProperty("payTime", now());
            String name = "pay-" + c.get("orderCode") + ".html";
            files.put(name, ("<html><body><h3>支付结果</h3><p>订单" + c.get("orderCode") + "刷脸已通过，支付已提交</p></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JsonObject o = c.out();
            o.addProperty("orderCode", c.get("orderCode"));
            o.addProperty("url", baseUrl + "files/" + name);
            return o;
        }, "resultPay");

        on(c -> {
            JsonObject o = msg("成功");
            o.add("viewEarnStatisticsRes", c.out("EarnStatisticsResponse"));
            o.add("officeStatisticsRes", c.out("OfficeStatisticsResponse"));
            o.add("busOrderStatisticsListRes", c.out("BusOrderStatisticsListResponse"));
            return o;
        }, "getAllStatistics");
        on(c -> {
            if ("0".equals(c.get("startType"))) c.p.remove("startType");
            c.keep = o -> {
                for (JsonElement i : o.getAsJsonArray("infoList")) if (str(i.getAsJsonObject(), "infoKey").endsWith("时间")) return period(c.get("timeType"), str(i.getAsJsonObject(), "infoValue"));
                return true;
            };
            return c.out();
        }, "bu");
        on(c -> {
            JsonObject o = c.out();
            double all = 0;
            for (JsonElement e : c.list("OfficeEarnDetailResponse")) {
                JsonObject d = e.getAsJsonObject();
                if (!period(c.get("timeType"), str(d, "payDate"))) continue;
                all += money(str(d, "profitAmt"));
                for (JsonElement r : o.getAsJsonArray("revenueList")) {
                    JsonObject t = r.getAsJsonObject();
                    if (str(t, "revenueType").equals(str(d, "earnType"))) t.addProperty("revenue", fmt(money(str(t, "revenue")) + money(str(d, "profitAmt"))));
                }
            }
            o.addProperty("accumulatedRevenue", fmt(all));
            return o;
        }, "getRevenueRecord");
        on(c -> {
            JsonObject o = c.out();
            double total = 0;
            for (JsonElement e : c.list("OfficeEarnDetailResponse")) {
                if (c.get("earnType").isEmpty() || c.get("earnType").equals(str(e.getAsJsonObject(), "earnType"))) total += money(str(e.getAsJsonObject(), "profitAmt"));
            }
            o.addProperty("totalAmt", fmt(total));
            return o;
        }, "getOfficeEarnDetail", "ak");
        on(c -> {
            JsonObject o = c.out();
            JsonObject menu = new JsonObject();
            for (String key : Arrays.asList("HomePageAppMenuInfoResponse", "HomePageAppMenuInfoResponse/more")) {
                for (JsonElement m : c.list(key)) if (c.get("parentUid").equals(str(m.getAsJsonObject(), "uid"))) menu = m.getAsJsonObject();
            }
            o.addProperty("parentMenuName", str(menu, "menuName"));
            o.addProperty("busUid", str(menu, "busUid"));
            return o;
        }, "pageBusShopList", "getPageBusShopList", "sonMenuList", "getSonMenuList");
        on(c -> {
            if (c.get("toOfficeCode").isEmpty()) throw new Refused("请选择要转让的对象");
            JsonArray stock = c.list("StockDetailResponse");
            for (String sn : c.get("productSN").split(";")) stock.remove(find(stock, "productSN", sn, "机具" + sn + "不在库存中"));
            return msg("转让成功");
        }, "chgOfficeDevice");
    }

    private JsonObject account(Call c, boolean checkPassword) throws Refused {
        JsonObject u = users.get(c.get("mobile"));
        if (u == null) throw new Refused("该手机号未注册");
        if (checkPassword && !c.get("password").equals(str(u, "password"))) throw new Refused("密码错误");
        return u;
    }

    private JsonObject oems(JsonObject u) {
        JsonObject o = msg("成功");
        o.add("oems", oemsOf(u));
        return o;
    }

    private JsonArray oemsOf(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement uid : u.getAsJsonArray("oems")) {
            for (JsonElement oem : seed.getAsJsonArray("oems")) {
                if (uid.getAsString().equals(str(oem.getAsJsonObject(), "oemUid"))) out.add(oem.deepCopy());
            }
        }
        return out;
    }

    private JsonObject login(Call c) throws Refused {
        JsonObject u;
        if ("1".equals(c.get("loginType"))) {
            u = account(c, false);
            needCode(c);
        } else {
            u = account(c, true);
        }
        String oem = c.get("oemUid");
        if (!oem.isEmpty() && !u.getAsJsonArray("oems").contains(new JsonPrimitive(oem))) throw new Refused("该账号不属于所选机构");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "mobile"));
        JsonObject o = msg("登录成功");
        for (String k : Arrays.asList("officeCode", "officeName", "masterName", "status", "mobile")) o.add(k, u.get(k));
        o.add("developCode", u.get("officeCode"));
        o.addProperty("token", token);
        o.add("oems", oemsOf(u));
        return o;
    }

    /** Type 1 is for registering (the phone must be new); 2, 6 and 10 are for an existing account. */
    private JsonObject sendCode(Call c) throws Refused {
        String phone = c.get("mobile").isEmpty() ? c.get("phone") : c.get("mobile");
        String type = c.get("type");
        if (phone.isEmpty() && c.user != null) phone = str(c.user, "mobile");
        if (phone.length() != 11) throw new Refused("请输入正确的手机号");
        if ("1".equals(type) && users.containsKey(phone)) throw new Refused("该手机号已注册");
        if (Arrays.asList("2", "6", "10").contains(type) && !users.containsKey(phone)) throw new Refused("该手机号未注册");
        return msg("验证码已发送");
    }

    private JsonObject register(Call c) throws Refused {
        String mobile = c.get("mobile");
        if (users.containsKey(mobile)) throw new Refused("该手机号已注册");
        needCode(c);
        JsonObject inviter = null;
        for (JsonObject u : users.values()) if (str(u, "officeCode").equalsIgnoreCase(c.get("commendCode"))) inviter = u;
        if (inviter == null) throw new Refused("邀请码不存在");
        JsonObject u = new JsonObject();
        u.addProperty("mobile", mobile);
        u.addProperty("password", newPassword(c.get("password")));
        u.addProperty("officeCode", "A" + (1000000 + (++seq)));
        u.addProperty("developCode", str(inviter, "officeCode"));
        u.addProperty("officeName", str(inviter, "officeName"));
        u.addProperty("masterName", "用户" + mobile.substring(mobile.length() - 4));
        u.addProperty("status", "1");
        u.add("oems", inviter.getAsJsonArray("oems").deepCopy());
        u.add("seeds", seed.getAsJsonObject("newUser").deepCopy());
        users.put(mobile, u);
        JsonObject o = msg("注册成功");
        for (String k : Arrays.asList("officeCode", "officeName", "mobile", "status")) o.add(k, u.get(k));
        return o;
    }

    /** Keeps the card details sent (in the fields the detail answer has) and shows the card in the card list. */
    private JsonObject bindCard(Call c) throws Refused {
        if (c.method.startsWith("check")) return c.out();
        if (c.p.containsKey("accountNo") && c.get("accountNo").isEmpty()) throw new Refused("请输入银行卡号");
        if (c.method.equals("updateAccount")) return c.out();
        JsonObject detail = c.data("OfficeSprataBindCardDetailResponse");
        for (Map.Entry<String, String> e : c.p.entrySet()) {
            if (detail.has(e.getKey()) && !e.getKey().equals("code") && !e.getKey().equals("msg") && !e.getKey().equals("officeCode")) {
                detail.addProperty(e.getKey(), e.getValue());
            }
        }
        if (c.p.containsKey("bankName")) detail.addProperty("openBankName", c.get("bankName"));
        for (String k : Arrays.asList("province", "city")) {
            for (JsonElement e : c.list("AddrAreaResponse")) if (c.get(k).equals(str(e.getAsJsonObject(), "code"))) detail.add(k + "Name", e.getAsJsonObject().get("name"));
        }
        if (!c.get("realName").isEmpty()) detail.addProperty("name", c.get("realName"));
        if (!c.get("certNo").isEmpty()) detail.addProperty("certNbr", c.get("certNo"));
        if (c.p.containsKey("accountNo")) {
            boolean electronic = Arrays.asList("bindElectronicCard", "modifyElectronicCard", "bindOfficeCard").contains(c.method);
            JsonObject card = electronic ? accountRow(c, "2", "电子账户") : accountRow(c, "1", "银行卡");
            card.addProperty("accountNo", c.get("accountNo"));
            card.addProperty("bankName", c.get("bankName"));
            card.addProperty("realName", c.get("realName").isEmpty() ? str(c.user, "masterName") : c.get("realName"));
            card.addProperty("status", "1");
        }
        JsonObject o = c.out();
        o.addProperty("msg", "提交成功");
        return o;
    }

    /** The user's withdrawal account row of the type (1 bank card, 2 electronic account, 3 Alipay), added if missing. */
    private static JsonObject accountRow(Call c, String type, String name) {
        JsonArray cards = c.list("OfficeSprataBindCardResponse");
        for (JsonElement e : cards) if (type.equals(str(e.getAsJsonObject(), "type"))) return e.getAsJsonObject();
        JsonObject card = new JsonObject();
        card.addProperty("type", type);
        card.addProperty("name", name);
        card.addProperty("iconUrl", "");
        cards.add(card);
        return card;
    }

    private JsonObject draw(Call c) throws Refused {
        double amount = money(c.get("drawAmount"));
        if (amount <= 0) throw new Refused("请输入正确的提现金额");
        JsonObject acc = c.data("OfficeAccountResponse");
        double use = money(str(acc, "useAmount"));
        if (amount > use) throw new Refused("可提现余额不足");
        acc.addProperty("useAmount", fmt(use - amount));
        acc.addProperty("drawAmount", fmt(money(str(acc, "drawAmount")) + amount));
        acc.addProperty("drawCnt", String.valueOf(num(str(acc, "drawCnt"), 0) + 1));
        JsonObject d = new JsonObject();
        d.addProperty("drawStatus", "提现中");
        d.addProperty("drawDate", now());
        d.addProperty("orderCode", "D" + System.currentTimeMillis());
        d.addProperty("money", fmt(amount));
        d.addProperty("taxRate", str(acc, "taxRate"));
        String fee = fmt(amount * money(str(acc, "drawRate")) + money(str(acc, "drawFee")));
        d.addProperty("singleDrawFee", fee);
        d.addProperty("totalDrawFee", fee);
        d.addProperty("withdrawType", c.get("settAccType"));
        d.addProperty("isStatus", "0");
        d.addProperty("reason", "");
        d.addProperty("isSuggest", "0");
        prepend(c, "OfficeDrawDetailResponse", d);
        JsonObject o = c.out();
        o.addProperty("msg", "提现申请已提交");
        return o;
    }

    /** productList is "cartOrderCode=..,productCode=..,actualCnt=..;..."; the goods come from the goods seed. */
    private JsonObject submitOrder(Call c) throws Refused {
        if ("0".equals(c.get("shipType"))) {
            find(c.list("ReceiveAddressResponse"), "addrID", c.get("addrID"), "请先去添加收货地址！");
        }
        JsonArray details = new JsonArray();
        double total = 0;
        int count = 0;
        boolean points = "6".equals(c.get("payType"));
        for (String item : c.get("productList").split(";")) {
            Map<String, String> f = new HashMap<>();
            for (String kv : item.split(",")) {
                int eq = kv.indexOf('=');
                if (eq > 0) f.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
            }
            if (!f.containsKey("productCode")) continue;
            JsonObject goods = null;
            for (JsonElement g : c.list(points ? "AvailableScoreProductResponse" : "GoodsResponse")) {
                if (f.get("productCode").equals(str(g.getAsJsonObject(), points ? "productUid" : "productCode"))) goods = g.getAsJsonObject();
            }
            int cnt = Math.max(1, num(f.get("actualCnt"), 1));
            double price = goods == null ? 0 : money(str(goods, points ? "scoreCount" : "unitAmt"));
            JsonObject d = new JsonObject();
            d.addProperty("productName", goods == null ? f.get("productCode") : str(goods, "productName"));
            d.addProperty("productImg", goods == null ? "" : str(goods, points ? "productUrl" : "productImgURL"));
            d.addProperty("buyNumber", String.valueOf(cnt));
            d.addProperty("productAmount", fmt(price));
            d.addProperty("productDiscountAmount", fmt(price));
            details.add(d);
            total += price * cnt;
            count += cnt;
        }
        if (count == 0) throw new Refused("请选择商品");
        String orderCode = "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq % 10000);
        JsonObject order = new JsonObject();
        order.addProperty("orderCode", orderCode);
        order.addProperty("Status", "0");
        order.addProperty("orderTime", now());
        order.addProperty("amount", fmt(total));
        order.addProperty("discountAmount", fmt(total));
        order.addProperty("shipType", c.get("shipType"));
        order.addProperty("shipStatus", "0");
        order.addProperty("payType", c.get("payType"));
        order.addProperty("payStatus", "0");
        order.addProperty("points", points ? fmt(total) : "0");
        JsonObject addr = c.get("addrID").isEmpty() ? null : find(c.list("ReceiveAddressResponse"), "addrID", c.get("addrID"), "收货地址不存在");
        for (String k : Arrays.asList("linkName", "linkPhone", "province", "city", "addr")) order.addProperty(k, addr == null ? "" : str(addr, k));
        order.addProperty("county", addr == null ? "" : str(addr, "country"));
        order.add("shopOrderDetailList", details);
        prepend(c, "ProductOrderListResponse", order);
        JsonObject o = c.out();
        o.addProperty("orderCode", orderCode);
        JsonObject made = new JsonObject();
        for (String k : Arrays.asList("orderCode", "orderTime", "amount")) made.add(k, order.get(k));
        made.addProperty("totalCnt", String.valueOf(count));
        made.addProperty("totalAmt", fmt(total));
        made.addProperty("disAmt", fmt(total));
        made.addProperty("orderStatus", "0");
        made.addProperty("payStatus", "0");
        JsonArray one = new JsonArray();
        one.add(made);
        if (!points) {
            JsonObject wait = made.deepCopy();
            for (String k : Arrays.asList("payType", "linkName", "linkPhone", "province", "city")) wait.add(k, order.get(k));
            wait.add("country", order.get("county"));
            wait.add("Addr", order.get("addr"));
            wait.addProperty("overdueDate", later(30 * 60 * 1000L));
            wait.addProperty("overdueType", "1");
            wait.addProperty("sysTime", now());
            prepend(c, "OrderWaitResponse", wait);
        }
        o.add("resultList", one);
        o.addProperty("msg", "下单成功");
        return o;
    }

    /** The user's unpaid goods or points order of the code sent (placed, or pending payment). */
    private static JsonObject order(Call c) throws Refused {
        for (String key : Arrays.asList("ProductOrderListResponse", "OrderWaitResponse")) {
            for (JsonElement e : c.list(key)) {
                if (!c.get("orderCode").equals(str(e.getAsJsonObject(), "orderCode"))) continue;
                if ("1".equals(str(e.getAsJsonObject(), "payStatus"))) throw new Refused("订单已支付");
                return e.getAsJsonObject();
            }
        }
        throw new Refused("订单不存在");
    }

    /** What the order charges: a membership order's amount, a goods order's total. */
    private static String amountOf(JsonObject order) {
        return str(order, order.has("amount") ? "amount" : "totalAmt");
    }

    /** Marks the order paid (with the fields given) wherever the user's goods, pending and membership lists hold it. */
    private static void paid(Call c, JsonObject order, JsonObject with) {
        for (String key : Arrays.asList("ProductOrderListResponse", "OrderWaitResponse", "MemberOrderResponse")) {
            for (JsonElement e : c.list(key)) {
                JsonObject o = e.getAsJsonObject();
                if (!str(order, "orderCode").equals(str(o, "orderCode"))) continue;
                o.addProperty("payStatus", "1");
                o.addProperty("payTime", now());
                o.addProperty(o.has("Status") ? "Status" : "status", "1");
                for (String k : with.keySet()) o.add(k, with.get(k));
            }
        }
    }

    /** The online pay request for the order: Alipay's order string and WeChat's signed pay fields, from its code and amount. */
    private static JsonObject online(JsonObject o, JsonObject order) {
        String code = str(order, "orderCode"), amount = amountOf(order);
        o.addProperty("body", "app_id=" + str(o, "appid") + "&biz_content={\"out_trade_no\":\"" + code + "\",\"total_amount\":\"" + amount + "\"}&method=alipay.trade.app.pay");
        o.addProperty("prepayid", "wx" + code);
        o.addProperty("packageStr", "Sign=WXPay");
        o.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        Map<String, String> wx = new HashMap<>();
        for (String k : Arrays.asList("appid", "partnerid", "prepayid", "packageStr", "nonceStr", "timeStamp")) wx.put(k, str(o, k));
        try {
            o.addProperty("sign", Backend.sign(wx));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** The membership order of the code sent, else the user's latest unpaid one. */
    private static JsonObject memberOrder(Call c) throws Refused {
        for (JsonElement e : c.list("MemberOrderResponse")) {
            JsonObject m = e.getAsJsonObject();
            if (c.get("orderCode").isEmpty() ? "0".equals(str(m, "payStatus")) : c.get("orderCode").equals(str(m, "orderCode"))) return m;
        }
        throw new Refused("会员订单不存在");
    }

    /** The first object in e (depth first) whose field k has the value v, else null. */
    private static JsonObject findDeep(JsonElement e, String k, String v) {
        if (e.isJsonObject() && v.equals(str(e.getAsJsonObject(), k))) return e.getAsJsonObject();
        List<JsonElement> in = new java.util.ArrayList<>();
        if (e.isJsonArray()) e.getAsJsonArray().forEach(in::add);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) in.add(x.getValue());
        for (JsonElement x : in) {
            JsonObject f = findDeep(x, k, v);
            if (f != null) return f;
        }
        return null;
    }

    /** A merchant onboarding (report) is kept and listed among the merchants, under review. */
    private JsonObject merchant(Call c) throws Refused {
        String name = first(c, "mercName", "merName", "realName");
        if (name.isEmpty()) throw new Refused("请输入商户名称");
        JsonObject m = new JsonObject();
        String merCode = "M" + System.currentTimeMillis();
        m.addProperty("merCode", merCode);
        m.addProperty("mbrName", name);
        m.addProperty("sunOfficeCode", str(c.user, "officeCode"));
        m.addProperty("realName", first(c, "realName", "legalPerson", "settleName", "linkPerson"));
        m.addProperty("developDate", now());
        m.addProperty("mobile", first(c, "merMobile", "legalPhone", "phone", "linkPhone"));
        m.addProperty("status", "0");
        m.addProperty("merCodeHK", "");
        m.addProperty("merType", first(c, "mercType", "merType", "operType"));
        m.addProperty("developType", "1");
        m.add("deviceList", new JsonArray());
        prepend(c, "MerchantResponse", m);
        JsonObject o = c.out();
        if (o.has("merCode")) o.addProperty("merCode", merCode);
        o.addProperty("msg", "提交成功，请等待审核");
        return o;
    }

    /** Puts a new item first in the user's list of that seed (newest first). */
    private static void prepend(Call c, String key, JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        list.addAll(c.list(key));
        c.data(key).add(listName(c.data(key)), list);
    }

    private static String first(Call c, String... keys) {
        for (String k : keys) if (!c.get(k).isEmpty()) return c.get(k);
        return "";
    }

    private static void needCode(Call c) throws Refused {
        if (c.get("verifyCode").isEmpty()) throw new Refused("请输入验证码");
    }

    private static String newPassword(String pwd) throws Refused {
        if (!pwd.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}")) throw new Refused("请输入8 - 16的字母及数字组合");
        return pwd;
    }

    /** The area codes sent under province/city/country are kept as the code fields, with their names from the area data. */
    private static void area(Call c, JsonObject a) throws Refused {
        for (String k : Arrays.asList("province", "city", "country")) {
            JsonObject place = find(c.list("AddrAreaResponse"), "code", c.get(k), "请选择所在地区");
            a.addProperty(k + "Code", c.get(k));
            a.addProperty(k, str(place, "name"));
        }
    }

    private static void onlyDefault(JsonArray list, JsonObject a) {
        if ("0".equals(str(a, "status"))) return;
        for (JsonElement e : list) if (e != a) e.getAsJsonObject().addProperty("status", "0");
    }

    private static JsonObject fields(Call c, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, c.get(k));
        return o;
    }

    private static JsonObject find(JsonArray list, String key, String value, String missing) throws Refused {
        for (JsonElement e : list) if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        throw new Refused(missing);
    }

    private static JsonObject msg(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0000");
        o.addProperty("msg", msg);
        return o;
    }

    /** The list a data object carries: the one named by _page, else its only top-level array. */
    static String listName(JsonObject o) {
        if (o.has("_page")) return o.get("_page").getAsString();
        String name = null;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonArray() && !e.getKey().startsWith("_")) {
                if (name != null) return null;
                name = e.getKey();
            }
        }
        return name;
    }

    private static void setCount(JsonObject o, String k, int n) {
        if (o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsJsonPrimitive().isString()) o.addProperty(k, String.valueOf(n));
        else o.addProperty(k, n);
    }

    private static void strip(JsonObject o) {
        List<String> meta = new java.util.ArrayList<>();
        for (String k : o.keySet()) if (k.startsWith("_")) meta.add(k);
        for (String k : meta) o.remove(k);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static double money(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return String.format("%.2f", d);
    }

    /** Whether a date ("yyyy-MM-dd ...") falls in the period timeType names: 1 yesterday, 2 today, 3 last month, 4 this month, else any. */
    private static boolean period(String timeType, String date) {
        java.time.LocalDate today = java.time.LocalDate.now();
        switch (timeType) {
            case "1": return date.startsWith(today.minusDays(1).toString());
            case "2": return date.startsWith(today.toString());
            case "3": return date.startsWith(today.minusMonths(1).toString().substring(0, 7));
            case "4": return date.startsWith(today.toString().substring(0, 7));
            default: return true;
        }
    }

    /** Seed dates written "today" or "today-N" (N days before the stand-in starts), e.g. "today-1 10:00:00", get that day's date. */
    private static JsonElement dated(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().matches("today(-\\d+)?( .*)?")) {
            String s = e.getAsString(), day = s.split(" ")[0];
            return new JsonPrimitive(java.time.LocalDate.now().minusDays(day.length() > 5 ? Integer.parseInt(day.substring(6)) : 0) + s.substring(day.length()));
        }
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, dated(e.getAsJsonArray().get(i)));
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(dated(f.getValue()));
        return e;
    }

    private static String now() {
        return later(0);
    }

    /** The time ms milliseconds from now. */
    private static String later(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + ms));
    }
}
