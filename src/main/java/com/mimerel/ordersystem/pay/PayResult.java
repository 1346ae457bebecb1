/*
 * Reads the two keys from the map the payment SDK returns; a missing key leaves that field null.
 */
package com.mimerel.ordersystem.pay;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果：resultStatus(9000 为成功), result
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null rawResult throws NullPointerException here.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
