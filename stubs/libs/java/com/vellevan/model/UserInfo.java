// Stand-in for the Vellevan NFC trade SDK (com.vellevan.model): the merchant user sent to the trade service.
package com.vellevan.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String merNo;
    private String name;
    private String cardNo;
    private String rate;

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
