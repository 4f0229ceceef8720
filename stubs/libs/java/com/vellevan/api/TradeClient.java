// Stand-in for the Vellevan NFC trade SDK (com.vellevan.api): the vendor trade service is not available here, so each
// call answers as that service would when unreachable.
package com.vellevan.api;

import com.vellevan.interfaces.NFCToolListener;
import com.vellevan.model.Result;
import com.vellevan.model.TradeData;
import com.vellevan.model.UserInfo;
import com.vellevan.nfctool.NFCTool;
import com.vellevan.nfctool.NfcEvent;
import com.vellevan.util.Doto;

import java.math.BigDecimal;

public final class TradeClient {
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

    public static void trade(TradeData data, Doto doto, Result.TradeType type, NFCTool tool, String url) {
        Result result = new Result();
        result.setRespCode("FF");
        result.setRespMsg("交易服务不可用");
        tool.runOnUiThread(NfcEvent.Type.TradeResult, result, type);
    }

    public static Result queryTradeResult(TradeData data, String url) throws Exception {
        throw unavailable();
    }

    public static Result queryTradeList(TradeData data, String url) throws Exception {
        throw unavailable();
    }

    public static Result uploadSignature(TradeData data, String url) throws Exception {
        throw unavailable();
    }

    public static Result getSignature(TradeData data, String url) throws Exception {
        throw unavailable();
    }

    public static Result register(UserInfo user, String url) throws Exception {
        throw unavailable();
    }

    public static Result updateUserRate(UserInfo user, String url) throws Exception {
        throw unavailable();
    }

    public static Result updateUserCardNo(UserInfo user, String url) throws Exception {
        throw unavailable();
    }

    private static Exception unavailable() {
        return new java.io.IOException("交易服务不可用");
    }
}
