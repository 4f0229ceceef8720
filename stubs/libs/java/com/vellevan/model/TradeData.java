// Stand-in for the Vellevan NFC trade SDK (com.vellevan.model): one trade request, and a trade in a trade list.
package com.vellevan.model;

import java.io.Serializable;

public class TradeData implements Serializable {
    private String amount;
    private String orderNo;
    private String merNo;
    private String cardNo;
    private String signature;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
