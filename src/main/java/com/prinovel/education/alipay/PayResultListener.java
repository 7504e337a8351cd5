/*
 * Receives a payment's outcome through success, failure and cancellation callbacks.
 */
package com.prinovel.education.alipay;

public interface PayResultListener {
    void onPaySuccess();
    void onPayFaile();
    void onPayCancel();
}
