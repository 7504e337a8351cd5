package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK PayTask (a billing stand-in): no payment is made, and payV2 answers
 * resultStatus "6001" (user cancelled), which the callers treat as not paid. Only a test may set
 * nextResultForTest to have the next payV2 answer something else.
 */
public class PayTask {

    /**
     * Answered by the next payV2 instead of the cancel answer, then cleared. Tests only.
     */
    public static volatile Map<String, String> nextResultForTest;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = nextResultForTest;
        nextResultForTest = null;
        if (result != null) {
            return result;
        }
        result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
