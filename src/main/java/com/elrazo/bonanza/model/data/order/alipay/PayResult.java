package com.elrazo.bonanza.model.data.order.alipay;

import java.util.Map;

/**
 * Reads the map PayTask.payV2 returns; resultStatus "9000" paid, "6001" cancelled.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
