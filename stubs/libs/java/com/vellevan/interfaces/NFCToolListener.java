// Stand-in for the Vellevan NFC trade SDK (com.vellevan.interfaces): NFCTool's callbacks.
package com.vellevan.interfaces;

import com.vellevan.model.Result;

public interface NFCToolListener {
    void onNfcEnabled();

    void onNfcDisabled();

    void onCardDetected();

    void onWaitingCard();

    void onReadingCard();

    void onReSwipeCard();

    void onReadCardSuccess(String cardNo);

    void onTrading();

    void onTradeResult(Result result, Result.TradeType tradeType);

    String onInputPin(String cardNo);
}
