// Stand-in for the Vellevan NFC trade SDK (com.vellevan.model): an answer of the trade service (respCode "00" is success).
package com.vellevan.model;

import java.io.Serializable;
import java.util.List;

public class Result implements Serializable {
    private String respCode;
    private String respMsg;
    private String cardNo;
    private String amount;
    private String rate;
    private String signature;
    private List<TradeData> tradeList;

    public enum TradeType {
        QueryBalance, Pay, GetCardNo
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getRate() {
        return rate;
    }

    public String getSignature() {
        return signature;
    }

    public List<TradeData> getTradeList() {
        return tradeList;
    }
}
