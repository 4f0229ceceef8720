// Stand-in for the Vellevan NFC trade SDK (com.vellevan.model): a trade answer.
package com.vellevan.model;

import java.io.Serializable;

public class Result implements Serializable {
    private String respCode;
    private String respMsg;
    private String cardNo;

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
}
