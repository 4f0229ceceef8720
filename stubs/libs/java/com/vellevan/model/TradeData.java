// Stand-in for the Vellevan NFC trade SDK (com.vellevan.model): one trade request.
package com.vellevan.model;

import java.io.Serializable;

public class TradeData implements Serializable {
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
